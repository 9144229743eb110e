/*
 * Shows a vehicle's module groups as three swipeable pages, under a ModulesMenu header whose title
 * and arrows follow the pager. onCreateView adds the menu as a child fragment and installs a page
 * listener that retitles it. onActivityCreated, once root is known, builds one VehicleModuleLine
 * per group from the current vehicle's "modules" map and gives them to the pager. onStart then
 * reads the page count from that adapter, returns to the first page and wires the arrows. Planes
 * use one set of group names and titles, and every other vehicle type uses another, chosen by
 * root.vehicleType.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.util.WTFragment;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VehicleModuleList extends WTFragment {

	ViewPager			pager;
	ModulesMenu			modulesMenu;
	RootActivity		root;
	GlobalData	gd;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shared_vehiclemodulelist, container, false);

		this.gd = GlobalData.getInstance();
		
		this.modulesMenu = new ModulesMenu();
	    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
	    transaction.add(R.id.fragment_shared_vehiclemodulelist_menuframe, modulesMenu);
	    transaction.commit();
	    
	    pager = (ViewPager) view.findViewById(R.id.fragment_shared_vehiclemodulelist_pager);
	    // The listener reads root, which is only set in onActivityCreated; the pager has no pages
	    // to select until that method gives it its adapter.
	    pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
	        public void onPageSelected(int position) {
	            // The position-to-title mapping must match the order in which onActivityCreated
	            // adds pages; for example, a tank swiped to position 1 shows the Protection title
	            // because Protection is the second page added. Positions outside 0 to 2 leave the
	            // title unchanged.
	            if(root.vehicleType.equals("plane")){
		            if(position == 0){
		            	modulesMenu.setText(gd.getLocalizedText(R.string.flight_performance),"");
		            }else if(position == 1){
		            	modulesMenu.setText(gd.getLocalizedText(R.string.survivability),"");
		            }else if(position == 2){
		            	modulesMenu.setText(gd.getLocalizedText(R.string.weaponry),"");
		            }
		        }else{
		        	if(position == 0){
		            	modulesMenu.setText(gd.getLocalizedText(R.string.mobility),"");
		            }else if(position == 1){
		            	modulesMenu.setText(gd.getLocalizedText(R.string.protection),"");
		            }else if(position == 2){
		            	modulesMenu.setText(gd.getLocalizedText(R.string.firepower),"");
		            }
		        }
	        }
	    });
	    
		
		return view;
	}
	
	@Override
	public void onStart(){
		super.onStart();
		
		// onActivityCreated runs before onStart, so the adapter is set here; both lists built
		// there hold three pages, giving a count of 3.
		modulesMenu.nPages = pager.getAdapter().getCount();
		modulesMenu.setCurrentPage(0);
		// The pager keeps its page while the screen is stopped; it starts on page 0 again, as the
		// arrows and the title do.
		pager.setCurrentItem(0);
		
		// The title is set directly because selecting the page the pager is already on does not
		// call onPageSelected.
		if(root.vehicleType.equals("plane")){
			modulesMenu.setText(gd.getLocalizedText(R.string.flight_performance),"");
		}else{
			modulesMenu.setText(gd.getLocalizedText(R.string.mobility),"");
		}
		
		// Each arrow moves one page from the pager's current item, telling the menu first and then
		// the pager; for example, on page 1 the right arrow sends both to 2, and onPageSelected
		// then shows the third title.
		modulesMenu.rightArrow.findViewById(R.id.fragment_shared_modulesmenu_rightArrow)
			.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int nextPage = pager.getCurrentItem() + 1;
				modulesMenu.setCurrentPage(nextPage);
				pager.setCurrentItem(nextPage);
			}
		});
		modulesMenu.leftArrow.findViewById(R.id.fragment_shared_modulesmenu_leftArrow)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From page 0 this gives -1; ViewPager.setCurrentItem clamps it, so the pager
				// stays on the first page.
				int nextPage = pager.getCurrentItem() - 1;
				modulesMenu.setCurrentPage(nextPage);
				pager.setCurrentItem(nextPage);
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		root = (RootActivity) getActivity();
		
		List<VehicleModuleLine> fragments = new LinkedList<VehicleModuleLine>();
		// The cast expects "modules" to map each group name to that group's map; a group name
		// missing from it leaves that page's line null.
		Map<String, Object>	moduleList	=	(Map<String, Object>) this.root.getCurrentVehicle().get("modules");
		
		// Pages are added in the order that the page listener and onStart assume, and index 0 is
		// the group whose title onStart shows first.
		if(root.vehicleType.equals("plane")){
			VehicleModuleLine fp = new VehicleModuleLine();
			fp.line = (Map<String, Object>) moduleList.get("Flight Performance");
			fragments.add(fp);
			
			VehicleModuleLine s = new VehicleModuleLine();
			s.line = (Map<String, Object>) moduleList.get("Survivability");
			fragments.add(s);
			
			VehicleModuleLine w = new VehicleModuleLine();
			w.line = (Map<String, Object>) moduleList.get("Weaponry");
			fragments.add(w);
		}else{
			VehicleModuleLine m = new VehicleModuleLine();
			m.line = (Map<String, Object>) moduleList.get("Mobility");
			fragments.add(m);
			
			VehicleModuleLine p = new VehicleModuleLine();
			p.line = (Map<String, Object>) moduleList.get("Protection");
			fragments.add(p);
			
			VehicleModuleLine f = new VehicleModuleLine();
			f.line = (Map<String, Object>) moduleList.get("Firepower");
			fragments.add(f);
		}
		
	    // The child fragment manager makes the pages children of this fragment rather than of the
	    // activity.
	    VehicleModuleListPagerAdapter adapter = 
	    		new VehicleModuleListPagerAdapter(super.getChildFragmentManager(), fragments);
	
	    pager.setAdapter(adapter);
	}
}
