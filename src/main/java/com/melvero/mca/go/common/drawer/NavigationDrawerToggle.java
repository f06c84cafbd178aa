/*
 * Drawer toggle that keeps the standard open and close handling of ActionBarDrawerToggle. It also
 * asks the given activity to rebuild its options menu each time the drawer finishes opening or
 * closing.
 */
package com.melvero.mca.go.common.drawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import sv.movistar.go.R;

/**
 * The toolbar's drawer button: it opens and closes the drawer, and the screen's menu is rebuilt
 * when the drawer opens or closes.
 */
final class NavigationDrawerToggle extends ActionBarDrawerToggle {

    final NavigationDrawerFragment fragment;
    final Activity activity;

    NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity host, DrawerLayout drawerLayout, Toolbar toolbar,
            Activity activity) {
        // The two strings are the accessibility descriptions of the open and close actions.
        super(host, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.fragment = fragment;
        // The menu is rebuilt on this activity, which is passed separately from the host given to
        // super.
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // This is skipped once the fragment is not added, so a late drawer callback leaves the
        // menu alone.
        if (fragment.isAdded()) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (fragment.isAdded()) {
            activity.invalidateOptionsMenu();
        }
    }
}
