/*
 * Shows the current vehicle with a SubMenu header holding its name, above one panel that three
 * toggle buttons choose like a radio group: stats, info or module list. onCreateView adds the
 * SubMenu as a child fragment and wires the buttons. onActivityCreated sets root and then checks
 * the stats button, whose listener puts the first panel in place. onStart fills in the header
 * name. Between pause and view teardown, a bitmap taken of the header is laid into its frame as a
 * background.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.util.WTFragment;

public class VehicleScreen extends WTFragment{

	GlobalData 	gd;
	RootActivity root;
	
	/**
	 * Holds the panel fragment last put into the panel frame; each check of a button builds a new
	 * instance instead of reusing this one.
	 */
	Fragment		currentPanel;
    SubMenu       	subMenu;
   
    ToggleButton    statsButton;
    ToggleButton    infoButton;
    ToggleButton    modulesButton;
    
    Bitmap          subMenuBitmapReplacement;
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	   View view = inflater.inflate(R.layout.fragment_shared_vehiclescreen, container, false);
	   
	   this.gd = GlobalData.getInstance();
	   
	   this.subMenu = new SubMenu();
		 
	   FragmentTransaction transaction = super.getChildFragmentManager().beginTransaction();
	   transaction.replace(R.id.fragment_shared_vehiclescreen_submenuframe, this.subMenu);
	   transaction.commit();
	   
	   this.statsButton	= (ToggleButton) view.findViewById(R.id.fragment_shared_vehiclescreen_statsbutton);
	   this.statsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		  @Override
	      public void onCheckedChanged(CompoundButton v, boolean b) {
		  	// Only a check (b true) changes the panel; unchecking the other two buttons calls
		  	// their listeners with false, so they do nothing and no second replace runs.
		  	if(b){
		  		infoButton.setChecked(false);
		  		modulesButton.setChecked(false);
		  		
		  		VehicleStats statsFragment = new VehicleStats();
		  		// VehicleStats reads root in onCreateView, before its own onActivityCreated sets
		  		// it; it takes it from its activity too when the system re-creates it.
		  		statsFragment.root = root;
		  		currentPanel = statsFragment;
		  		
  		        // Panels are children of this fragment, like the SubMenu, so they go with it and
  		        // find their frame in its view.
  		        FragmentManager fManager = getChildFragmentManager();

		        FragmentTransaction transaction = fManager.beginTransaction();
			 	transaction.replace(R.id.fragment_shared_vehiclescreen_panelframe, currentPanel);
			 	transaction.commit();
		  	}
		  }		   
	   });
	   
	   this.infoButton = (ToggleButton) view.findViewById(R.id.fragment_shared_vehiclescreen_infobutton);
	   this.infoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		  @Override
	      public void onCheckedChanged(CompoundButton v, boolean b) {
		  	if(b){
			    statsButton.setChecked(false);
			    modulesButton.setChecked(false);
			    
			    currentPanel = new VehicleInfo();
			    
  		        FragmentManager fManager = getChildFragmentManager();

		        FragmentTransaction transaction = fManager.beginTransaction();
			 	transaction.replace(R.id.fragment_shared_vehiclescreen_panelframe, currentPanel);
			 	transaction.commit();
		  	}
		  }		   
	   });
	   
	   this.modulesButton = (ToggleButton) view.findViewById(R.id.fragment_shared_vehiclescreen_modulesbutton);
	   this.modulesButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		  @Override
	      public void onCheckedChanged(CompoundButton v, boolean b) {
		  	if(b){
			    statsButton.setChecked(false);
			    infoButton.setChecked(false);
			    
			    currentPanel = new VehicleModuleList();
			    
  		        FragmentManager fManager = getChildFragmentManager();

		        FragmentTransaction transaction = fManager.beginTransaction();
			 	transaction.replace(R.id.fragment_shared_vehiclescreen_panelframe, currentPanel);
			 	transaction.commit();
		  	}
		  }		   
	   });
	   
	   return view;
	}
	
	@Override
	public void onStart(){
		super.onStart();
		
		// The vehicle's "name" is shown first. When the app language is "ru" and the vehicle also
		// has "nameRUS", the second setText replaces it, so the English name is the fallback.
		this.subMenu.setText(this.root.getCurrentVehicle().get("name").toString(), "");
		
		if(this.gd.currentLanguage.equals("ru") && this.root.getCurrentVehicle().containsKey("nameRUS")){
			this.subMenu.setText(this.root.getCurrentVehicle().get("nameRUS").toString(),"");
		}
		
		// The header has a single page, and it is set to that page, index 0.
		this.subMenu.nPages = 1;
		this.subMenu.setCurrentPage(0);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// root must be set before the stats button is checked, because that button's listener
		// hands root to the new VehicleStats.
		this.root = (RootActivity) getActivity();
		// Checking the button fires its listener, which makes the stats panel the first one shown.
		this.statsButton.setChecked(true);
	}
	
	@Override
	public void onPause(){
		// The snapshot is taken here, while the SubMenu still has its view, and onDestroyView uses
		// it later.
		subMenuBitmapReplacement = loadBitmapFromView(this.subMenu.getView());
		super.onPause();
	}

	@Override
	public void onDestroyView(){
		// Puts the snapshot behind the sub menu frame, so the frame still shows the header's last
		// look while the child views are removed; when there is no snapshot, nothing changes.
		if(subMenuBitmapReplacement!=null){
			BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), subMenuBitmapReplacement);
            
			FrameLayout panel = (FrameLayout) getView().findViewById(R.id.fragment_shared_vehiclescreen_submenuframe);
			
            // setBackground exists only from API 16 (Jelly Bean), so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                panel.setBackgroundDrawable(bitmapDrawable);
            } else {                       
            	panel.setBackground(bitmapDrawable);
            }
            
			// Cleared so that each snapshot is used once and not held after the view is gone.
			subMenuBitmapReplacement = null;
		}
		super.onDestroyView();
	}
}
