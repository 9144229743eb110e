package com.quarodor.companionforwarthunder.app;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainMenuShowsLabelledButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("PLANES", ((Button) activity.findViewById(R.id.activity_main_planes_button)).getText().toString());
        assertEquals("TANKS", ((Button) activity.findViewById(R.id.activity_main_tanks_button)).getText().toString());
        assertEquals("NEWS", ((Button) activity.findViewById(R.id.activity_main_news_button)).getText().toString());
    }
}
