/*
 * Exercises app-wide behaviour: switching language relabels open and newly started menus, the
 * About screen, the sliding side menu with its back handling, and the once-only interstitial.
 * Screens are reached through VehicleJobsTest.open with a main-menu button id, which yields the
 * RootActivity. VehicleJobsTest.screen gives the view of the screen currently shown in it.
 * Robo.click and Robo.back settle the main looper after each action, so the assertions see the
 * result.
 */
package com.quarodor.companionforwarthunder.app.shared;

import static com.quarodor.companionforwarthunder.app.Robo.back;
import static com.quarodor.companionforwarthunder.app.Robo.click;
import static com.quarodor.companionforwarthunder.app.Robo.settle;
import static com.quarodor.companionforwarthunder.app.Robo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.MainActivity;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    @Test
    public void languageChoiceRelabelsTheMenuAndStartsItAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LanguageActivity language = Robo.startNext(LanguageActivity.class);
        click(language.getWindow().getDecorView(), R.id.btn_lang_ru);
        // The choice is stored under "appLanguage" in the "WarThunderSettings" preferences.
        assertEquals("ru", main.getSharedPreferences("WarThunderSettings", Context.MODE_PRIVATE).getString("appLanguage", ""));
        // The menu that is already open is relabelled in place, and a new main menu is also
        // started.
        assertEquals("САМОЛЁТЫ", text(main.getWindow().getDecorView(), R.id.activity_main_planes_button));
        assertEquals("О ПРИЛОЖЕНИИ", text(main.getWindow().getDecorView(), R.id.activity_main_about_button));
        MainActivity russian = Robo.startNext(MainActivity.class);
        assertEquals("ТАНКИ", text(russian.getWindow().getDecorView(), R.id.activity_main_tanks_button));
        // GlobalData's localized lookups follow the choice as well, not just the views.
        assertEquals("СССР", GlobalData.getInstance().getLocalizedText(R.string.menu_ussr));

        // Switching back relabels the Russian menu in place and starts another main menu in
        // English.
        click(language.getWindow().getDecorView(), R.id.btn_lang_en);
        assertEquals("TANKS", text(russian.getWindow().getDecorView(), R.id.activity_main_tanks_button));
        assertEquals("TANKS", text(Robo.startNext(MainActivity.class).getWindow().getDecorView(), R.id.activity_main_tanks_button));
    }

    @Test
    public void aboutShowsAddressAndVersionUnderTheBlackHeader() {
        RootActivity root = VehicleJobsTest.open(R.id.activity_main_about_button);
        View about = VehicleJobsTest.screen(root);
        assertEquals("ABOUT", text(about, R.id.fragment_shared_blackmenu_text));
        CharSequence url = ((android.widget.TextView) about.findViewById(R.id.tv_about_url)).getText();
        // The address is a link, so its URL is read from the URLSpan rather than from the plain
        // text.
        assertEquals("http://companion.example", ((Spanned) url).getSpans(0, url.length(), URLSpan.class)[0].getURL());
        assertEquals("2.0", text(about, R.id.tv_about_version));
        // About is a single screen, so one back finishes the RootActivity.
        back(root);
        assertTrue(root.isFinishing());
    }

    @Test
    public void sideMenuSlidesOutAndInAndBackClosesItFirst() {
        RootActivity root = VehicleJobsTest.open(R.id.activity_main_planes_button);
        RelativeLayout menu = (RelativeLayout) root.findViewById(R.id.activity_root_menu_frame);
        // A hidden menu sits off screen with a positive left margin; an open menu has a margin of
        // 0.
        int hidden = ((RelativeLayout.LayoutParams) menu.getLayoutParams()).leftMargin;
        assertTrue(hidden > 0);
        click(root.getWindow().getDecorView(), R.id.activity_root_menubutton_frame);
        assertEquals(0, ((RelativeLayout.LayoutParams) menu.getLayoutParams()).leftMargin);
        click(root.getWindow().getDecorView(), R.id.activity_root_menubutton_frame);
        assertEquals(hidden, ((RelativeLayout.LayoutParams) menu.getLayoutParams()).leftMargin);

        click(root.getWindow().getDecorView(), R.id.activity_root_menubutton_frame);
        // Back with the menu open only closes the menu and does not finish the activity.
        back(root);
        assertEquals(hidden, ((RelativeLayout.LayoutParams) menu.getLayoutParams()).leftMargin);
        assertFalse(root.isFinishing());

        ListView items = (ListView) root.findViewById(R.id.activity_root_menu);
        // Item 1 is "MORE APPS" and opens a new dialog; item 0 finishes the root activity.
        assertEquals("MORE APPS", text(items.getAdapter().getView(1, null, items), R.id.item_menu_text));
        Dialog before = ShadowDialog.getLatestDialog();
        items.performItemClick(null, 1, 1);
        settle();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        items.performItemClick(null, 0, 0);
        assertTrue(root.isFinishing());
    }

    @Test
    public void onlyTheFirstRootActivityShowsAnInterstitial() {
        // interstitialCount is static and so survives between tests; resetting it makes this
        // RootActivity count as the first.
        RootActivity.interstitialCount = 0;
        RootActivity root = VehicleJobsTest.open(R.id.activity_main_about_button);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // A second RootActivity with the same intent must show no new dialog, so the latest dialog
        // is still the first one.
        Robolectric.buildActivity(RootActivity.class, root.getIntent()).setup();
        settle();
        assertSame(first, ShadowDialog.getLatestDialog());
    }
}
