/*
 * Runs the app's home screen. After initializing the shared GlobalData singleton, it wires five
 * buttons. Four of them start RootActivity with a "vehicleType" extra naming the screen to show.
 * The search button asks for a nickname, checks the profile page in a background SearchTask, and
 * only then opens RootActivity in search mode. A local "AppLanguageChanged" broadcast relabels the
 * buttons and legal text in place; the receiver is registered in onCreate and removed in
 * onDestroy. On the first launch, tracked by a "firstTime" flag in private preferences, the
 * language picker opens on top of this screen.
 */
package com.quarodor.companionforwarthunder.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quarodor.admanager.QuarodorAdManager;
import com.quarodor.companionforwarthunder.app.shared.LanguageActivity;
import com.quarodor.companionforwarthunder.app.shared.RootActivity;
import com.quarodor.companionforwarthunder.app.util.Utils;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MainActivity extends Activity {

    /**
     * Name of the private preferences file; the only key used with it here is "firstTime", read
     * and written in onCreate.
     */
    public static final String PREFS_NAME = "WarThunderCompanion";
    private SharedPreferences mPrefs;
    GlobalData gd;
    /**
     * ad variables
     */
    public static QuarodorAdManager adManager;
    private Button btnSearch;
    private Button btnAbout;
    private Button btnNews;
    Button uiPlanesButton;
    Button uiTanksButton;
    TextView uiLegal;

    private String SearchUrl;
    /**
     * Written by the search dialog's positive button just before SearchTask starts; doInBackground
     * reads finalUrl and onPostExecute reads playerName, so both hold the most recent dialog input
     * when the task uses them.
     */
    private String finalUrl;
    private String playerName;
    /**
     * Set from the launching intent's "lang" boolean extra only when that extra is present;
     * otherwise it stays false.
     */
    private boolean isLang = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("CWT", "MainActivity onCreate");

        // Init must run before SearchUrl is built below, because the URL takes its language
        // segment from gd.currentLanguage.
        gd = GlobalData.getInstance();
        gd.Init(this);

        // hasExtra guards the getExtras call, so an intent without this extra never reaches
        // getBoolean.
        if(getIntent().hasExtra("lang")) {
            isLang = getIntent().getExtras().getBoolean("lang");
        }

        // The language part is fixed when the activity is created, and the language-change
        // receiver below only relabels views. For example, with currentLanguage "en" the string
        // ends in "/en/community/userinfo/?nick=", and a nick of Pilot1 is appended directly after
        // the equals sign, URL-encoded.
        SearchUrl= "http://warthunder.com/"+gd.currentLanguage+"/community/userinfo/?nick=";

        //remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The two window calls above come before setContentView, since Android requires
        // requestWindowFeature to be called before content is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        uiPlanesButton = (Button) findViewById(R.id.activity_main_planes_button);
        uiTanksButton = (Button) findViewById(R.id.activity_main_tanks_button);
        btnNews = (Button) findViewById(R.id.activity_main_news_button);
        btnSearch = (Button) findViewById(R.id.activity_main_search_button);
        btnAbout = (Button) findViewById(R.id.activity_main_about_button);
        uiLegal = (TextView) findViewById(R.id.activity_main_legal_text);

        // Only local broadcasts whose action is exactly "AppLanguageChanged" reach
        // mMessageReceiver; this registration is undone in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("AppLanguageChanged"));

        btnSearch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // check for Internet status
                if (Utils.isConnected(getApplicationContext())) {
                    // Reached only while Utils.isConnected reports a connection; otherwise the
                    // else branch shows a notice and no search starts.
                    AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

                    // Set dialog title
                    alert.setTitle(MainActivity.this.getResources().getString(R.string.search_dialog_title));

                    // Set an EditText view to get user input
                    final EditText input = new EditText(MainActivity.this);

                    // Set hint for EditText view
                    input.setHint(MainActivity.this.getResources().getString(R.string.search_dialog_hint));

                    // Add EditText control to the alert
                    alert.setView(input);

                    // Set positive button (search)
                    alert.setPositiveButton(MainActivity.this.getResources().getString(R.string.search_dialog_search), new DialogInterface.OnClickListener() {

                        // Uri.encode escapes characters such as spaces, so a nick of Red Baron
                        // becomes Red%20Baron at the end of the query.
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Get user input
                            playerName = input.getText().toString();

                            // Construct the player profile url and log it
                            finalUrl = SearchUrl + Uri.encode(playerName);
                            // Search task checks the page: opens the results if the player exists,
                            // otherwise shows a toast that there is no such player.
                            new SearchTask().execute();

                            // execute only queues the background fetch, so this line logs the URL
                            // before the page has been read.
                            Log.d("URL", finalUrl);

                        }
                    });

                    // set Cancel button (return to previous state)
                    alert.setNegativeButton(MainActivity.this.getResources().getString(R.string.search_dialog_cancel), new DialogInterface.OnClickListener() {
                        // An empty listener is enough, because clicking an AlertDialog button
                        // dismisses the dialog by default.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // if Cancel button pressed => cancel the AlertDialog
                        }
                    });
                    alert.show();
                } else {
                    // Shown instead of the search dialog when offline; the same no-internet string
                    // serves as both title and message, and OK only dismisses.
                    AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

                    // Set dialog title
                    alert.setTitle(MainActivity.this.getResources().getString(R.string.news_feed_no_internet));
                    alert.setMessage(MainActivity.this.getResources().getString(R.string.news_feed_no_internet));
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    alert.show();
                }

            }
        });

        btnNews.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // open RootActivity with the news list
                Intent news = new Intent(getApplicationContext(), RootActivity.class);
                // All four navigation buttons build this same intent and differ only in
                // "vehicleType": "news" here, then "plane", "tank" and "about"; the search path
                // uses "search" plus a "player" extra. CLEAR_TOP closes activities above an
                // existing RootActivity in the task instead of stacking more screens on it.
                news.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                news.putExtra("vehicleType", "news");
                startActivity(news);
            }
        });

        uiPlanesButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {


                Intent planes = new Intent(getApplicationContext(), RootActivity.class);
                planes.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                planes.putExtra("vehicleType", "plane");
                startActivity(planes);
            }
        });

        uiTanksButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent tank = new Intent(getApplicationContext(), RootActivity.class);
                tank.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                tank.putExtra("vehicleType", "tank");
                startActivity(tank);
            }
        });

        btnAbout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent about = new Intent(getApplicationContext(), RootActivity.class);
                about.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                about.putExtra("vehicleType", "about");
                startActivity(about);

            }
        });
        // load banner ad
        AdView mAdView = (AdView) findViewById(R.id.main_banner_ad_view);
        // The banner request carries no extra options; loadAd works asynchronously and does not
        // hold up the rest of onCreate.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // get preference
        mPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key reads as true, so the very first launch takes this branch; commit writes
        // synchronously, so the flag is already stored as false before LanguageActivity opens and
        // later launches skip it.
        boolean firstTime = mPrefs.getBoolean("firstTime", true);
        if(firstTime)
        {
            // if it's first time, set to false and open language selection
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putBoolean("firstTime", false);
            editor.commit();

            Intent languageIntent = new Intent(this, LanguageActivity.class);

            // LanguageActivity is started on top of this screen, which stays underneath it.
            startActivity(languageIntent);



        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the receiver from setting text on views of a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Fetches the profile page off the main thread, then picks one of three outcomes in
     * onPostExecute on the main thread: fetch failed, player found, or player not found.
     */
    private class SearchTask extends AsyncTask<Void, Void, Void> {

        /**
         * img stays null if the fetch throws, and onPostExecute reads that as a connection
         * failure.
         */
        Elements img, e;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Jsoup throws IOException on network or HTTP errors, and the catch below leaves
                // img null.
                Document doc = Jsoup.connect(finalUrl).get();

                e = doc.select("div[id=__container]");
                // The attribute selector compares the whole style text exactly, so only an image
                // whose style matches character for character is selected; a non-empty result
                // marks the not-found page.
                img = doc.select("img[style=max-width: 450px; margin: 0 auto;display: block;]");
                Log.d("TAGgggggggggggggggggggggggggggggggggggg", "" + img.toString());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // The Void result is always null; the outcome passes to onPostExecute through the img
            // field instead.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // img stays null when the page could not be fetched; the image is only present on the
            // page when the player was not found
            if(img == null)
            {
                Toast.makeText(getApplicationContext(), MainActivity.this.getResources().getString(R.string.news_feed_no_internet), Toast.LENGTH_LONG).show();
            }
            else if(img.isEmpty())
            {
                // An empty selection counts as a found player, so RootActivity opens in search
                // mode with the raw, unencoded nickname in the "player" extra.
                Intent search = new Intent(getApplicationContext(), RootActivity.class);
                search.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                search.putExtra("vehicleType", "search");
                search.putExtra("player", playerName);
                startActivity(search);
            }
            else
            {
                // inform user with toast that he has entered wrong nickname
                Toast.makeText(getApplicationContext(), MainActivity.this.getResources().getString(R.string.search_no_player), Toast.LENGTH_LONG).show();
            }

            super.onPostExecute(result);
        }
    }
    // updates the button texts when the app language changes
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Runs on the main thread for each "AppLanguageChanged" broadcast and rereads every label
        // through GlobalData.getLocalizedText, so the new language shows without recreating the
        // activity.
        @Override
        public void onReceive(Context context, Intent intent) {

            // change strings
            uiPlanesButton.setText(GlobalData.getInstance().getLocalizedText(R.string.main_screen_planes));
            uiTanksButton.setText(GlobalData.getInstance().getLocalizedText(R.string.main_screen_tanks));
            btnNews.setText(GlobalData.getInstance().getLocalizedText(R.string.main_screen_news));
            btnSearch.setText(GlobalData.getInstance().getLocalizedText(R.string.main_screen_search));
            btnAbout.setText(GlobalData.getInstance().getLocalizedText(R.string.main_screen_about));
            uiLegal.setText(GlobalData.getInstance().getLocalizedText(R.string.main_screen_Legal));

        }
    };

}
