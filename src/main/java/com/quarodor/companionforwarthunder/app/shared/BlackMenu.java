/*
 * Fragment that inflates a black header bar and keeps its title view, so callers can change the
 * title through setText once the view exists.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarodor.companionforwarthunder.app.R;

/**
 * Black header bar with a single title.
 */
public class BlackMenu extends Fragment {
	/**
	 * Null until onCreateView has run.
	 */
	TextView text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shared_blackmenu, container, false);
		text = (TextView) view.findViewById(R.id.fragment_shared_blackmenu_text);
		return view;
	}

	public void setText(String s) {
		// A title set before onCreateView is dropped, not stored, so callers must set it again
		// after the view is created.
		if (text != null) {
			text.setText(s);
		}
	}
}
