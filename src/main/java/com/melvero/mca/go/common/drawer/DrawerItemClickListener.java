package com.melvero.mca.go.common.drawer;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.go.bus.events.SessionRenewEvent;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.model.DrawerItem;
import com.melvero.mca.go.menu.model.target.DrawerTarget;

import org.greenrobot.eventbus.EventBus;

/**
 * A tap on a drawer row: LOGOUT logs out (through the screen's session event), a section with
 * children opens or closes them, any other row is selected and opened.
 */
final class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationDrawerFragment fragment;

    DrawerItemClickListener(NavigationDrawerFragment fragment, byte ignored) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final DrawerItem item = DrawerAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if (item.target == DrawerTarget.LOGOUT) {
            fragment.closeDrawer();
            EventBus.getDefault().post(new SessionRenewEvent());
        } else if (item.isExpandable()) {
            fragment.selectItem(item.target, -1);
        } else {
            fragment.selectPosition(position);
        }
    }
}
