package com.quarodor.admanager;

import java.net.URL;

/**
 * Reports a failed ad load to the mediation server, in the same way as AdReadyApiTask.
 */
class AdFailedApiTask extends AdReadyApiTask {

    public AdFailedApiTask(URL url) {
        super(url);
    }
}
