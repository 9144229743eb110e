/*
 * Shows a static about screen with a web link and a version string beneath a child BlackMenu
 * fragment whose title comes from string resources. onCreateView inflates the layout, commits the
 * menu into the submenu frame and fills both texts. onStart sets the menu title, and
 * onActivityCreated stores the host activity. onPause snapshots the menu's view into a bitmap, and
 * onDestroyView paints that bitmap as the frame's background, so the frame keeps the menu's last
 * appearance once the child view is gone.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.util.WTFragment;

public class AboutUs extends WTFragment {
	private RootActivity root;
	private GlobalData gd;
	
	private TextView tvUrl;
	private TextView tvVersion;
	
	/**
	 * Set in onPause and consumed and cleared in onDestroyView; it is null when the snapshot
	 * failed.
	 */
	private Bitmap subMenuBitmapReplacement;
	private BlackMenu subMenu;
	

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

    	View view = inflater.inflate(R.layout.fragment_shared_aboutscreen, container, false);
    	gd = GlobalData.getInstance();
    	
		subMenu = new BlackMenu();
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fragment_shared_aboutscreen_submenuframe, subMenu);
		ft.commit();

		tvUrl     = (TextView) view.findViewById(R.id.tv_about_url);
		tvVersion = (TextView) view.findViewById(R.id.tv_about_version);
		
		String url = "http://companion.example";
		tvUrl.setText(url);
		// The white link colour applies to the span Linkify adds next; WEB_URLS turns only web
		// addresses into tappable links.
		tvUrl.setLinkTextColor(Color.parseColor("#ffffff")); 
		Linkify.addLinks(tvUrl, Linkify.WEB_URLS);
		
		String version = "2.0";
		tvVersion.setText(version);
		
		return view;
	}
    
    
	public void onStart(){
		super.onStart();
		
		subMenu.setText(getResources().getString(R.string.title_about));
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        root = (RootActivity) getActivity();
        
        Log.d("TAG", "news on activity created");
        
    }
    
    @Override
	public void onPause(){
    	// Any failure while capturing the view leaves the bitmap null, which makes onDestroyView
    	// skip the background swap.
    	try { subMenuBitmapReplacement = loadBitmapFromView(subMenu.getView()); } catch (Exception exc) { subMenuBitmapReplacement = null; exc.printStackTrace(); }
    	super.onPause();
    }
	
	@Override
	public void onDestroyView(){
		if (subMenuBitmapReplacement != null){
			BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), subMenuBitmapReplacement);
			FrameLayout submenu = (FrameLayout) getView().findViewById(R.id.fragment_shared_aboutscreen_submenuframe);
			// setBackground exists only from API 16, so older devices use setBackgroundDrawable
			// instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			    submenu.setBackgroundDrawable(bmpDrawable);
			} else {
				submenu.setBackground(bmpDrawable);
			}
			// Cleared so a later view destroy without a fresh onPause cannot reuse an old
			// snapshot.
			subMenuBitmapReplacement = null;
		}
		super.onDestroyView();
	}
}
