package com.melvero.mca.gvpclient.request.itaas;

/**
 * Page sizes of the channel tree's ITaaS requests (the catalogue and the menus); the paginated
 * client fetches the following pages itself.
 */
public final class RequestTypes {

	public static final int CATALOG_TYPE = 100;

	public static final int MENU_TYPE = 20;

	private RequestTypes() {
	}
}
