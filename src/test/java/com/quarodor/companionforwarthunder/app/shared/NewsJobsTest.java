/*
 * Checks the news screen against a local SiteServer that is started before and stopped after each
 * test. The screen lists the site's three items, and each row loads its thumbnail. Opening an item
 * shows a cleaned-up article, and two backs return to the list and then finish. With no network or
 * no site, a retry button stays up until a load succeeds. With AsyncTask jobs held back, the list
 * fills only once the main looper delivers the result.
 */
package com.quarodor.companionforwarthunder.app.shared;

import static com.quarodor.companionforwarthunder.app.Robo.back;
import static com.quarodor.companionforwarthunder.app.Robo.click;
import static com.quarodor.companionforwarthunder.app.Robo.settle;
import static com.quarodor.companionforwarthunder.app.Robo.text;
import static com.quarodor.companionforwarthunder.app.Robo.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.Robo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    SiteServer site;

    @Before
    public void startSite() throws Exception {
        // startSite points the http proxy properties at the server, so the app's web requests
        // reach it.
        site = Robo.startSite();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void newsListsTheSitesItemsAndOpensAnArticle() throws Exception {
        final RootActivity root = VehicleJobsTest.open(R.id.activity_main_news_button);
        final ListView list = (ListView) root.findViewById(R.id.lv_news);
        // The list is filled asynchronously, so the test waits until all three items are there.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("NEWS", text(VehicleJobsTest.screen(root), R.id.fragment_shared_blackmenu_text));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Winter update", text(row, R.id.tv_news_title));
        assertEquals("New vehicles and winter maps arrive.", text(row, R.id.tv_news_txt));
        assertEquals("12 December", text(row, R.id.tv_news_date));
        final ImageView image = (ImageView) row.findViewById(R.id.iv_news);
        // The thumbnail arrives from a background download; the drawable is set only once it is
        // posted back.
        waitFor(() -> image.getDrawable() != null);

        // Position 1 is the second item, "Tank event".
        list.performItemClick(row, 1, 1);
        settle();
        final View details = VehicleJobsTest.screen(root);
        // Details load asynchronously, and a non-empty title shows they have arrived.
        waitFor(() -> text(details, R.id.tv_news_details_title).length() > 0);
        assertEquals("Tank event", text(details, R.id.tv_news_details_title));
        assertEquals("5 December", text(details, R.id.tv_news_details_date));
        // The article HTML is given to the WebView through loadDataWithBaseURL; the checks confirm
        // it keeps the paragraph and the absolute image URL and drops the Discuss and Share parts
        // and the h1.
        String body = shadowOf((WebView) details.findViewById(R.id.wv_news_details)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("<p>Play tank battles this weekend to earn a decal.</p>"));
        assertTrue(body, body.contains("src=\"http://warthunder.com/upload/news/2-tank-event-big.png\""));
        assertTrue(body, !body.contains("Discuss") && !body.contains("Share") && !body.contains("<h1>"));

        // The first back returns to the list and the second finishes the activity.
        back(root);
        assertEquals("NEWS", text(VehicleJobsTest.screen(root), R.id.fragment_shared_blackmenu_text));
        back(root);
        assertTrue(root.isFinishing());
    }

    @Test
    public void newsThatCannotLoadShowRetryThatLoadsOnceTheSiteAnswers() throws Exception {
        // goOffline returns the previous network so that goOnline can restore it.
        NetworkInfo online = Robo.goOffline();
        RootActivity root = VehicleJobsTest.open(R.id.activity_main_news_button);
        final View news = VehicleJobsTest.screen(root);
        assertEquals(View.VISIBLE, news.findViewById(R.id.tv_news_no_connection).getVisibility());
        assertEquals(View.VISIBLE, news.findViewById(R.id.btn_news_retry).getVisibility());

        Robo.goOnline(online);
        // The network is back but the site is down, so the retry fails and the button reappears.
        site.stop();
        click(news, R.id.btn_news_retry);
        waitFor(() -> news.findViewById(R.id.btn_news_retry).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, news.findViewById(R.id.tv_news_no_connection).getVisibility());

        site = Robo.startSite();
        click(news, R.id.btn_news_retry);
        // Retry hides itself at once, before the load completes.
        assertEquals(View.GONE, news.findViewById(R.id.btn_news_retry).getVisibility());
        final ListView list = (ListView) news.findViewById(R.id.lv_news);
        waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void newsShowOnceLoadedAndPostsWithAShortDateOrNoTextToo() throws Exception {
        List<Runnable> background = new ArrayList<Runnable>();
        // AsyncTask background jobs are collected here instead of running, so the test runs each
        // one by hand.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        RootActivity root = VehicleJobsTest.open(R.id.activity_main_news_button);
        ListView list = (ListView) root.findViewById(R.id.lv_news);
        // Running the fetch alone leaves the list empty; the rows appear only after settle lets
        // the main looper deliver the result.
        background.remove(0).run();
        assertEquals(0, list.getAdapter().getCount());
        settle();
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Hotfix", text(row, R.id.tv_news_title));
        // The third item has no text and a short date, shown as an empty string and "Today".
        assertEquals("", text(row, R.id.tv_news_txt));
        assertEquals("Today", text(row, R.id.tv_news_date));
    }
}
