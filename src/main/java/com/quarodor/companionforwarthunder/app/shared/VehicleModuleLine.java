/*
 * Draws the module tree of one vehicle line by placing tier labels and ModuleView tiles at fixed
 * margins inside a RelativeLayout. The caller sets the public line map, whose "Tier 1" to "Tier 5"
 * entries each hold a list of module maps with "name", "rp" and an optional "pos". After the
 * frame's first layout pass, when its width is known, a one-time listener picks singleColumnLayout
 * for frames under 400 px wide and twoColumnLayout otherwise. Both walk the tiers in order, carry
 * a running yOffset down the frame, and convert dp to pixels through getPx.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.util.WTFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class VehicleModuleLine extends WTFragment {
	/**
	 * Set from getActivity() in onActivityCreated; used as the Context for every created view and
	 * by getPx.
	 */
	public RootActivity		root;
	RelativeLayout		scrollFrame;
	/**
	 * Must be set before the first layout pass, since both layout methods read it from the layout
	 * listener.
	 */
	public Map<String,Object> line;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_shared_moduleline, container, false);
        scrollFrame = (RelativeLayout)v.findViewById(R.id.fragment_shared_moduleline_scrollframe);
        return v;
    }
	
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		root = (RootActivity) getActivity();
		
		// when view already drawn, start layout calculation
		ViewTreeObserver vto = scrollFrame.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override public void onGlobalLayout () {
				// The frame's width is 0 until it has been laid out, hence the wait; 400 is
				// compared in raw pixels, not dp.
				if (scrollFrame.getWidth() < 400) singleColumnLayout();
				else twoColumnLayout();
				// The listener removes itself after one run; adding views triggers more layout
				// passes, and each pass would otherwise add another copy of every view.
				ViewTreeObserver obs = scrollFrame.getViewTreeObserver();
				// removeOnGlobalLayoutListener exists only from API 16; older devices use the
				// earlier method name.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) obs.removeOnGlobalLayoutListener(this);
				else obs.removeGlobalOnLayoutListener(this);
			}
		});
		
	}
	
	@SuppressWarnings("unchecked")
	private void singleColumnLayout() {

		int yOffset = getPx(5);
		
		// Tiers are visited in this fixed order and missing keys are skipped, so only these five
		// tier names can be drawn.
		for (String key : Arrays.asList("Tier 1", "Tier 2", "Tier 3", "Tier 4", "Tier 5")) {

			if (line.containsKey(key)) {
				String tierText = null;
				if (key.equals("Tier 1")) tierText = "TIER\nI"; else
				if (key.equals("Tier 2")) tierText = "TIER\nII"; else
				if (key.equals("Tier 3")) tierText = "TIER\nIII"; else
				if (key.equals("Tier 4")) tierText = "TIER\nIV"; else
				if (key.equals("Tier 5")) tierText = "TIER\nV";
				
				ArrayList<Map<String,Object>> tierModules = (ArrayList<Map<String, Object>>) line.get(key);
				
				
				// add module tier label
				{
					// The label background spans the frame minus 5dp on each side and is 60dp
					// high; the tier text sits in a 50dp-wide box over its left end.
					float width = scrollFrame.getWidth() - getPx(10);
					
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)width, getPx(60));
					params.setMargins(getPx(5), yOffset, 0, 0);

					ImageView img = new ImageView(root);
					img.setImageDrawable(root.getResources().getDrawable(R.drawable.module_list_tierbackground));
					img.setLayoutParams(params);
					scrollFrame.addView(img);
					
					//add tier text
					params = new RelativeLayout.LayoutParams(getPx(50), getPx(60));
					params.leftMargin = getPx(10);
					params.topMargin = yOffset;
					TextView tv = new TextView(root);
					tv.setText(tierText);
					tv.setTextColor(root.getResources().getColor(R.color.yellow));
					tv.setLayoutParams(params);
					tv.setGravity(Gravity.CENTER);
					scrollFrame.addView(tv);
				}
					

				int xOffset;
				
				// add all modules
				xOffset = getPx(70);
				for (Map<String,Object> module : tierModules) {

					GlobalData gd = GlobalData.getInstance();
					// The width leaves 70dp on the left and 20dp on the right, and the height
					// keeps a 172:124 ratio. For example, a 360 px frame at density 1 gives w =
					// 270 and h = 194.
					int w = scrollFrame.getWidth() - getPx(90);
					
					int h = w * 124 / 172;
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
					params.leftMargin = xOffset;
					params.topMargin = yOffset;
					
					ModuleView mv = new ModuleView(root);
					mv.setModuleName(module.get("name").toString(), root.vehicleType);
					mv.setModulePrice(module.get("rp").toString());
					mv.setModuleRequiredRP(gd.getLocalizedText(R.string.requiredRP));
					mv.setLayoutParams(params);
					scrollFrame.addView(mv);
				
					// Each module moves yOffset down by its height plus a 15dp gap, so the first
					// module shares its top with the tier label and an empty tier adds no height.
					yOffset += getPx(15) + h;
				}
					
			}
		}	
		
	}

	@SuppressWarnings("unchecked")
	private void twoColumnLayout() {

		int yOffset = getPx(5);
		
		for (String key : Arrays.asList("Tier 1", "Tier 2", "Tier 3", "Tier 4", "Tier 5")) {

			if (line.containsKey(key)) {
			
				String tierText = null;
				if (key.equals("Tier 1")) tierText = "TIER\nI"; else
				if (key.equals("Tier 2")) tierText = "TIER\nII"; else
				if (key.equals("Tier 3")) tierText = "TIER\nIII"; else
				if (key.equals("Tier 4")) tierText = "TIER\nIV"; else
				if (key.equals("Tier 5")) tierText = "TIER\nV";
				
				// The first pass counts modules whose "pos" is "r" to size the tier label: 25% of
				// the usable width when there are none, 75% when there is at least one, and full
				// width for an empty tier.
				int nRights = 0;
					
		
				ArrayList<Map<String,Object>> tierModules = (ArrayList<Map<String, Object>>) line.get(key);
				
				for (Map<String,Object> module : tierModules) {
					if (module.containsKey("pos")) {
						String pos = module.get("pos").toString();
						if (pos.equals("r")) nRights++;
					}
				}
				
				// add module tier label
				{
					float w = scrollFrame.getWidth() - getPx(10);
					if (tierModules.size() == 0) w = w;
					else {
						if (nRights == 0) w = w * 0.25f; else w = w * 0.75f;
					}

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(w), getPx(60));
					params.setMargins(getPx(5), yOffset, 0, 0);

					ImageView img = new ImageView(root);
					img.setImageDrawable(root.getResources().getDrawable(R.drawable.module_list_tierbackground));
					img.setLayoutParams(params);
					scrollFrame.addView(img);
					
					//add tier text
					params = new RelativeLayout.LayoutParams(getPx(50), getPx(60));
					params.leftMargin = getPx(10);
					params.topMargin = yOffset;
					TextView tv = new TextView(root);
					tv.setText(tierText);
					tv.setTextColor(root.getResources().getColor(R.color.yellow));
					tv.setLayoutParams(params);
					tv.setGravity(Gravity.CENTER);
					scrollFrame.addView(tv);
				}
					

				int xOffset;
				// Reset so the counter now tracks right-column modules as they are placed.
				nRights = 0;
				
				// add all modules
				xOffset = getPx(70);
				// The two columns share the width left after 10dp of margin and the 80dp label
				// column. For example, an 800 px frame at density 1 gives w = 355 and h = 255.
				int w = (scrollFrame.getWidth() - getPx(10) - getPx(80) ) / 2; 
				int h = w * 124 / 172;
				
				// Position follows module order: each module is drawn at the current offsets. The
				// first "r" module shifts xOffset to the second column, the second moves yOffset
				// down one row, and later ones change nothing. Any module after the first "r",
				// with or without "r", lands in the right column.
				for (Map<String,Object> module : tierModules) {
					
					if (module.containsKey("pos")) {
						String pos = module.get("pos").toString();
						
						if (pos.equals("r")) {
							if (nRights == 0) {
								xOffset += getPx(10) + w;
								nRights ++;
							} else
							if (nRights == 1) {
								yOffset += getPx(10) + h; 
								nRights++;
							}
						}
					}					
					
					GlobalData gd = GlobalData.getInstance();
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
					params.leftMargin = xOffset;
					params.topMargin = yOffset;
					
					ModuleView mv = new ModuleView(root);
					mv.setModuleName(module.get("name").toString(), root.vehicleType);
					mv.setModulePrice(module.get("rp").toString());
					mv.setModuleRequiredRP(gd.getLocalizedText(R.string.requiredRP));
					mv.setLayoutParams(params);
					scrollFrame.addView(mv);
					
				}
				// Ending a tier adds one row; with two "r" modules, a second row is added on top
				// of the one the loop already moved.
				yOffset += getPx(10) + h;
				if (nRights > 1) yOffset += getPx(10) + h;

			}
		}	
		
	}

	/**
	 * 
	 * @param dp dp
	 * @return pixels
	 */
	public int getPx(int dp) {
		// Converts using the display density and truncates; for example, 5dp at density 1.5 is 7.5
		// and returns 7.
		Resources r = root.getResources();
		return (int) TypedValue.applyDimension(
		    TypedValue.COMPLEX_UNIT_DIP, 
		    dp, 
		    r.getDisplayMetrics()
		);
	}
	
}
