/*
 * Builds each row of a list of vehicles from one research line, finding the row's vehicle by
 * position inside the line's nested map, not in the list given to the base adapter. getView walks
 * the line's "tiers" list and each tier's "planes" list in order. It marks the first vehicle of a
 * tier so that row shows the tier name, and alternates two background colours. It finds the icon
 * and type label from drawable and string resources named after sanitized map values. The
 * constructor's list only sets the row count, so it must hold as many entries as the tiers hold
 * vehicles.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;

import java.util.ArrayList;
import java.util.Map;

public class VehicleLineListAdapter extends ArrayAdapter<Map<String,Object>>  {

	RootActivity				root;
	ArrayList<Map<String,Object>>	vehicles;
	/**
	 * Read on every getView call; its "tiers" entry holds tier maps with a "name" and a "planes"
	 * list of vehicle maps keyed by "name", "type" and optionally "nameRUS".
	 */
	Map<String,Object>			line;
	String					vehicleType; // "plane" or "tank"
	
	
	public VehicleLineListAdapter(String vehicleType, Context context , ArrayList<Map<String,Object>> vehicles, Map<String,Object> line) {
		super(context, R.layout.item_vehicle, vehicles);
		this.vehicles = vehicles;
		this.line = line;
		this.vehicleType = vehicleType;
	}
	
	@SuppressWarnings("unchecked")
	@Override public View getView(int position, View convertView, ViewGroup parent) { 
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v;
		// Reuses a recycled row when the list offers one; every field below is set again, so
		// nothing from the row's earlier use stays unless an exception stops the filling early.
		if (convertView==null) { 
			v = inflater.inflate(R.layout.item_vehicle, parent, false); 
		} else {
			v = convertView;
		}
				
		Map<String,Object> currentTier = null;
		Map<String,Object> currentVehicle = null;
		boolean				showTier = false;
		int				vehicleCount = 0;
		
		try {
		
			ArrayList<Map<String,Object>>	tiers = (ArrayList<Map<String, Object>>) line.get("tiers");
			// Counts vehicles across tiers until the count equals position. showTier turns true on
			// entering a tier and false after each vehicle passed, so it stays true only for a
			// tier's first vehicle: with tiers of 2 and 3 vehicles, position 2 shows the second
			// tier's name and position 3 does not.
			for (int i = 0; i < tiers.size() ; i++) {
				currentTier = tiers.get(i);
				showTier = true;
				ArrayList<Map<String,Object>> planes = (ArrayList<Map<String, Object>>) currentTier.get("planes");
				for (int j = 0 ; j < planes.size() ; j++ ) {
					currentVehicle = planes.get(j);
					if (vehicleCount == position) {
						i = tiers.size(); // stop outer loop
						break;
					}
					vehicleCount ++;
					showTier = false;
				}
			}
									    
		    //background
		    ImageView bg = (ImageView)v.findViewById(R.id.item_vehicle_background);
		    LayerDrawable bgDrawable = (LayerDrawable) bg.getBackground();
		    GradientDrawable dr = (GradientDrawable) bgDrawable.findDrawableByLayerId(R.id.item_vehicle_background_colour);
		    // Once the vehicle is found, vehicleCount equals position, so even rows get the light
		    // colour and odd rows the dark one.
		    if (vehicleCount % 2 == 0) dr.setColor(0xffEEECD5);
		    else dr.setColor(0xffCB9556);		    
			    
			//tier name
			TextView tierText = (TextView)v.findViewById(R.id.item_vehicle_tier);
			if (showTier) {
				// Spaces become line breaks so a multi-word tier name stacks in the narrow tier
				// column; the background's tier layer is shown or hidden along with the text.
				tierText.setText(currentTier.get("name").toString().replace(' ', '\n'));
				bgDrawable.findDrawableByLayerId(R.id.item_vehicle_background_tier).setAlpha(255);
			}
			else {
				tierText.setText("");
				bgDrawable.findDrawableByLayerId(R.id.item_vehicle_background_tier).setAlpha(0);
			}
			
			//icon
		    ImageView icon = (ImageView)v.findViewById(R.id.item_vehicle_icon);
		    
		    Resources res = getContext().getResources();

		    // Lower-cases the name and turns each character outside a-z, 0-9 and underscore into
		    // an underscore. For example, "Bf 109 E-3" becomes "bf_109_e_3", which matches a
		    // drawable named plane_icon_bf_109_e_3.
		    String sanitizedVehicleName = currentVehicle.get("name").toString().toLowerCase().replaceAll("[^a-z0-9_]", "_");
		    Log.d("SANITEZD NAME:", sanitizedVehicleName);
		    String imageName;
		    // Any vehicleType other than "plane" takes the tank prefix.
		    if( vehicleType.equals("plane"))
		    	imageName = "plane_icon_" + sanitizedVehicleName;
		    else imageName = "tank_icon_" + sanitizedVehicleName; 
		    
		    // getIdentifier returns 0 when no resource has that name, and the row then shows no icon.
		    int resourceId = res.getIdentifier(imageName, "drawable", getContext().getPackageName());
		    
		    Log.d("RESOURCE image ID:", String.valueOf(resourceId));
		    
		    icon.setImageDrawable(resourceId != 0 ? res.getDrawable(resourceId) : null);
			
			//name 			
			TextView planeNameText = (TextView)v.findViewById(R.id.item_vehicle_name);

			String name = currentVehicle.get("name").toString();
			Log.d(" NAME:", sanitizedVehicleName);
			// The Russian name replaces the default only when the language is "ru" and the vehicle
			// has a "nameRUS" entry.
			if (GlobalData.getInstance().currentLanguage.equals("ru"))
				if (currentVehicle.containsKey("nameRUS"))
					name = currentVehicle.get("nameRUS").toString();
			Log.d(" NAME RUS:", sanitizedVehicleName);
			
			/*
			 * Type
			 */
		    Log.d("CURRENT VEHICLE: ", currentVehicle.get("type").toString().toLowerCase().replaceAll("[^a-z0-9_]", "_"));
		    // The vehicle's type, sanitized the same way as the name, is looked up as a string
		    // resource id and passed to getLocalizedText for the row's second line.
		    resourceId = res.getIdentifier(currentVehicle.get("type").toString().toLowerCase().replaceAll("[^a-z0-9_]", "_"), "string", getContext().getPackageName());
			Log.d("RESOURCE ID:", String.valueOf(resourceId));
			String typeName = GlobalData.getInstance().getLocalizedText(resourceId);
			
			planeNameText.setText(name + "\n" + typeName);
			
			// The name span covers [0, name.length()) in bold sans-serif; the type span starts one
			// character later, past the newline, and runs to the end in light sans-serif.
			SpannableString text = new SpannableString(name + "\n" + typeName);
			text.setSpan(new TextAppearanceSpan("sans-serif", Typeface.BOLD, 0, null, null), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
			text.setSpan(new TextAppearanceSpan("sans-serif-light", Typeface.NORMAL, 0, null, null), name.length()+1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
			planeNameText.setText(text, TextView.BufferType.SPANNABLE);
			
			
		} catch (Exception e) {
			
			// A failure in the lookups above, such as a missing key or a failed cast, is printed,
			// and the row is returned as filled so far.
			e.printStackTrace();
			
		}
	
	
		return v; 
	}
	
}
