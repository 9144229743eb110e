/*
 * Shows one page per research line of the current nation in a ViewPager, under a SubMenu child
 * fragment. The SubMenu's title names the nation and the selected line, and its arrows step the
 * pager. onCreateView inflates the layout, attaches the SubMenu and registers the page listener;
 * onActivityCreated takes the RootActivity and installs the pager adapter. onStart reads that
 * adapter's page count, so it relies on onActivityCreated having run first. onPause keeps bitmaps
 * of the SubMenu and pager, and onDestroyView sets them as backgrounds of their frames.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.util.WTFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class VehicleListScreen extends WTFragment {


	/**
	 * Page selected in onStart for both the pager and the SubMenu; callers may set it before the
	 * fragment starts.
	 */
	public int				defaultPage = 0;
	RootActivity			root;
	GlobalData				gd;
	SubMenu					subMenu;
	ViewPager 				pager;
	/**
	 * Both bitmaps are filled in onPause, then used and cleared in onDestroyView.
	 */
	Bitmap					subMenuBitmapReplacement;
	Bitmap					pagerBitmapReplacement;
	VehicleListPagerAdapter vehicleListPagerAdapter;

    private ImageButton rightArrow;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_shared_vehiclelistscreen, container, false);
        
        gd = GlobalData.getInstance();
        
		// add sub menu to layout
		{
			subMenu = new SubMenu();
			
			// The SubMenu is added through the child fragment manager, so it lives and dies with
			// this fragment.
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.fragment_shared_vehiclelistscreen_submenuframe, subMenu);
			fragmentTransaction.commit();
		}       
        
        pager = (ViewPager)v.findViewById(R.id.fragment_shared_vehiclelistscreen_pager);
        
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onPageSelected(int position) {
                // When swiping between pages, show the
                // selected line in the sub menu title.
            	
            	ArrayList<Map<String,Object>> lines = (ArrayList<Map<String,Object>>) root.getCurrentNation().get("lines");
        		// Pager positions map directly to indices of the nation's "lines" list, the same
        		// order onActivityCreated used to build the pages.
        		Map<String,Object> line = lines.get(position);
            	
        		// convert current nation name into localized text
				String name = root.currentNation.get("name").toString();
				// Nation names become string resource names with a "menu_" prefix; for example,
				// "USA" looks up menu_usa.
				int nationId = root.getResources().getIdentifier("menu_" + name.toLowerCase(), "string", root.getPackageName());

				// convert line name into localized text
				int lineId = root.getResources().getIdentifier(line.get("name").toString().toLowerCase().replaceAll("(?i)[^a-z0-9]", "_"), "string", root.getPackageName());
        		
				subMenu.setText(gd.getLocalizedText(nationId)+" " , gd.getLocalizedText(lineId));
            
            }
        });
        
        
        return v;
    }
    
	
	@Override public void onStart() {
		super.onStart();

		// convert current nation name into localized text
		String name = root.currentNation.get("name").toString();
		int nationId = root.getResources().getIdentifier("menu_" + name.toLowerCase(), "string", root.getPackageName());
		
		// The first title uses the fixed line_1 string; the page listener replaces it when the
		// pager reports a page selection.
		subMenu.setText(gd.getLocalizedText(nationId)+" " , gd.getLocalizedText(R.string.line_1));
		// Needs the adapter set in onActivityCreated, which runs before onStart.
		subMenu.nPages = pager.getAdapter().getCount();
		subMenu.setCurrentPage(defaultPage);
		
		pager.setCurrentItem(defaultPage);
		
		subMenu.rightArrow.findViewById(R.id.controls_submenu_rightArrow).setOnClickListener(new View.OnClickListener() {
			public void onClick (View v) {
				// Each arrow moves one page from the pager's current item and sets the SubMenu's
				// page to match.
				int page = pager.getCurrentItem() + 1;
				subMenu.setCurrentPage(page);
				pager.setCurrentItem(page);
			}
		});
		
		subMenu.leftArrow.findViewById(R.id.controls_submenu_leftArrow).setOnClickListener(new View.OnClickListener() {
			public void onClick (View v) {
				int page = pager.getCurrentItem() - 1;
				subMenu.setCurrentPage(page);
				pager.setCurrentItem(page);
			}
		});
		
        
	}
	
	
	@SuppressWarnings("unchecked")
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		root = (RootActivity) getActivity();
		
        
        // Builds one VehicleLine page per entry of the nation's "lines" list, in list order, each
        // holding its line map, the activity and the activity's vehicle type.
        ArrayList<Map<String,Object>> lines = (ArrayList<Map<String,Object>>) root.getCurrentNation().get("lines");
		
		List<VehicleLine> vehicleLines = new Vector<VehicleLine>();
		
		for (int i = 0; i < lines.size() ; i++) {
			VehicleLine vehicleLine = new VehicleLine();
			vehicleLine.line = lines.get(i);
			vehicleLine.root = root;
			vehicleLine.vehicleType = root.vehicleType;
			vehicleLines.add(vehicleLine);
		}
		
		// The child fragment manager is used because the pages are fragments nested inside this
		// one.
		vehicleListPagerAdapter = new VehicleListPagerAdapter(super.getChildFragmentManager(), vehicleLines);
		pager.setAdapter(vehicleListPagerAdapter);
	}


	@Override public void onPause() {
		// Make screenshots of submenu and pager and save them to bitmap replacements
		try {
			
			// A failure while capturing is printed and does not stop the pause.
			subMenuBitmapReplacement = loadBitmapFromView(subMenu.getView());
			pagerBitmapReplacement = loadBitmapFromView(pager);
			
		} catch (Exception exc) { exc.printStackTrace(); }
		
		super.onPause();
	}
	
	@Override public void onDestroyView() {
		
		if (subMenuBitmapReplacement != null) {
			BitmapDrawable d = new BitmapDrawable(getResources(), subMenuBitmapReplacement);
			FrameLayout v = (FrameLayout)getView().findViewById(R.id.fragment_shared_vehiclelistscreen_submenuframe);
			// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) v.setBackgroundDrawable(d);
			else v.setBackground(d);
			// Clearing the bitmap means a later onDestroyView without a fresh onPause sets no
			// background.
			subMenuBitmapReplacement = null;
		}
		
		if (pagerBitmapReplacement != null) {
			BitmapDrawable d = new BitmapDrawable(getResources(), pagerBitmapReplacement);
			FrameLayout v = (FrameLayout)getView().findViewById(R.id.fragment_shared_vehiclelistscreen_pagerframe);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) v.setBackgroundDrawable(d);
			else v.setBackground(d);
			pagerBitmapReplacement = null;
		}
		
		super.onDestroyView();
	}
	
}
