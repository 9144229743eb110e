package com.quarodor.companionforwarthunder.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the screen fragments. Screens snapshot their menus with loadBitmapFromView before their
 * views are torn down.
 */
public class WTFragment extends Fragment {

    /**
     * Draws the view into a new bitmap of the view's size.
     */
    public Bitmap loadBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
