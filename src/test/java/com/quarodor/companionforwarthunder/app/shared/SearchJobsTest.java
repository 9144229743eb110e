/*
 * Covers player search and comparison against a local SiteServer. Setup opens the main menu and
 * consumes the first-run LanguageActivity start, so later checks of started activities see only
 * the ones that search started. enterNick types a nick into the dialog a button opens, and
 * findPlayer uses it to open a profile and wait until it is filled. The tests cover known and
 * unknown nicks and being offline. They also cover switching game modes, comparing two players,
 * and failed fetches, which must leave the shown data in place.
 */
package com.quarodor.companionforwarthunder.app.shared;

import static com.quarodor.companionforwarthunder.app.Robo.click;
import static com.quarodor.companionforwarthunder.app.Robo.settle;
import static com.quarodor.companionforwarthunder.app.Robo.text;
import static com.quarodor.companionforwarthunder.app.Robo.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarodor.companionforwarthunder.app.MainActivity;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.Robo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    SiteServer site;
    /**
     * The main menu's decor view, used as the root for clicks and as a Context for string
     * resources.
     */
    View main;

    @Before
    public void start() throws Exception {
        site = Robo.startSite();
        main = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // Consumes the language prompt started by the first launch.
        Robo.startNext(LanguageActivity.class);
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /** Types the nick into the dialog the click opened and presses its positive button. */
    static void enterNick(View screen, int button, String nick) throws Exception {
        click(screen, button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(nick);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The pause gives the background fetch real time to finish before settle runs the main
        // looper.
        Thread.sleep(300);
        settle();
    }

    static RootActivity findPlayer(View main, String nick) throws Exception {
        enterNick(main, R.id.activity_main_search_button, nick);
        // peek does not consume the intent, so startNext can still take it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        final RootActivity root = Robo.startNext(RootActivity.class);
        // The profile is filled asynchronously, and a non-empty username shows it has arrived.
        waitFor(() -> text(VehicleJobsTest.screen(root), R.id.tv_search_username).length() > 0);
        return root;
    }

    @Test
    public void knownNickOpensTheProfile() throws Exception {
        RootActivity root = findPlayer(main, "Pilot1");
        View player = VehicleJobsTest.screen(root);
        // A RootActivity opened by search carries the vehicleType "search".
        assertEquals("search", root.vehicleType);
        assertEquals("Pilot1", text(player, R.id.tv_search_username));
        assertEquals("Registration date", text(player, R.id.tv_search_reg_date));
        // The value carries a leading space, as the check shows.
        assertEquals(" 12.03.2013", text(player, R.id.tv_search_reg_date_value));
        assertEquals("Aces High", text(player, R.id.tv_search_squadron_value));
        assertEquals("Germany", text(player, R.id.tv_search_germany));
        assertEquals("15", text(player, R.id.tv_search_germany_planes));
        assertEquals("8", text(player, R.id.tv_search_germany_medals));
        assertEquals("Victories", text(player, R.id.tv_search_victories));
        assertEquals("120", text(player, R.id.tv_search_victories_value));
        // These values match the arcade numbers checked later, so the profile opens in arcade
        // mode.
        assertEquals("3d 1h", text(player, R.id.tv_search_playtime_value));
        final View avatar = player.findViewById(R.id.ivUser);
        waitFor(() -> ((android.widget.ImageView) avatar).getDrawable() != null);
        Robo.back(root);
        assertTrue(root.isFinishing());
    }

    @Test
    public void unknownNickToastsAndOpensNothing() throws Exception {
        enterNick(main, R.id.activity_main_search_button, "Nobody");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // An unknown nick shows the search_no_player toast and starts no activity.
        assertEquals(main.getContext().getString(R.string.search_no_player), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offlineSearchSaysSo() {
        Robo.goOffline();
        click(main, R.id.activity_main_search_button);
        // When offline, the search button shows a dialog titled news_feed_no_internet instead of
        // asking for a nick.
        assertEquals(main.getContext().getString(R.string.news_feed_no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void playerScreenSwitchesModesSearchesAndCompares() throws Exception {
        RootActivity root = findPlayer(main, "Pilot1");
        final View player = VehicleJobsTest.screen(root);
        // Each mode button swaps the figures: realistic shows 85, simulator 10, and arcade 120
        // again.
        click(player, R.id.btn_search_realistic);
        assertEquals("85", text(player, R.id.tv_search_victories_value));
        assertEquals("1d 12h", text(player, R.id.tv_search_playtime_value));
        click(player, R.id.btn_search_simulator);
        assertEquals("10", text(player, R.id.tv_search_victories_value));
        assertEquals("Play time", text(player, R.id.tv_search_playtime));
        click(player, R.id.btn_search_arcade);
        assertEquals("120", text(player, R.id.tv_search_victories_value));

        // Compare joins both players' values with "/", with the shown player first:
        // "Pilot1/Tanker2" and "120/60".
        enterNick(player, R.id.tv_search_compare, "Tanker2");
        waitFor(() -> text(player, R.id.tv_search_username).equals("Pilot1/Tanker2"));
        assertEquals("120/60", text(player, R.id.tv_search_victories_value));
        assertEquals("15/30", text(player, R.id.tv_search_germany_planes));
        CharSequence value = ((TextView) player.findViewById(R.id.tv_search_victories_value)).getText();
        StyleSpan bold = ((Spanned) value).getSpans(0, value.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The bold span ends at 3, the end of "120" in "120/60".
        assertEquals(3, ((Spanned) value).getSpanEnd(bold));
        click(player, R.id.btn_search_realistic);
        // The comparison carries over to other modes, for example 85/140 and 48%/58% in realistic.
        assertEquals("85/140", text(player, R.id.tv_search_victories_value));
        assertEquals("48%/58%", text(player, R.id.tv_search_win_ratio_value));
        click(player, R.id.btn_search_simulator);
        assertEquals("45%/41%", text(player, R.id.tv_search_win_ratio_value));

        // A compare with an unknown nick toasts and leaves the existing comparison shown.
        enterNick(player, R.id.tv_search_compare, "Nobody");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("45%/41%", text(player, R.id.tv_search_win_ratio_value));

        // Search replaces the comparison with the new player alone.
        enterNick(player, R.id.tv_search_search, "Tanker2");
        waitFor(() -> text(player, R.id.tv_search_username).equals("Tanker2"));
        assertEquals("60", text(player, R.id.tv_search_victories_value));
        assertEquals("Iron Fist", text(player, R.id.tv_search_squadron_value));

        // Offline, compare opens the no-internet dialog instead of asking for a nick.
        Robo.goOffline();
        click(player, R.id.tv_search_compare);
        assertEquals(main.getContext().getString(R.string.news_feed_no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void fetchesThatFailSayThereIsNoConnection() throws Exception {
        String noConnection = main.getContext().getString(R.string.news_feed_no_internet);
        // With the site down, a search from the menu toasts news_feed_no_internet and starts
        // nothing.
        site.stop();
        enterNick(main, R.id.activity_main_search_button, "Pilot1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(noConnection, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        site = Robo.startSite();
        enterNick(main, R.id.activity_main_search_button, "Pilot1");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The site stops after the profile screen was requested but before it loads, so the screen
        // toasts a second time and hides its internet-check layout.
        site.stop();
        RootActivity root = Robo.startNext(RootActivity.class);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(noConnection, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, root.findViewById(R.id.rl_search_internet_check).getVisibility());
    }

    @Test
    public void playerScreenKeepsWhatItShowsUntilAnotherPlayerHasLoaded() throws Exception {
        RootActivity root = findPlayer(main, "Pilot1");
        final View player = VehicleJobsTest.screen(root);
        List<Runnable> background = new ArrayList<Runnable>();
        // From here each lookup queues two background jobs, which the test runs one at a time.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        enterNick(player, R.id.tv_search_compare, "Tanker2");
        background.remove(0).run();
        settle();
        background.remove(0).run();
        // Until the main looper delivers the result, the screen still shows the single player, so
        // realistic gives 85.
        player.findViewById(R.id.btn_search_realistic).performClick();
        assertEquals("85", text(player, R.id.tv_search_victories_value));
        settle();
        // After settle the comparison replaces it, and the figures shown are "120/60".
        assertEquals("120/60", text(player, R.id.tv_search_victories_value));

        enterNick(player, R.id.tv_search_compare, "Pilot1");
        background.remove(0).run();
        settle();
        // The site stops before the second job runs, so that job fails: one toast, and the
        // comparison stays.
        site.stop();
        background.remove(0).run();
        settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(main.getContext().getString(R.string.news_feed_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("120/60", text(player, R.id.tv_search_victories_value));

        // With the site still down, the first job of this search fails and toasts a second time;
        // the comparison remains.
        enterNick(player, R.id.tv_search_search, "Tanker2");
        background.remove(0).run();
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Pilot1/Tanker2", text(player, R.id.tv_search_username));
    }
}
