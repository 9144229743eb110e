package com.quarodor.companionforwarthunder.app.shared;

import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * One pager page per module line, in list order.
 */
public class VehicleModuleListPagerAdapter extends VehicleListPagerAdapter {

	public VehicleModuleListPagerAdapter(FragmentManager fm, List<VehicleModuleLine> fragments) {
		super(fm, fragments);
	}
}
