/*
 * Shows one news article inside a WebView. onStart builds the article URL from a host chosen by
 * language plus the path held by the root activity, then starts a Jsoup task off the UI thread.
 * That task keeps only the news-item markup, moves the title and date into TextViews, sanitizes
 * the rest and loads it with inline CSS. MyChromeClient moves full-screen custom views into a
 * separate frame while hiding the scroll view, and onStop, onDestroyView and onActivityCreated
 * hide such a view again. onPause stores the bitmap loadBitmapFromView returns for the submenu's
 * view, and onDestroyView paints it as the submenu frame's background.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.util.WTFragment;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class NewsDetails extends WTFragment {

    private GlobalData gd;
    private String URL;
    private WebView wvNews;
    private ScrollView svNews;
    private TextView tvDate;
    private TextView tvTitle;
    /**
     * Assigned in onActivityCreated and read in onStart, so onStart relies on that callback having
     * run first.
     */
    private RootActivity root;
    private MyChromeClient mClient;
    /**
     * Frame that receives full-screen custom views; it is GONE whenever mCustomView is null.
     */
    private FrameLayout mTargetView;
    /**
     * Non-null exactly while MyChromeClient shows a custom view; onStop, onDestroyView and
     * onActivityCreated test it or pass through onHideCustomView to leave that state.
     */
    private View mCustomView;
    private RelativeLayout ll2;
    private BlackMenu subMenu;
    /**
     * Set in onPause and consumed and cleared in onDestroyView; it stays null when the capture
     * threw.
     */
    private Bitmap subMenuBitmapReplacement;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shared_newsdetailsscreen, container, false);
        gd = GlobalData.getInstance();

        Log.d("TAG", "news on createview");

        // The submenu is a child fragment in its own frame; commit only schedules the add, and
        // onStart later sets its text.
        subMenu = new BlackMenu();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_shared_newsdetailsscreen_submenuframe, subMenu);
        transaction.commit();

        mClient = new MyChromeClient();

        svNews = (ScrollView)view.findViewById(R.id.sv_news);
        svNews.setVerticalFadingEdgeEnabled(true);

        wvNews = (WebView)view.findViewById(R.id.wv_news_details);
        // JavaScript and window opening are enabled because the cleaned content may keep iframes,
        // which the whitelist below allows.
        wvNews.getSettings().setJavaScriptEnabled(true);
        wvNews.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvNews.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Same color as the body style in the HTML that onPostExecute loads.
        wvNews.setBackgroundColor(Color.parseColor("#eeecd5"));
        // Routes full-screen requests from the page to MyChromeClient.
        wvNews.setWebChromeClient(mClient);

        tvDate = (TextView)view.findViewById(R.id.tv_news_details_date);
        tvTitle = (TextView)view.findViewById(R.id.tv_news_details_title);
        mTargetView = (FrameLayout)view.findViewById(R.id.target_view);
        ll2 = (RelativeLayout)view.findViewById(R.id.ll2);

        Log.d("TAG", "news on createview posle submenu");

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        subMenu.setText(getResources().getString(R.string.title_news));
        if (gd.currentLanguage.equals("ru"))
            URL = "http://warthunder.ru" + root.getCurrentUrl();
        else
            URL = "http://warthunder.com" + root.getCurrentUrl();


        Log.d("TAAAAAAAAAAAAAAAAAAAG", URL);
        // A new task runs on every onStart, because an AsyncTask can execute only once, so
        // returning to the fragment fetches the article again.
        new NewsDetailsTask().execute(URL);
    }

    @Override
    public void onStop() {

        // Leaves full-screen before stopping, so the frame is emptied, the callback is told and
        // the scroll view is visible again.
        if (mCustomView != null) {
            Log.d("LOG", "on destroy view razlicito od null");
            mClient.onHideCustomView();
        }
        else {
            Log.d("TAG", "ON STOP else");
        }
        wvNews.stopLoading();

        try {
            Log.d("Log", "u try u onPause");
            // WebView.onPause is looked up and called by reflection; any failure to find or invoke
            // it is ignored and the WebView then keeps running.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(wvNews, (Object[]) null);

        } catch (ClassNotFoundException cnfe) {
        } catch (NoSuchMethodException nsme) {
        } catch (InvocationTargetException ite) {
        } catch (IllegalAccessException iae) {
        }

        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        root = (RootActivity) getActivity();
        Log.d("TAG", "news on activity created");
        // Does nothing unless mCustomView is still set, since onHideCustomView checks it first.
        mClient.onHideCustomView();
    }

    @Override
    public void onPause() {

        try {
            // Captured before super.onPause; any exception leaves the field null, so onDestroyView
            // then skips the background swap.
            subMenuBitmapReplacement = loadBitmapFromView(subMenu.getView());
        }
        catch (Exception exc) {
            subMenuBitmapReplacement = null;
            exc.printStackTrace();
        }

        super.onPause();
        wvNews.stopLoading();

        try {
            Log.d("Log", "u try u onPause");
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(wvNews, (Object[]) null);

        } catch (ClassNotFoundException cnfe) {
        } catch (NoSuchMethodException nsme) {
        } catch (InvocationTargetException ite) {
        } catch (IllegalAccessException iae) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the pause of onPause and onStop.
        wvNews.onResume();
    }

    @Override
    public void onDestroyView() {

        // Sets the captured submenu image as the background of the submenu frame before the views
        // are torn down.
        if (subMenuBitmapReplacement != null) {

            BitmapDrawable d = new BitmapDrawable(getResources(), subMenuBitmapReplacement);

            FrameLayout v = (FrameLayout) getView().findViewById(R.id.fragment_shared_newsdetailsscreen_submenuframe);

            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
                v.setBackgroundDrawable(d);
            }
            else
            {
                v.setBackground(d);
            }

            // Cleared so that a later onDestroyView does not reuse an old capture.
            subMenuBitmapReplacement = null;
        }

        super.onDestroyView();

        if (mCustomView != null) {
            Log.d("LOG", "on destroy view razlicito od null");
            mClient.onHideCustomView();
        }
        else {
            Log.d("TAG", "ON destroy view else");
        }

        super.onDestroyView();
    }

    /**
     * doInBackground fills the String fields and onPostExecute reads them on the UI thread. After
     * an IOException they stay null, and the title says there is no connection.
     */
    private class NewsDetailsTask extends AsyncTask<String, Void, Void> {

        /**
         * realContent is null only after an IOException, which is how onPostExecute tells failure
         * from success.
         */
        String titleStr, dateStr, data, realContent, newUrl;
        @Override
        protected void onPreExecute() {
            Log.d("TAG", "onPreExecute");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... urls) {
            Log.d("TAG", "doInBackground");
            try {
                Log.d("TAG", "u try");
                Document doc = Jsoup.connect(urls[0]).get();
                // When nothing matches, the texts below are "" and realContent is still set, so
                // the screen shows an empty article rather than the no-connection message.
                Elements d = doc.select("div[class=news-item]"); //cela newsa
                Elements title = d.select("h1"); //naslov
                Elements date = d.select("span[class=date]"); //datum

                titleStr = title.text();
                // The date comes from the whole news-item text, keeping its first two
                // space-separated tokens, e.g. "a b c d" gives "a b", and a single token alone.
                dateStr = d.text();
                // split always returns at least one element, so items1[0] is safe even when the
                // text is empty.
                String[] items1 = dateStr.split(" ");
                String date1 = items1[0];
                String month = items1.length > 1 ? items1[1] : "";
                dateStr = (date1 + " " + month).trim();

                // These removals detach elements from the document after the title and date were
                // read, so the WebView body does not show them again.
                d.select("a[class=discuss]").remove(); //len komentara
                d.select("div[class=social]").remove();//social deo
                d.select("h1").remove();
                d.select("span[class=date]").remove();


                newUrl = urls[0];
                Elements imgs = d.select("img");
                // This is the src of the first img that has one, or "" when none does.
                String imgSrc = imgs.attr("src");
                Log.d("IMG SRC: ", imgSrc);
                // image paths relative to the site's root get the site host prepended
                if (!imgSrc.contains("warthunder") && imgSrc.startsWith("/") && !imgSrc.startsWith("//"))
                {
                    Log.d("IMG SRC nema war thunder: ", imgSrc);
                    String finalImg;
                    if (gd.currentLanguage.equals("ru"))
                        finalImg = "http://warthunder.ru" + imgSrc;
                    else
                        finalImg = "http://warthunder.com" + imgSrc;
                    if (imgs != null && !imgs.isEmpty()) {
                        // Only the first img element is rewritten; the clean call below resolves
                        // other relative links against newUrl.
                        imgs.get(0).removeAttr("src");
                        imgs.get(0).attr("src", finalImg);
                        Log.d("IMG SRC U IF: ", imgs.get(0).toString());

                    }
                }
                data = d.toString();
                // Relaxed whitelist plus hr and iframe with the listed attributes; iframe src must
                // be http or https, and anything not allowed is dropped.
                realContent = Jsoup.clean(data, newUrl, Whitelist.relaxed()
                        .addTags("hr", "iframe")
                        .addAttributes("iframe", "src", "width", "height", "frameborder", "allowfullscreen")
                        .addProtocols("iframe", "src", "http", "https"));

                Log.d("NEWS ITEM: ", realContent);
            }
            catch (IOException e) {
                Log.d("TAG", "doInBackground exception");
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (realContent == null) {
                tvTitle.setText(R.string.news_feed_no_internet);
                return;
            }
            tvTitle.setText(titleStr);
            tvDate.setText(dateStr);
            // Wraps the content in a page whose CSS stretches images, iframes and objects to the
            // full width and colors strong text and rules.
            String htmlString = "<html><head><style type=\"text/css\">body { background-color:#eeecd5; font-size:medium;   text-align: left;  line-height:130%}iframe {max-width: 100%; width:100%; height: auto;} img {display: block; width: 100% !important; height: auto !important;} a{color:b65e00; text-decoration:none; } object{max-width: 100%; width:100%; height: auto;} strong{color:#b65e00;} hr{border-top: 1px solid #b65e00!important; clear: both;}</style></head><body>" + realContent + "</body></html>";

            // The base URL is the .com host for both languages; relative links still left in the
            // content resolve against it.
            wvNews.loadDataWithBaseURL("http://warthunder.com/", htmlString, "text/html", "UTF-8", null);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Moves full-screen content requested by the page into mTargetView and back, sharing
     * mCustomView and the views with the fragment.
     */
    class MyChromeClient extends WebChromeClient {

        private WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The callback is kept so onHideCustomView can tell the WebView the view was
            // dismissed.
            mCustomViewCallback = callback;
            mTargetView.addView(view);
            mCustomView = view;
            // The article is hidden and the frame is raised above the other children so the custom
            // view covers the screen.
            svNews.setVisibility(View.INVISIBLE);
            mTargetView.setVisibility(View.VISIBLE);
            mTargetView.bringToFront();
        }

        @Override
        public void onHideCustomView() {
            // The guard makes repeated calls do nothing; because the callback is set together with
            // mCustomView, it is non-null here.
            if (mCustomView != null) {
                mCustomView.setVisibility(View.GONE);
                mTargetView.removeView(mCustomView);
                mCustomView = null;
                mTargetView.setVisibility(View.GONE);
                mCustomViewCallback.onCustomViewHidden();
                svNews.setVisibility(View.VISIBLE);
            }
        }

    }

}
