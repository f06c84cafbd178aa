// Stand-in for the support mediarouter's MediaRouteActionProvider (mediarouter-v7 is not served
// here): the action provider of the cast menu item, whose view is a MediaRouteButton.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.View;

public class MediaRouteActionProvider extends ActionProvider {

    private MediaRouteDialogFactory dialogFactory = new MediaRouteDialogFactory();

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    public void setDialogFactory(MediaRouteDialogFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException("factory must not be null");
        }
        dialogFactory = factory;
    }

    @Override
    public View onCreateActionView() {
        return new MediaRouteButton(getContext());
    }
}
