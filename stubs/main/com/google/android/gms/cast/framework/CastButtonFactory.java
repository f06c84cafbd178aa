// Stand-in for Google Cast's CastButtonFactory (play-services-cast-framework is not served here):
// makes a menu item the cast (media route) button.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    /** The menu item with the id, given a MediaRouteActionProvider if it has none. */
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        }
        if (!(MenuItemCompat.getActionProvider(item) instanceof MediaRouteActionProvider)) {
            MenuItemCompat.setActionProvider(item, new MediaRouteActionProvider(context));
        }
        return item;
    }
}
