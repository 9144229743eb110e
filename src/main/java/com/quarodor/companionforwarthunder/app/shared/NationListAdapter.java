/*
 * Adapter that shows each nation as an image, picking a drawable by name from the vehicle type and
 * the nation string.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.quarodor.companionforwarthunder.app.R;

public class NationListAdapter extends ArrayAdapter<String> {

	String[] nations;
	String vehicleType;

	/**
	 * The array is kept in a field and also handed to ArrayAdapter, which getView reads through
	 * getItem.
	 */
	public NationListAdapter(String vehicleType, Context context, String[] nations) {
		super(context, R.layout.item_nation, nations);
		this.nations = nations;
		this.vehicleType = vehicleType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View listItem = inflater.inflate(R.layout.item_nation, parent, false);
		
		String nation = getItem(position);

		Resources res = getContext().getResources();
		// The drawable name is vehicleType + "_nation_" + the lower-cased nation, resolved in this
		// app's package; for example, "tank" and "USSR" give "tank_nation_ussr".
		int resId = res.getIdentifier(this.vehicleType + "_nation_" + nation.toLowerCase(), "drawable", getContext().getPackageName());
		ImageView imgView = (ImageView) listItem.findViewById(R.id.fragment_shared_nationlistscreen_nationitem_image);
		imgView.setImageDrawable(res.getDrawable(resId));
		
		return listItem;
	}
}
