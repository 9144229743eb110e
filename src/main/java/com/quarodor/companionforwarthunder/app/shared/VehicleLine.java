/*
 * Lists every vehicle of one line, taken from the "tiers" of the line map, and opens the vehicle
 * screen for a tapped row. The owner must fill the public root, line and vehicleType fields before
 * the fragment's activity is created. The rows are built in onActivityCreated, and the click
 * handler stores the tapped vehicle map in RootActivity before moving forward.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quarodor.companionforwarthunder.app.AppScreens;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.util.WTFragment;

import java.util.ArrayList;
import java.util.Map;

public class VehicleLine extends WTFragment
{
	/**
	 * Set by the owner, not looked up here; the click handler uses it.
	 */
	public RootActivity root;
	private ListView listView;
	
	/**
	 * Line map whose "tiers" entry is a list of maps, each with a "planes" list of vehicle maps.
	 */
	public Map<String, Object> line;
	public String vehicleType;    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	// Inflate layout
        View view = inflater.inflate(R.layout.fragment_shared_vehicleline, container, false);
        
        listView = (ListView) view.findViewById(R.id.fragment_shared_vehicleline_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				// The row item is the vehicle map itself, so VehicleScreen can read it back
				// through getCurrentVehicle.
				root.setCurrentVehicle((Map<String, Object>)listView.getItemAtPosition(position));
				root.forwardTo(AppScreens.Vehicle);
			}
		});

        return view;
    }

    @Override    
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Collect the vehicles of every tier into one list
        ArrayList<Map<String, Object>> allVehiclesInTier = new ArrayList<Map<String,Object>>();
        // The tiers are flattened in order. With tiers of 2 and 3 vehicles the list has 5 rows,
        // and row index 2 is the first vehicle of the second tier.
        ArrayList<Object> tiers = (ArrayList<Object>)line.get("tiers");
        for(int i = 0; i < tiers.size(); ++i)
        {
            ArrayList<Object> tierVehicles = (ArrayList<Object>)((Map<String, Object>)tiers.get(i)).get("planes");
            for(int j = 0; j < tierVehicles.size(); ++j)
                allVehiclesInTier.add((Map<String, Object>)tierVehicles.get(j));
        }

        
        // Create an adapter
        VehicleLineListAdapter adapter = new VehicleLineListAdapter(vehicleType, getActivity(), allVehiclesInTier, line);
        listView.setAdapter(adapter);
    }

}
