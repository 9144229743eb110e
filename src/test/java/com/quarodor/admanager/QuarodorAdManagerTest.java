/*
 * Drives QuarodorAdManager end to end against a local SiteServer. setUp points MediationServerUrl
 * at that server's port and records each listener callback as a string in arrival order. The tests
 * go from selectAdNetwork to requestAd to displayAd, and each step waits on the events list or on
 * the report paths the site records. They cover a banner, an interstitial, a failed load and a bad
 * selection answer.
 */
package com.quarodor.admanager;

import static com.quarodor.companionforwarthunder.app.Robo.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.quarodor.companionforwarthunder.app.Robo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class QuarodorAdManagerTest {

    /**
     * The site records each path it receives in site.reports, which the tests read to check the
     * adReady and adFailed reports.
     */
    SiteServer site;
    Activity activity;
    QuarodorAdManager manager = new QuarodorAdManager();
    /**
     * Callbacks append in order, and tests assert by index: events.get(0) is the selection outcome
     * and events.get(1) is the load outcome.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        site = Robo.startSite();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.AppId = "companion-test";
        // Uses the port the site actually bound, so mediation calls reach this server.
        manager.MediationServerUrl = "http://127.0.0.1:" + site.port();
        manager.listeners.add(new QuarodorAdManager.QuarodorAdManagerListener() {
            public void onSelectAdNetworkSuccess(QuarodorAdType adType) { events.add("selected " + adType); }
            public void onSelectAdNetworkFailed() { events.add("select failed"); }
            public void onRequestAdSuccess() { events.add("ad ready"); }
            public void onRequestAdFail() { events.add("ad failed"); }
        });
    }

    @After
    public void stopSite() {
        site.stop();
    }

    void select(QuarodorAdType type) throws Exception {
        manager.selectAdNetwork(type);
        // Returns on the first callback of either kind, success or failure, so callers check
        // events.get(0) themselves.
        waitFor(() -> !events.isEmpty());
    }

    @Test
    public void bannerIsSelectedRequestedReportedAndDisplayed() throws Exception {
        manager.addAdAdapter(new AdMobAdAdapter(activity, "banner-unit", "interstitial-unit"));
        select(QuarodorAdType.Banner);
        assertEquals("selected Banner", events.get(0));
        manager.requestAd();
        // Waits for both the load callback and the server-side report, since the report comes from
        // a separate request.
        waitFor(() -> events.size() == 2 && site.reports.size() == 1);
        assertEquals("ad ready", events.get(1));
        // The report path carries the AppId set in setUp and the adapter name AdMob.
        assertEquals("/api/adReady/companion-test/2/AdMob/Unknown", site.reports.get(0));
        FrameLayout frame = new FrameLayout(activity);
        manager.displayAd(frame);
        assertTrue(frame.getChildAt(0) instanceof AdView);
        // A second, fresh container still receives an AdView, so the loaded banner can be shown
        // again after its first host is gone.
        FrameLayout frameOfARecreatedActivity = new FrameLayout(activity);
        manager.displayAd(frameOfARecreatedActivity);
        assertTrue(frameOfARecreatedActivity.getChildAt(0) instanceof AdView);
    }

    @Test
    public void interstitialIsShownOnceLoaded() throws Exception {
        manager.addAdAdapter(new AdMobAdAdapter(activity, "banner-unit", "interstitial-unit"));
        select(QuarodorAdType.Interstitial);
        manager.requestAd();
        waitFor(() -> events.size() == 2);
        manager.displayAd(new FrameLayout(activity));
        // An interstitial appears as a dialog, so the test checks the latest dialog rather than
        // the frame.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adapterWithoutAdUnitReportsTheFailure() throws Exception {
        // With no ad unit ids the load fails, giving "ad failed" and an adFailed report instead of
        // adReady.
        manager.addAdAdapter(new AdMobAdAdapter(activity, null, null));
        select(QuarodorAdType.Banner);
        manager.requestAd();
        waitFor(() -> events.size() == 2 && site.reports.size() == 1);
        assertEquals("ad failed", events.get(1));
        assertEquals("/api/adFailed/companion-test/2/AdMob/Unknown", site.reports.get(0));
    }

    @Test
    public void answerThatIsNotTheExpectedJsonFailsTheSelection() throws Exception {
        // No adapter is added here; an app id the site does not know makes the selection fail, so
        // the first event is "select failed".
        manager.AppId = "unknown-app";
        select(QuarodorAdType.Banner);
        assertEquals("select failed", events.get(0));
    }
}
