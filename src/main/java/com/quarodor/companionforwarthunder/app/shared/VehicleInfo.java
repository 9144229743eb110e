/*
 * Shows the description paragraphs of the vehicle that RootActivity holds as current, so the
 * vehicle must be set there before this fragment's activity is created. It picks the "info" list
 * when the global language is "en" and "infoRUS" otherwise.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.util.WTFragment;

import java.util.ArrayList;

public class VehicleInfo extends WTFragment {
    
	// Data
	GlobalData gd;
	
	// Activity
	RootActivity root;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    // Inflate layout
		View view = inflater.inflate(R.layout.fragment_shared_vehicleinfo, container, false);
		
		// Get GlobalData
		gd = GlobalData.getInstance();
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Get RootActivity
		root = (RootActivity)getActivity();
		
		// Get textview for info
		TextView t = (TextView) getView().findViewById(R.id.fragment_shared_vehicleinfo_text);
		
		// Join the info list into a string
		@SuppressWarnings("unchecked")
        ArrayList<String> info;
		// GlobalData was fetched in onCreateView, which runs before this method.
		if (gd.currentLanguage.equals("en")){
		    info = (ArrayList<String>)root.getCurrentVehicle().get("info");
		} else {
		    info = (ArrayList<String>)root.getCurrentVehicle().get("infoRUS");
		}
		
		// Paragraphs are separated by one blank line: ["A", "B"] becomes "A\n\nB".
		t.setText(TextUtils.join("\n\n", info));
	}

}
