/*
 * Custom view that draws a module card. It paints a light rounded background and a darker lower
 * band, then the module image, the upper-cased name wrapped beside the image, and the required-RP
 * and price strings centred in the band. Callers set the name (with a vehicle type), the price and
 * the required RP through the setters. onDraw places everything as fractions of the padded content
 * area. The three static paints are built once by the first instance's init and shared by all
 * later instances.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;

public class ModuleView extends View {

	private Bitmap moduleImage;
	private String moduleName;
	private String modulePrice;
	private String moduleRequiredRP;

	/**
	 * Static and created lazily; the name text size is read from resources only on first creation,
	 * and later views reuse it.
	 */
	static Paint pBackground;
    static Paint pPriceBackground;
    static TextPaint pModuleName;
    
    public ModuleView(Context context){
    	super(context);
    	init(null, 0);
    }

    public ModuleView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(attrs, 0);
    }

    public ModuleView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Each paint is created only while still null, so later constructions keep the first objects.
     */
    private void init(AttributeSet attrs, int defStyle){
        getContext().obtainStyledAttributes(
                attrs, R.styleable.ModuleView, defStyle, 0).recycle();


        if (pBackground == null){
	    	pBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
	        pBackground.setColor(0xffeeecd5);
        }
        
        if (pPriceBackground == null){
        	pPriceBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        	pPriceBackground.setColor(0xffcb9556);
	    }
        
        if (pModuleName == null){
	        pModuleName = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	        pModuleName.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
	        pModuleName.setTextSize(getResources().getDimension(R.dimen.moduleView_name_size));
        }
    }

    @Override
	protected void onDraw(Canvas canvas){
    	super.onDraw(canvas);

        int paddingLeft   = getPaddingLeft();
        int paddingTop    = getPaddingTop();
        int paddingRight  = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // Content area inside the padding; every coordinate below is a fraction of these two
        // values.
        int contentWidth  = getWidth()  - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop  - paddingBottom;

		// BACKGROUND
		RectF rBackground = new RectF(paddingLeft, paddingTop, paddingLeft + contentWidth, paddingTop + contentHeight);
		canvas.drawRoundRect(rBackground, 5, 5, pBackground);

		// The band starts at 120/200 of the content height; for example, a height of 200 puts its
		// top 120 px below the top padding, covering the bottom 80 px.
		RectF textBg = new RectF(paddingLeft, paddingTop + (contentHeight * 120 / 200), paddingLeft + contentWidth, paddingTop + contentHeight);
		canvas.drawRoundRect(textBg, 5, 5, pPriceBackground);

		// UNIT IMAGE
		RectF imageBg = new RectF(paddingLeft + (contentWidth * 16 / 285), paddingTop + (contentHeight * 11 / 206), paddingLeft + (contentWidth * 116 / 285), paddingTop + (contentHeight * 111 / 206));
		// A null source rect draws the whole bitmap scaled into imageBg.
		canvas.drawBitmap(moduleImage, null, imageBg, null);
		
		// UNIT NAME
		RectF text = new RectF(paddingLeft + (contentWidth * 119 / 285) , paddingTop, paddingLeft + contentWidth, paddingTop + contentHeight);
		// Wraps the upper-cased name to the width of the area right of the image, running from
		// 119/285 of the content width to the right edge.
		StaticLayout mTextLayout = new StaticLayout(moduleName.toUpperCase(), pModuleName, (int)text.width(), Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

		// StaticLayout draws relative to the canvas origin, so the canvas is shifted to the text's
		// top-left corner. It is restored afterwards so the later drawText calls use untranslated
		// coordinates.
		canvas.save();
        // calculate x and y position where your text will be placed
		float textX = paddingLeft + (contentWidth * 119 / 285);
		float textY = paddingTop + (contentHeight * 11 / 206);

		canvas.translate(textX, textY);
		mTextLayout.draw(canvas);
		canvas.restore();
        
        TextPaint requiredRPPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        requiredRPPaint.setTypeface( Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
        requiredRPPaint.setTextSize(getResources().getDimension(R.dimen.moduleView_requiredrp_size));
        requiredRPPaint.setTextAlign(Align.CENTER);
        // Align.CENTER at half the content width centres the text horizontally; its baseline sits
        // at 155/200 of the content height, inside the band.
        canvas.drawText(getModuleRequiredRP(), paddingLeft + (contentWidth / 2), paddingTop + (contentHeight * 155 / 200), requiredRPPaint);
        
		// UNIT PRICE
		TextPaint pRP = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		pRP.setTypeface( Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
		pRP.setTextSize(getResources().getDimension(R.dimen.moduleView_rpvalue_size));
		pRP.setTextAlign(Align.CENTER);

        // The price baseline sits a resource-defined offset above the bottom of the content area.
        canvas.drawText(getModulePrice(), paddingLeft + (contentWidth / 2), paddingTop + contentHeight - getResources().getDimension(R.dimen.moduleView_rpvalue_offset), pRP);

    }

    public String getModuleName(){
		return moduleName;
	}

	public void setModuleName(String moduleName, String vehicleType){
		// A null name returns early, keeping the previous name and image.
		if (moduleName == null) 
			return;
		this.moduleName = moduleName;
		
		// Only "plane" selects the plane image lookup; every other value uses the tank lookup.
		if (vehicleType.equals("plane")){
			Log.d("MODUULE NAME: ", moduleName);

			this.moduleImage = GlobalData.getInstance().planeModuleImageFromName(moduleName);
		}else{
			this.moduleImage = GlobalData.getInstance().tankModuleImageFromName(moduleName);
		}
	}

	public String getModulePrice(){
		return modulePrice;
	}

	public void setModulePrice(String modulePrice){
		this.modulePrice = modulePrice;
	}

	public String getModuleRequiredRP(){
		return moduleRequiredRP;
	}

	public void setModuleRequiredRP(String moduleRequiredRP){
		this.moduleRequiredRP = moduleRequiredRP;
	}
	
	
	// Converts dp to pixels
		public int getPx(int dp) 
		{
		    // For example, on a display with density 2.0, 10 dp gives 20 px; the result is
		    // truncated to int.
		    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
		}
}
