/*
 * Header fragment with left and right arrow buttons and a two-style title. onViewCreated looks up
 * the views and onActivityCreated stores the host activity. The owner sets nPages before calling
 * setCurrentPage, which shows or hides each arrow for the first and last page. setText builds the
 * title from a bold part followed by a light part.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.quarodor.companionforwarthunder.app.R;

public class ModulesMenu extends Fragment {
	RootActivity root;

	ImageButton leftArrow;
	ImageButton rightArrow;
	TextView text;

	/**
	 * Page count set by the owner; setCurrentPage reads it, so it must be set first.
	 */
	public int nPages;
	private int currentPage;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

    	View view = inflater.inflate(R.layout.fragment_shared_modulesmenu, container, false);
		return view;
	}


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

		leftArrow  = (ImageButton) getView().findViewById(R.id.fragment_shared_modulesmenu_leftArrow);
		rightArrow = (ImageButton) getView().findViewById(R.id.fragment_shared_modulesmenu_rightArrow);
		text       = (TextView)    getView().findViewById(R.id.fragment_shared_modulesmenu_text);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        root = (RootActivity) getActivity();
    }

    /**
     * Needs the arrow views, so it must run after onViewCreated.
     */
    public void setCurrentPage(int page){
    	// Negative pages and page == nPages are ignored, leaving the current page and the arrows
    	// unchanged.
    	if (page < 0) return;
		if (page == nPages) return;

    	currentPage = page;

    	// Both arrows are shown first and then hidden by page. With nPages 3, page 0 hides the
    	// left arrow, page 2 hides the right one and page 1 hides neither; with nPages 1, both are
    	// hidden.
    	leftArrow.setVisibility(View.VISIBLE);
    	rightArrow.setVisibility(View.VISIBLE);

    	if (currentPage == 0) leftArrow.setVisibility(View.INVISIBLE);
    	if (currentPage == nPages - 1) rightArrow.setVisibility(View.INVISIBLE);
    }
    
    public void setText(String boldText, String slimText){
    	Spannable span = new SpannableString(boldText + slimText);
    	// The bold span covers [0, boldText.length()) and the light span covers the rest; a size
    	// of 0 and null colours leave the TextView's own size and colour in place.
    	span.setSpan(new TextAppearanceSpan("sans-serif", Typeface.BOLD, 0, null, null), 0, boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	span.setSpan(new TextAppearanceSpan("sans-serif-light", Typeface.NORMAL, 0, null, null), boldText.length(), boldText.length() + slimText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	// Before onViewCreated, text is null and the title is dropped rather than stored.
    	if (text != null)
    		text.setText(span, BufferType.SPANNABLE);
    }
}
