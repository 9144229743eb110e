/*
 * Lists the news from the site's news page for the current language. A background Jsoup task
 * gathers titles, links, images, texts and dates into parallel lists, pairs them into News
 * objects, and a BaseAdapter draws each row with alternating colors and lazily loaded images.
 * Tapping a row stores that item's link in the root activity and forwards to the details screen.
 * Fetching starts only after a connectivity check; when the check fails or the fetch fails, a
 * no-connection image, text and retry button show. onPause and onDestroyView keep the same submenu
 * snapshot as the details screen.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quarodor.companionforwarthunder.app.AppScreens;
import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.lazylist.ImageLoader;
import com.quarodor.companionforwarthunder.app.model.News;
import com.quarodor.companionforwarthunder.app.util.Utils;
import com.quarodor.companionforwarthunder.app.util.WTFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsFeed extends WTFragment {

    private GlobalData gd;
    private String URL;
    private ProgressBar pbNews;
    private ListView lvNews;
    private TextView tvNoConnection;
    private ImageView ivNoConnection;
    private Button btnRetry;
    private News newsModel;
    /**
     * Stays non-null while running and after success, which stops further fetches; onPostExecute
     * clears it only after a failure.
     */
    private NewsTask task;
    /**
     * Grows only; the adapter reads it for its count and rows, and the click listener reads it for
     * links.
     */
    private ArrayList<News> newsList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> linkList = new ArrayList<>();
    private ArrayList<String> textList = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();
    /**
     * Set in onActivityCreated; item clicks use it, so they rely on that having run.
     */
    private RootActivity root;
    private CustomListAdapter adapter;
    private BlackMenu subMenu;
    private Bitmap subMenuBitmapReplacement;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shared_newslistscreen, container, false);

        gd = GlobalData.getInstance();

        Log.d("TAG", "news on createview");
        URL = "http://warthunder.com/" + gd.currentLanguage + "/news/";

        subMenu = new BlackMenu();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_shared_newslistscreen_submenuframe, subMenu);
        transaction.commit();

        Log.d("TAG", "news on createview posle submenu");

        pbNews = (ProgressBar) view.findViewById(R.id.pb_news_list);
        ivNoConnection = (ImageView) view.findViewById(R.id.iv_news_no_connection);
        tvNoConnection = (TextView) view.findViewById(R.id.tv_news_no_connection);
        btnRetry = (Button) view.findViewById(R.id.btn_news_retry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkForInternet();
            }
        });

        // Runs before lvNews and adapter are assigned. onPreExecute runs inside execute and
        // touches only pbNews, and onPostExecute is posted to the UI thread, so it cannot run
        // before onCreateView returns and adapter is set.
        checkForInternet();

        lvNews = (ListView) view.findViewById(R.id.lv_news);

        adapter = new CustomListAdapter();
        lvNews.setAdapter(adapter);

        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes newsList directly; the link is the raw href, which the
                // details screen appends to its host.
                String url = newsList.get(position).getLink();
                root.setCurrentUrl(url);
                root.forwardTo(AppScreens.NewsDetails);
            }
        });

        AdView mAdView = (AdView) view.findViewById(R.id.news_banner_ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return view;
    }

    private void checkForInternet() {
        // When the check passes, the no-connection views are hidden even if a fetch is already
        // running or done.
        if (Utils.isConnected(getActivity().getApplicationContext())) {
            ivNoConnection.setVisibility(View.GONE);
            tvNoConnection.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            // task stays set after it finishes, so later calls never fetch again for this fragment
            // instance. An AsyncTask can execute only once; a failed one is cleared for the retry.
            if (task == null) {
                task = new NewsTask();
                task.execute();
            }
        }
        else {
            ivNoConnection.setVisibility(View.VISIBLE);
            tvNoConnection.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        subMenu.setText(getResources().getString(R.string.title_news));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        root = (RootActivity) getActivity();
        Log.d("TAG", "news on activity created");
    }

    @Override
    public void onPause() {

        try {
            subMenuBitmapReplacement = loadBitmapFromView(subMenu.getView());
        }
        catch (Exception exc) {
            subMenuBitmapReplacement = null;
            exc.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {

        if (subMenuBitmapReplacement != null) {

            BitmapDrawable d = new BitmapDrawable(getResources(), subMenuBitmapReplacement);

            FrameLayout v = (FrameLayout) getView().findViewById(R.id.fragment_shared_newslistscreen_submenuframe);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
                v.setBackgroundDrawable(d);
            }
            else
            {
                v.setBackground(d);
            }

            subMenuBitmapReplacement = null;
        }

        super.onDestroyView();
    }

    /**
     * Rows come from newsList by position; getItem and getItemId are not used by this fragment,
     * and clicks read newsList directly.
     */
    class CustomListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        public ImageLoader imageLoader;

        public CustomListAdapter() {
            Log.d("CustomListAdapter", "............");
            // Built in onCreateView, when getActivity is non-null.
            layoutInflater = (LayoutInflater)  getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            imageLoader = new ImageLoader(getActivity().getApplicationContext());
        }

        @Override
        public int getCount() {
            return newsList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.d("getView", "............");
            View listItem = convertView;
            // Recycled rows keep old content, so every field below is set again for each position.
            if (listItem == null)
                listItem = layoutInflater.inflate(R.layout.item_news, null);

            // Even rows get the lighter color and odd rows the darker one, e.g. position 3 uses
            // "#e7dcc1".
            if (position % 2 == 0)
                listItem.setBackgroundColor(Color.parseColor("#eeecd5"));
            else
                listItem.setBackgroundColor(Color.parseColor("#e7dcc1"));

            TextView tvTitle = (TextView)listItem.findViewById(R.id.tv_news_title);
            TextView tvText = (TextView)listItem.findViewById(R.id.tv_news_txt);
            TextView tvDate = (TextView)listItem.findViewById(R.id.tv_news_date);
            ImageView ivNews = (ImageView) listItem.findViewById(R.id.iv_news);

            tvTitle.setText(newsList.get(position).getTitle());
            tvText.setText(newsList.get(position).getText());
            tvDate.setText(newsList.get(position).getDate());
            // The host is chosen by language as in the details screen, with the stored image path
            // appended as-is.
            if (gd.currentLanguage.equals("ru"))
                imageLoader.DisplayImage("http://warthunder.ru" + newsList.get(position).getImg(), ivNews);
            else
                imageLoader.DisplayImage("http://warthunder.com/" + newsList.get(position).getImg(), ivNews);

            return listItem;
        }
    }

    /**
     * Collects titles, links, images, texts and dates into parallel field lists, then pairs them
     * by index into loaded, which onPostExecute adds to the adapter's newsList on the UI thread.
     * The lists are never cleared.
     */
    private class NewsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Built on the background thread and handed to the UI thread only in onPostExecute, so
         * newsList is never touched off the UI thread.
         */
        ArrayList<News> loaded = new ArrayList<>();
        /**
         * Set only when the fetch throws IOException; the pairing loop runs after the fetch, so
         * loaded is then empty.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {
            pbNews.setVisibility(View.VISIBLE);
            Log.d("TAG", "onPreExecute");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d("TAG", "doInBackground");
            try {
                Log.d("TAG", "u try");
                // URL was set in onCreateView before the task started.
                Document doc = Jsoup.connect(URL).get();

                Elements titles = doc.select("a[class=news-name]"); //naslovi
                // Images and paragraphs are searched only inside the news tables, while titles and
                // dates come from the whole page.
                Elements news = doc.select("table[class=news-text text]");
                Elements imgs = news.select("img");
                Elements p = news.select("p");
                Elements dates = doc.select("span[class=date]");

                // Title and link are added together, so linkList is as long as titleList and
                // linkList.get(i) below never goes out of range.
                for (Element t : titles) {
                    String title = t.text(); //title
                    String link = t.attr("href"); //link
                    titleList.add(title);
                    linkList.add(link);
                }

                for (Iterator<Element> it = imgs.iterator(); it.hasNext();) {
                    Element imgSrc = it.next();
                    if (imgSrc.tagName().equals("img")) {
                        String imgLink = imgSrc.attr("src"); //slika
                        imgList.add(imgLink);
                    }
                }

                for (Iterator<Element> it = p.iterator(); it.hasNext();) {
                    Element txt = it.next();
                    if (txt.tagName().equals("p")) {
                        String text = txt.text(); //description
                        textList.add(text);
                    }
                }
                // Keeps the first two space-separated tokens, e.g. "a b c" gives "a b", and a single
                // token alone.
                for (Iterator<Element> it = dates.iterator(); it.hasNext();) {
                    Element d = it.next();
                    String date = d.text();
                    String[] items1 = date.split(" ");
                    String date1 = items1[0];
                    String month = items1.length > 1 ? items1[1] : "";
                    dateList.add((date1 + " " + month).trim());
                    Log.d("DATE", date1 + " " + month);
                }

                // Pairing by index assumes every list follows the same document order. Where a list
                // is shorter than titleList, the last news items get an empty value.
                for (int i = 0; i < titleList.size(); i++) {
                    // A new News object is created per index; the shared field only holds the
                    // latest one.
                    newsModel = new News();
                    newsModel.setTitle(titleList.get(i));
                    newsModel.setImg(i < imgList.size() ? imgList.get(i) : "");
                    newsModel.setLink(linkList.get(i));
                    newsModel.setText(i < textList.size() ? textList.get(i) : "");
                    // With 3 titles and 2 dates, the third item gets date "".
                    newsModel.setDate(i < dateList.size() ? dateList.get(i) : "");
                    loaded.add(newsModel);
                }
            }
            catch (IOException e) {
                Log.d("TAG", "doInBackground exception");
                e.printStackTrace();
                failed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pbNews.setVisibility(View.GONE);
            // After an IOException the no-connection message and the retry button show, and the
            // retry starts a new task.
            if (failed) {
                // Clearing task lets the retry button's checkForInternet start a fresh NewsTask.
                task = null;
                ivNoConnection.setVisibility(View.VISIBLE);
                tvNoConnection.setVisibility(View.VISIBLE);
                btnRetry.setVisibility(View.VISIBLE);
            }
            // After a failure loaded is empty, so this adds nothing and the list keeps what it
            // showed before.
            newsList.addAll(loaded);
            adapter.notifyDataSetChanged();

            // Logs every item in newsList, including those added by earlier tasks.
            for (int i = 0; i < newsList.size(); i++) {
                Log.d("TITLE: ", newsList.get(i).getTitle());
                Log.d("IMG: ", newsList.get(i).getImg());
                Log.d("LINK: ", newsList.get(i).getLink());
                Log.d("TXT: ", newsList.get(i).getText());
            }
            super.onPostExecute(aVoid);
        }
    }
}
