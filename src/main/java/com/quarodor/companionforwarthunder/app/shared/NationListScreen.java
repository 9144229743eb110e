/*
 * Lists the nations for the activity's current vehicle type; a tap records the chosen nation on
 * the RootActivity and moves to the vehicle list. A child SubMenu fragment is committed in
 * onCreateView, then given its two-part title and a single page in onStart. The adapter is
 * attached in onActivityCreated because it needs the activity and its vehicleType. onPause
 * snapshots the submenu view, and onDestroyView sets that bitmap as the submenu frame's
 * background.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quarodor.companionforwarthunder.app.AppScreens;
import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.util.WTFragment;

public class NationListScreen extends WTFragment {

	RootActivity root;
	
	ListView listView;
	
	private Bitmap subMenuBitmapReplacement;
	SubMenu subMenu;
	GlobalData gd;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

    	View view = inflater.inflate(R.layout.fragment_shared_nationlistscreen, container, false);
    	gd = GlobalData.getInstance();
    	
		subMenu = new SubMenu();
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fragment_shared_nationlistscreen_submenuframe, subMenu);
		ft.commit();

		
		listView = (ListView) view.findViewById(R.id.fragment_shared_nationlistscreen_nationlist);
		listView.setOnItemClickListener(new OnItemClickListener(){
			// root is assigned in onActivityCreated, which runs before the list is started and can
			// receive taps.
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id){
				String currentNation = "";
				// The position maps straight into the array the adapter was built from; "plane"
				// reads planeNations and any other type reads tankNations.
				if (root.vehicleType.equals("plane")){
					currentNation = gd.planeNations[position];
				}else{
					currentNation = gd.tankNations[position];
				}

				// A failure in setCurrentNation is only logged; navigation to the vehicle list
				// still happens.
				try {
					root.setCurrentNation(currentNation);
				} catch (Exception exc) {
					exc.printStackTrace();
				}
				root.forwardTo(AppScreens.VehicleList);
			}
		});
    	
		return view;
	}

	public void onStart(){
		super.onStart();
		
		// The bold first part ends with a space so the two parts read as separate words; both come
		// from GlobalData's localized text.
		subMenu.setText(
			gd.getLocalizedText(R.string.nation_screen_menu_select) + " ",
			gd.getLocalizedText(R.string.nation_screen_menu_nation)
		);
		// nPages must be set before setCurrentPage; with a single page, page 0 is both the first
		// and the last.
		subMenu.nPages = 1;
		subMenu.setCurrentPage(0);
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        root = (RootActivity) getActivity();
        
        // Stays null for any vehicle type other than "plane" or "tank".
        String[] nations = null;
        if (root.vehicleType.equals("plane")){
        	nations = gd.planeNations;
        }else if (root.vehicleType.equals("tank")){
        	nations = gd.tankNations;
        }

		// The activity serves as the adapter's context.
		listView.setAdapter(new NationListAdapter(root.vehicleType, root, nations));
    }

    @Override
	public void onPause(){
    	// A failed snapshot leaves the bitmap null, and onDestroyView then leaves the frame's
    	// background unchanged.
    	try { subMenuBitmapReplacement = loadBitmapFromView(subMenu.getView()); } catch (Exception exc) { subMenuBitmapReplacement = null; exc.printStackTrace(); }
    	super.onPause();
    }
	
	@Override
	public void onDestroyView(){
		if (subMenuBitmapReplacement != null){
			BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), subMenuBitmapReplacement);
			FrameLayout submenu = (FrameLayout) getView().findViewById(R.id.fragment_shared_nationlistscreen_submenuframe);
			// setBackground needs API 16; older versions fall back to setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			    submenu.setBackgroundDrawable(bmpDrawable);
			} else {
				submenu.setBackground(bmpDrawable);
			}
			subMenuBitmapReplacement = null;
		}
		super.onDestroyView();
	}
}
