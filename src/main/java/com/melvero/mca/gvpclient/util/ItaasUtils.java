package com.melvero.mca.gvpclient.util;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.SortOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for ITaaS identifiers and request parameters.
 */
public final class ItaasUtils {

	private ItaasUtils() {
	}

	/**
	 * The numeric id in a pid: its first run of digits, so "MOV1234" and "1234_HD" give 1234.
	 * A null pid, or one without digits, gives -1.
	 */
	public static long parseId(final String pid) {
		if (pid != null) {
			int start = 0;
			while ((start < pid.length()) && !Character.isDigit(pid.charAt(start))) {
				start++;
			}
			int end = start;
			while ((end < pid.length()) && Character.isDigit(pid.charAt(end))) {
				end++;
			}
			if (end > start) {
				try {
					return Long.parseLong(pid.substring(start, end));
				} catch (final NumberFormatException e) {
					return -1;
				}
			}
		}
		return -1;
	}

	/** The numeric ids of the pids; null for null. */
	public static List<Long> toIds(final List<String> pids) {
		if (pids == null) {
			return null;
		}
		final List<Long> ids = new ArrayList<Long>();
		for (final String pid : pids) {
			ids.add(parseId(pid));
		}
		return ids;
	}

	/** Joins with commas, the list separator of ITaaS parameters. */
	public static String join(final String[] items) {
		return join(items, ",");
	}

	public static String join(final String[] items, final String separator) {
		final StringBuilder result = new StringBuilder();
		for (final String item : items) {
			if (result.length() > 0) {
				result.append(separator);
			}
			result.append(item);
		}
		return result.toString();
	}

	/** Joins with commas, leaving out null and empty items when skipEmpty is set. */
	public static String join(final List<String> items, final boolean skipEmpty) {
		final List<String> kept = new ArrayList<String>();
		for (final String item : items) {
			if (!skipEmpty || ((item != null) && !item.isEmpty())) {
				kept.add(item);
			}
		}
		return join(kept.toArray(new String[0]));
	}

	/** An orderBy parameter sorting ascending on each field in turn: "a:asc,b:asc". */
	public static String joinOrderBy(final String[] fields) {
		final String[] keys = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			keys[i] = fields[i] + ":" + SortOrder.ASCENDING.value();
		}
		return join(keys);
	}

	/** An orderBy parameter for one field: "publicationdate:desc". */
	public static String buildSortParameter(final ItaasSortType sortType, final SortOrder order) {
		return sortType.value() + ":" + order.value();
	}

	/** The device types of a menu as "1|2", or "null" when it names none (a default menu). */
	public static String formatDeviceTypes(final List<String> deviceTypes) {
		return ((deviceTypes == null) || deviceTypes.isEmpty()) ? "null" : join(deviceTypes.toArray(new String[0]), "|");
	}

	/** The SimpleItem entries of a page; an empty list for null. */
	public static List<SimpleItem> toSimpleItems(final GVPPaginatedList<?> page) {
		final List<SimpleItem> items = new ArrayList<SimpleItem>();
		if ((page != null) && (page.list != null)) {
			for (final Object item : page.list) {
				if (item instanceof SimpleItem) {
					items.add((SimpleItem) item);
				}
			}
		}
		return items;
	}
}
