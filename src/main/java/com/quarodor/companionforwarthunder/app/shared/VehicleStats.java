/*
 * Shows a vehicle's stats for one game mode at a time, in a plane or a tank layout, and switches
 * mode through three toggle buttons that act as a radio group. The current vehicle's "stats" entry
 * maps each mode name to its own map, and every refresh reads from the map that currentType names.
 * setValues writes each labelled stat into its TextView through setValue, which swaps English unit
 * words for Russian ones when the language is "ru". It then fills the weapon list and loads the
 * vehicle and type images by resource names built from the vehicle data. onActivityCreated loads
 * the data and does the first refresh, and later refreshes come from the mode buttons.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.util.WTFragment;

import java.util.ArrayList;
import java.util.Map;

public class VehicleStats extends WTFragment {
	
	/**
	 * onCreateView, which reads root.vehicleType, takes it from the activity, so it is set also
	 * when the system re-creates this fragment. onActivityCreated then sets it again.
	 */
	RootActivity	 root;
	/**
	 * Set in onActivityCreated from the vehicle's "stats" entry, before the first refresh; its
	 * keys are the mode names "arcade", "simulator" and "realistic", each mapping stat labels to
	 * display values.
	 */
	Map<String, Object>  data;
	GlobalData gd;
	
	/**
	 * Starts as "arcade" to match the arcade button checked in onCreateView, so the first refresh
	 * shows arcade values.
	 */
	String currentType	= "arcade";
	
	ToggleButton arcade;
	ToggleButton simulator;
	ToggleButton realistic;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		root = (RootActivity) getActivity();
		
		// The plane and tank layouts hold different value views, and setValues makes the same
		// split, so each setValue finds its view in the inflated layout.
		if(root.vehicleType.equals("plane")){
			view = inflater.inflate(R.layout.fragment_plane_stats, container, false);
		}else{
			view = inflater.inflate(R.layout.fragment_tank_stats, container, false);
		}
		
		gd = GlobalData.getInstance();
		
		this.arcade = (ToggleButton) view.findViewById(R.id.fragment_shared_vehicle_stats_arcade);
		// The button is checked before its listener is attached, so no refresh runs before
		// onActivityCreated has loaded data.
		this.arcade.setChecked(true);
		this.arcade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean b) {
				// Unchecking the other two buttons calls their listeners with false, which do
				// nothing, so each mode switch refreshes once.
				if(b){
					currentType = "arcade";
					simulator.setChecked(false);
					realistic.setChecked(false);
					setValues();
				}
			}		   
		});
		
		this.simulator = (ToggleButton) view.findViewById(R.id.fragment_shared_vehicle_stats_simulator);
		this.simulator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean b) {
				if(b){
					currentType = "simulator";
					arcade.setChecked(false);
					realistic.setChecked(false);
					setValues();
				}
			}		   
		});
		
		this.realistic = (ToggleButton) view.findViewById(R.id.fragment_shared_vehicle_stats_realistic);
		this.realistic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean b) {
				if(b){
					currentType = "realistic";
					arcade.setChecked(false);
					simulator.setChecked(false);
					setValues();
				}
			}		   
		});
		
		return view;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		root = (RootActivity) getActivity();
		
		// Loaded here rather than in onCreateView; setValues then runs with a view already
		// inflated, because getView is set once onCreateView has returned.
		data = (Map<String, Object>) this.root.getCurrentVehicle().get("stats");
		
		setValues();
	
	}
	
	private void setValues(){
		
		// The second argument is the key in the current mode's map, and the third names the units
		// setValue translates, with "" meaning none; for example, "Max Altitude" is read with
		// "length" units.
		setValue(R.id.fragment_shared_vehicle_stats_rankvalue, "Rank","");
		setValue(R.id.fragment_shared_vehicle_stats_battlerattingvalue, "Battle rating","");
		setValue(R.id.fragment_shared_vehicle_stats_requiredrpvalue, "Required RP","");
		setValue(R.id.fragment_shared_vehicle_stats_pricevalue, "Price","");
		setValue(R.id.fragment_shared_vehicle_stats_rewardvalue, "Reward","");
		setValue(R.id.fragment_shared_vehicle_stats_researchpointbonusvalue, "Research points bonus","");
		setValue(R.id.fragment_shared_vehicle_stats_crewtraincostvalue, "Crew train cost","");
		setValue(R.id.fragment_shared_vehicle_stats_freerepairsvalue, "Free repairs","");
		setValue(R.id.fragment_shared_vehicle_stats_maxrepaircostvalue, "Max repair cost","");
		setValue(R.id.fragment_shared_vehicle_stats_timetorepairvalue, "Time to repair","time");
		
		if(root.vehicleType.equals("plane")){			
			setValue(R.id.fragment_shared_vehicle_stats_maxspeedvalue, "Max Speed","speed");
			setValue(R.id.fragment_shared_vehicle_stats_onheightvalue, "on height","");
			setValue(R.id.fragment_shared_vehicle_stats_maxaltitudevalue, "Max Altitude","length");
			setValue(R.id.fragment_shared_vehicle_stats_turntimevalue, "Turn Time","time");
			setValue(R.id.fragment_shared_vehicle_stats_rateofclimbvalue, "Rate of climb","speed");
			setValue(R.id.fragment_shared_vehicle_stats_takeoffrunvalue, "Takeoff run","length");
			setValue(R.id.fragment_shared_vehicle_stats_armamentpresetsvalue, "Armament Presets","");
			setValue(R.id.fragment_shared_vehicle_stats_onesecondburstmassvalue, "One-second burst mass","force");
		}else{
			setValue(R.id.fragment_shared_vehicle_stats_massvalue, "Mass","mass");
			setValue(R.id.fragment_shared_vehicle_stats_enginepowervalue, "Engine power","power");
			setValue(R.id.fragment_shared_vehicle_stats_maxspeedvalue, "Max Speed","speed");
			setValue(R.id.fragment_shared_vehicle_stats_maxinclinationvalue, "Maximum inclination","angle");
			setValue(R.id.fragment_shared_vehicle_stats_turretrotationspeedvalue, "Turret rotation speed","angle");
			setValue(R.id.fragment_shared_vehicle_stats_verticalguidancevalue, "Vertical guidance","angle");
			setValue(R.id.fragment_shared_vehicle_stats_hullarmorvalue, "Hull armor","length");
			setValue(R.id.fragment_shared_vehicle_stats_turretarmorvalue, "Turret armor","length");
			setValue(R.id.fragment_shared_vehicle_stats_armorpenetrationvalue, "Armor penetration","length");
			setValue(R.id.fragment_shared_vehicle_stats_atdistancevalue, "at distances","length");
			setValue(R.id.fragment_shared_vehicle_stats_reloadingratevalue, "Reloading rate","time");
			setValue(R.id.fragment_shared_vehicle_stats_armamentpresetsvalue, "Armament Presets","");
		}
		
		View view = getView();
		
		TextView weaponInfoValueView    = (TextView)  view.findViewById(R.id.fragment_shared_vehicle_stats_weaponinfovalue);
		
		// "Weapon info" is a list of strings, shown one per line.
		@SuppressWarnings("unchecked")
		ArrayList<String> weaponInfoValue = (ArrayList<String>) ((Map<String,Object>)data.get(currentType)).get("Weapon info");
		
		weaponInfoValueView.setText(TextUtils.join("\n", weaponInfoValue));
		
		// The name joins the vehicle type, "_image_" and the vehicle name lowercased with each
		// character that is not a letter or digit turned into "_"; for example, a tank named "T-34
		// (1941)" gives "tank_image_t_34__1941_".
		String imageName = root.vehicleType+"_image_"+root.getCurrentVehicle().get("name").toString().toLowerCase().replaceAll("(?i)[^a-z0-9]", "_");
		
		ImageView imageView = ((ImageView) view.findViewById(R.id.fragment_shared_vehicle_stats_image));
		
		imageView.setImageDrawable(vehicleImageFromName(imageName));
		
		ImageView typeImageView = (ImageView) view.findViewById(R.id.fragment_shared_vehicle_stats_typeimage);
		
		typeImageView.setImageDrawable(vehicleTypeImageFromType(root.vehicleType, root.getCurrentVehicle().get("type").toString()));
		
		
		TextView typeImageNameView = (TextView) view.findViewById(R.id.fragment_shared_vehicle_stats_typename);

		typeImageNameView.setText(root.getCurrentVehicle().get("type").toString());
	}
	
    private void setValue(int viewId, String dataKey, String mode){

        View view = getView();
        
        TextView valueView    = (TextView)  view.findViewById(viewId);
               
        // Each key is read straight from the current mode's map and turned into text with
        // toString, so every label used in setValues must be present for every mode.
        String value = ((Map<String,Object>)data.get(currentType)).get(dataKey).toString();
        
        // Replacements run in order over the whole string. The Russian text they insert has no
        // Latin letters, so a later replace in the same mode cannot match it; for example, time
        // "1h 30m" becomes "1ч. 30мин." and length "8000 m" becomes "8000 м".
        if(gd.currentLanguage.equals("ru")){
        	if(mode.equals("time")){
        		value = value.replace("d", "д.");
        		value = value.replace("h", "ч.");
        		value = value.replace("m", "мин.");
        		value = value.replace("sec", "сек.");
        	}else if(mode.equals("speed")){
        		value = value.replace("km/h", "км/ч");
        		value = value.replace("m/s", "м/с");
        	}else if(mode.equals("length")){
        		value = value.replace("m", "м");
        	}else if(mode.equals("force")){
        		value = value.replace("kg/s", "кг/с");
        	}else if(mode.equals("mass")){
        		value = value.replace("ton", "тонн");
        	}else if(mode.equals("power")){
        		// "hp at" is replaced as one phrase; for example, "500 hp at 2600 rpm" becomes
        		// "500 л.с. при 2600 об/мин".
        		value = value.replace("hp at", "л.с. при");
        		value = value.replace("rpm", "об/мин");
        	}else if(mode.equals("angle")){
        		value = value.replace("deg", "степ");
        	}
        }
        
        valueView.setText(value);
	}
	
	public Drawable vehicleImageFromName(String name){
		
		Resources resources = root.getResources();
		
		// getIdentifier returns 0 when no drawable has that name, and getDrawable then throws
		// Resources.NotFoundException.
		int id = resources.getIdentifier(name, "drawable",root.getPackageName());
		
		return resources.getDrawable(id);
	}
	
	public Drawable vehicleTypeImageFromType(String vtype, String type){
		
		Log.d("TYPE", type);
		
		int id;
		Resources resources = root.getResources();
		
		// Several plane types share one drawable each: biplanes, bombers, jets and fighters. Any
		// other plane type, and every tank type, is looked up by a name built like the vehicle
		// image name; for example, tank type "Light tank" gives "tank_type_light_tank".
		if(vtype.equals("plane")){
			if(type.equals("Biplane Light Fighter")||type.equals("Biplane Naval Fighter")||type.equals("Biplane Bomber")){
				id = R.drawable.plane_type_biplane_bomber;
			}else if(type.equals("Light Bomber")||type.equals("Medium Bomber")||type.equals("Heavy Bomber")||type.equals("Naval Bomber")||type.equals("Dive Bomber")){
				id = R.drawable.plane_type_bomber;
			}else if(type.equals("Jet Fighter")||type.equals("Jet Bomber")){
				id = R.drawable.plane_type_jet;
			}else if(type.equals("Fighter")||type.equals("Naval Fighter")){
				id = R.drawable.plane_type_fighter;
			}else{
				// vtype is "plane" in this branch, so the name starts "plane_type_".
				id = resources.getIdentifier(vtype+"_type_"+type.toLowerCase().replaceAll("(?i)[^a-z0-9]", "_"), "drawable",root.getPackageName());
			}
			Log.d("ID", String.valueOf(id));
			Log.d("TYPE LOWER", String.valueOf(type.toLowerCase().replaceAll("(?i)[^a-z0-9]", "_")));
		}else{ 
			// As in vehicleImageFromName, a type with no matching drawable gives id 0, and the
			// getDrawable call below then throws.
			id = resources.getIdentifier("tank_type_"+type.toLowerCase().replaceAll("(?i)[^a-z0-9]", "_"), "drawable",root.getPackageName());
		}
		
		return resources.getDrawable(id);
	}
}
