/*
 * Adapter for a two-entry menu list whose labels come from a fixed static array and are shown in
 * the item_menu layout.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quarodor.companionforwarthunder.app.R;

public class MenuListAdapter extends ArrayAdapter<String> {

	/**
	 * Shared by every instance and passed to the super constructor, so the count is two and
	 * position indexes this array directly.
	 */
	private static String[] items = {"HOME", "MORE APPS"};

	public MenuListAdapter(Context context){
		super(context, R.layout.item_menu, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convertView is not reused.
		View menuItemView = inflater.inflate(R.layout.item_menu, parent, false);

        TextView menuItemTextView = (TextView) menuItemView.findViewById(R.id.item_menu_text);

        menuItemTextView.setText(items[position]);
		
		return menuItemView;
	}
	
}
