package com.melvero.mca.go.common.drawer;

/**
 * Brings the drawer button in line with the drawer once the layout has restored it.
 */
final class DrawerSyncStateRunnable implements Runnable {

    final NavigationDrawerFragment fragment;

    DrawerSyncStateRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.drawerToggle != null) {
            fragment.drawerToggle.syncState();
        }
    }
}
