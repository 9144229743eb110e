/*
 * Header bar fragment with left and right arrows and a caption styled in a bold and a light part,
 * used to show a paging position. The owner sets nPages, then calls setCurrentPage to hide the
 * arrow at either end, and setText to set the caption. Both rely on the views looked up in
 * onViewCreated, so they only take effect after the view exists.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quarodor.companionforwarthunder.app.R;

public class SubMenu extends Fragment {
	TextView text;
	ImageButton leftArrow;
	ImageButton rightArrow;
	private int currentPage;
	/**
	 * Page count set by the owner before setCurrentPage is called.
	 */
	public int nPages;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shared_submenu, container, false);
        return view;
    } 
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arrows and caption are looked up once here; setCurrentPage uses the arrows without a
        // null check.
        leftArrow = (ImageButton) getView().findViewById(R.id.controls_submenu_leftArrow);
        rightArrow = (ImageButton) getView().findViewById(R.id.controls_submenu_rightArrow);
        text = (TextView) getView().findViewById(R.id.controls_submenu_text);
    }
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
    }
    
    public void setCurrentPage(int page) 
    {
      // A negative page, or one equal to nPages, is ignored. With nPages 3, page 0 hides the left
      // arrow, page 2 hides the right arrow and page 1 shows both; with nPages 1, page 0 hides
      // both.
      if(page>=0 && page != nPages) {
	    currentPage = page;
        leftArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.VISIBLE);                
        if (currentPage == 0) { leftArrow.setVisibility(View.INVISIBLE);}
            if (currentPage == nPages-1) { rightArrow.setVisibility(View.INVISIBLE);}
      }}
    
    public void setText(String boldText, String slimText) {
        // The bold span covers boldText and the light span covers the rest: bold "AB" with slim
        // "cd" gives bold 0 to 2 and light 2 to 4.
        SpannableString span = new SpannableString(boldText+slimText);	
        span.setSpan(new TextAppearanceSpan("sans-serif", Typeface.BOLD, 0, null, null), 0, boldText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new TextAppearanceSpan("sans-serif-light", Typeface.NORMAL, 0, null, null), boldText.length(), boldText.length()+slimText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Before the view exists, the call has no effect.
        if(text != null)
        {
            text.setText(span, TextView.BufferType.SPANNABLE);
        }
    }
}
