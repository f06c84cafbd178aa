package com.melvero.mca.go.common.drawer;

/**
 * The navigation drawer's host: told of the entry the user picked, and of the entry that stands
 * for itself.
 */
public interface NavigationDrawerCallbacks {

    void onNavigationDrawerItemSelected(int position);

    void setDrawerSelection(int position);
}
