package com.melvero.mca.go.cast.dialogs;

import android.support.v7.app.MediaRouteDialogFactory;

/**
 * The dialogs of the action bar's cast button (the route chooser and controller of the mediarouter).
 */
public class CastDialogFactory extends MediaRouteDialogFactory {
}
