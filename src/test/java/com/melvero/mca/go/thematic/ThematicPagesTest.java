package com.melvero.mca.go.thematic;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melvero.mca.SignIn;
import com.melvero.mca.go.thematic.adapters.ThematicPagerAdapter;
import com.melvero.mca.go.thematic.channel.ChannelProvider;
import com.melvero.mca.go.thematic.channel.Labeled;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.ChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * A thematic area's page on the catalogue channel (100) of the server's stand-in, signed in as ana
 * (offer FULL): the Movies sub-channel by title, newest first, then the Series sub-channel, then
 * Movies with only her subscribed (FULL) contents.
 */
@RunWith(RobolectricTestRunner.class)
public class ThematicPagesTest implements ChannelProvider, Labeled {

    long subChannel = 101;
    String order = "title:asc";

    @Override
    public long getSelectedChannelId() {
        return subChannel;
    }

    @Override
    public ItaasChannel getChannel() {
        return null;
    }

    @Override
    public String getLabel() {
        return order;
    }

    @Test
    public void thePageShowsTheSubChannelInTheChosenOrder() throws Exception {
        // the user is loaded anew for this application (an earlier test's may be pending on its own)
        ReflectionHelpers.setStaticField(ContentNotifier.class, "INSTANCE", null);
        SignIn.asAna();

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ViewPager pager = new ViewPager(activity);
        pager.setId(android.view.View.generateViewId());
        activity.setContentView(pager);
        ThematicPagerAdapter adapter = new ThematicPagerAdapter(activity.getSupportFragmentManager(), this, this, ChannelType.VOD, false);
        pager.setAdapter(adapter);
        await(() -> pager.findViewById(R.id.recyclerview_thematic) != null);
        RecyclerView list = (RecyclerView) pager.findViewById(R.id.recyclerview_thematic);
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("[Harbour Lights, Quiet Rooms, Rocket Summer, The Long Field]", titles(list).toString());

        // a sort order and a sub-channel applied together
        order = "publicationdate:desc";
        subChannel = 102;
        adapter.applyFilter(102, true, false);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("[Night Ferry, Coastline]", titles(list).toString());
        subChannel = 101;
        adapter.applyFilter(101, true, false);
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("[Rocket Summer, Quiet Rooms, Harbour Lights, The Long Field]", titles(list).toString());

        // only subscribed: The Long Field is in the BASIC offer
        adapter.applyFilter(101, false, true);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("[Rocket Summer, Quiet Rooms, Harbour Lights]", titles(list).toString());
        assertEquals("Contents", adapter.getPage(0).getTitle());
    }

    static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        SignIn.until(done, 30);
    }

    static List<String> titles(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return titles;
    }
}
