/*
 * Fetches the mediation server's network choice for one ad type. doInBackground reads the response
 * body on a worker thread, then onPostExecute parses it on the main thread and reports success or
 * failure to the manager.
 */
package com.quarodor.admanager;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class SelectAdNetworkApiTask extends AsyncTask<String, Void, String> {

    private URL url;
    private QuarodorAdManager adManager;
    private QuarodorAdType adType;

    public SelectAdNetworkApiTask(QuarodorAdManager quarodorAdManager, URL url, QuarodorAdType adType) {
        this.url = url;
        adManager = quarodorAdManager;
        this.adType = adType;
    }

    @Override
    protected String doInBackground(String... params) {

        HttpURLConnection urlConnection = null;
        StringBuilder sb = new StringBuilder();
        try {
            Log.i("CWT", "Opening url connection");
            urlConnection = (HttpURLConnection) url.openConnection();
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            // Lines are joined without separators. After an IOException, including one raised for
            // an HTTP error status, whatever was read so far is returned, and a body that isn't
            // valid JSON ends in selectAdNetworkFailed.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            urlConnection.disconnect();
        }

        return sb.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i("CWT", "Received response " + result);
        if (isCancelled()) {
            adManager.selectAdNetworkFailed();
        }

        try {
            JSONObject obj = new JSONObject(result);
            // Expects an object such as {"prepareId": 7, "selected": "AdMob"}, which gives
            // selectAdNetworkSuccess(adType, 7, "AdMob"). A missing key throws JSONException and
            // ends in failure.
            adManager.selectAdNetworkSuccess(adType, obj.getInt("prepareId"), obj.getString("selected"));
        } catch (JSONException e) {
            e.printStackTrace();
            adManager.selectAdNetworkFailed();
        }
    }
}
