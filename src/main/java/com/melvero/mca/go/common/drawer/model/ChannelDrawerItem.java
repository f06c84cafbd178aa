/*
 * Drawer entry tied to a channel. Both constructors force primary to true, so DrawerAdapter uses
 * the primary layout and uppercase title for it, and findItem can match it by target.
 */
package com.melvero.mca.go.common.drawer.model;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.go.menu.model.target.DrawerTarget;

/**
 * POJO con la información de un elemento del menú con un ItaasChannel asociado.
 *
 */
public final class ChannelDrawerItem extends DrawerItem {

    public ItaasChannel channel = null;
    /**
     * channelId and number keep -1 unless set elsewhere; only the second constructor fills number.
     */
    public long channelId = -1;
    public int number = -1;

    public ChannelDrawerItem(String title, Class<?> aClassName, DrawerTarget aTarget, ItaasChannel channel) {
        super(title, aClassName, aTarget);
        this.channel = channel;
        this.primary = true;
    }

    public ChannelDrawerItem(String title, Class<?> aClassName, DrawerTarget aTarget, ItaasChannel channel, int channelNumber) {
        super(title, aClassName, aTarget);
        this.channel = channel;
        this.primary = true;
        this.number = channelNumber;
    }

}
