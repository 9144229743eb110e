/*
 * Checks the main menu in English, its banner and the first-run language prompt. It also checks
 * that a destroyed menu is not relabelled after a later language choice, and that a Russian system
 * locale picks Russian on first launch. Each test builds MainActivity with Robolectric and reads
 * labels through Robo.text. Robo.startNext consumes and launches the activity the app started.
 */
package com.quarodor.companionforwarthunder.app;

import static com.quarodor.companionforwarthunder.app.Robo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quarodor.companionforwarthunder.app.shared.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainMenuIsLabelledLoadsItsBannerAndAsksForTheLanguageOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-looper work so the banner view has its text before it is read.
        Robo.settle();
        assertEquals("PLANES", text(activity.getWindow().getDecorView(), R.id.activity_main_planes_button));
        assertEquals("TANKS", text(activity.getWindow().getDecorView(), R.id.activity_main_tanks_button));
        assertEquals("NEWS", text(activity.getWindow().getDecorView(), R.id.activity_main_news_button));
        assertEquals("SEARCH PLAYER", text(activity.getWindow().getDecorView(), R.id.activity_main_search_button));
        assertEquals("ABOUT", text(activity.getWindow().getDecorView(), R.id.activity_main_about_button));
        assertEquals(activity.getString(R.string.main_screen_Legal), text(activity.getWindow().getDecorView(), R.id.activity_main_legal_text));
        assertEquals("Ad", text(activity.getWindow().getDecorView(), R.id.main_banner_ad_view));
        // Asserts that the first launch started LanguageActivity, and consumes that start.
        Robo.startNext(LanguageActivity.class);

        // A second launch in the same app must start nothing, because the language is asked for
        // only once.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aClosedMainMenuIsNoLongerRelabelled() {
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        LanguageActivity language = Robo.startNext(LanguageActivity.class);
        // The menu is destroyed before Russian is chosen, so its labels must stay in English.
        closed.pause().stop().destroy();
        Robo.click(language.getWindow().getDecorView(), R.id.btn_lang_ru);
        assertEquals("PLANES", text(closed.get().getWindow().getDecorView(), R.id.activity_main_planes_button));
    }

    @Test
    @Config(qualifiers = "ru")
    public void firstLanguageFollowsARussianSystem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ru", GlobalData.getInstance().currentLanguage);
        assertEquals("САМОЛЁТЫ", text(activity.getWindow().getDecorView(), R.id.activity_main_planes_button));
    }
}
