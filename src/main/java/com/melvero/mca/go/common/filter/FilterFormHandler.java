package com.melvero.mca.go.common.filter;

/**
 * A screen with a filter form over its pages: it shows its pages again once the filter changed.
 */
public interface FilterFormHandler {

    void onRefresh();
}
