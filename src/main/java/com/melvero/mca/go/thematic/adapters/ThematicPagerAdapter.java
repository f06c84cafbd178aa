package com.melvero.mca.go.thematic.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melvero.mca.go.thematic.channel.ChannelProvider;
import com.melvero.mca.go.thematic.channel.Labeled;
import com.melvero.mca.go.thematic.fragments.ThematicPageFragment;
import com.melvero.mca.go.thematic.models.ThematicPage;
import com.melvero.mca.gvpclient.model.type.ChannelType;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a thematic area: the channel's contents (programmes of a live channel), in the
 * area's sort order and sub-channel, only subscribed ones when asked.
 */
public class ThematicPagerAdapter extends FragmentStatePagerAdapter {

    final ChannelProvider channelProvider;
    final Labeled order;
    final List<ThematicPage> pages = new ArrayList<ThematicPage>();
    final List<ThematicPageFragment> shown = new ArrayList<ThematicPageFragment>();
    final ChannelType channelType;
    boolean subscribedOnly;

    public ThematicPagerAdapter(FragmentManager fm, ChannelProvider channelProvider, Labeled order, ChannelType channelType, boolean subscribedOnly) {
        super(fm);
        this.channelProvider = channelProvider;
        this.order = order;
        this.channelType = channelType;
        this.subscribedOnly = subscribedOnly;
        pages.add(new ThematicPage(channelType == ChannelType.LIVE ? "Programmes" : "Contents"));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public ThematicPage getPage(int position) {
        return pages.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        return ThematicPageFragment.newInstance(channelType == ChannelType.LIVE, subscribedOnly);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ThematicPageFragment page = (ThematicPageFragment) super.instantiateItem(container, position);
        page.setSource(channelProvider, order);
        shown.add(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        shown.remove(object);
        super.destroyItem(container, position, object);
    }

    /**
     * Loads the pages again for a sub-channel (or the channel) and the subscribed-only switch, in
     * the current sort order; back at the top of the list when toTop.
     */
    public void applyFilter(long subChannelId, boolean toTop, boolean subscribedOnly) {
        this.subscribedOnly = subscribedOnly;
        for (ThematicPageFragment page : shown) {
            page.load(subChannelId, subscribedOnly, toTop);
        }
    }
}
