package com.quarodor.admanager;

import android.util.Log;

import java.net.URL;

/**
 * Reports a loaded ad to the mediation server. The answer is read as SelectAdNetworkApiTask reads
 * it, and only logged.
 */
class AdReadyApiTask extends SelectAdNetworkApiTask {

    public AdReadyApiTask(URL url) {
        super(null, url, null);
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i("CWT", "Received response " + result);
    }
}
