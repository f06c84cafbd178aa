// Stand-in for the support mediarouter's MediaRouteDialogFactory (mediarouter-v7 is not served
// here): the base of the app's cast dialog factory; the stand-in route button opens no dialog.
package android.support.v7.app;

public class MediaRouteDialogFactory {

    public MediaRouteDialogFactory() {
    }
}
