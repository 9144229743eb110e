/*
 * Serves pager pages straight from the list given to the constructor, by index.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One pager page per fragment, in list order.
 */
public class VehicleListPagerAdapter extends FragmentPagerAdapter {

	private final List<? extends Fragment> fragments;

	public VehicleListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		// Holds the caller's list itself, so later changes to it change getItem and getCount.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside the list throws from List.get.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
