package com.melvero.mca.go.mycontents.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.mycontents.fragments.FinishedRecordingsFragment;
import com.melvero.mca.go.mycontents.fragments.FutureRecordingsFragment;
import com.melvero.mca.go.mycontents.fragments.UserTagListFragment;
import com.melvero.mca.go.mycontents.model.ContentState;

/**
 * My TV's pages, one per My TV drawer entry (page i is the entry i's list): the finished or
 * scheduled recordings, or one of the user's lists.
 */
public class MyTVPagerAdapter extends FragmentStatePagerAdapter {

	final int count;

	public MyTVPagerAdapter(FragmentManager fm, int count) {
		super(fm);
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		ContentState contents = NavigationDrawerFragment.getMyTvItems().get(position).contents;
		switch (contents) {
		case FINISHED_RECORDINGS:
			return FinishedRecordingsFragment.newInstance();
		case FUTURE_RECORDINGS:
			return FutureRecordingsFragment.newInstance();
		default:
			return UserTagListFragment.newInstance(contents);
		}
	}

	/** Told of a change (after a back stack pop or the player's close), each page is made anew and asks for its list again. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return NavigationDrawerFragment.getMyTvItems().get(position).title;
	}
}
