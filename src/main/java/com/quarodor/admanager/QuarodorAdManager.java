/*
 * Routes ad requests to whichever network a mediation server picks for each ad type. The caller
 * sets AppId and MediationServerUrl, registers adapters with addAdAdapter, then calls
 * selectAdNetwork. The server's answer arrives later through selectAdNetworkSuccess or
 * selectAdNetworkFailed; success stores currentAdType and currentAdapter, and both paths notify
 * the listeners. Only after a success can requestAd and displayAd be used, since both delegate to
 * currentAdapter with currentAdType. Load results come back through each adapter's listener, are
 * reported to the server and are passed on to the same listeners.
 */
package com.quarodor.admanager;

import android.util.Log;
import android.widget.FrameLayout;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class QuarodorAdManager {

    /**
     * AppId and MediationServerUrl are concatenated into every server URL, so set both before
     * selecting a network. A null MediationServerUrl yields a URL starting with "null", which
     * throws MalformedURLException, so no listener is notified.
     */
    public String AppId;
    public String MediationServerUrl;
    public ArrayList<QuarodorAdManagerListener> listeners = new ArrayList<>();

    QuarodorAdType currentAdType;
    IQuarodorAdAdapter currentAdapter;
    HashMap<String, IQuarodorAdAdapter> adapters = new HashMap<>();

    public interface QuarodorAdManagerListener {
        void onSelectAdNetworkSuccess(QuarodorAdType adType);
        void onSelectAdNetworkFailed();
        void onRequestAdSuccess();
        void onRequestAdFail();
    }

    /**
     * Each adapter's load result is reported to the server as adReady or adFailed under that
     * adapter's network, then passed to every manager listener. Both reports use currentAdType, so
     * a network must already be selected.
     */
    public void addAdAdapter(final IQuarodorAdAdapter adAdapter) {
        adAdapter.setListener(new IQuarodorAdAdapter.QuarodorAdAdapterListener() {
            @Override
            public void onRequestAdSuccess() {
                Log.i("CWT", "Request ad SUCCESS");
                try {
                    // For example, a loaded AdMob banner reports the path
                    // /api/adReady/<AppId>/2/AdMob/Unknown. Listeners are told of the success even
                    // when the URL can't be built.
                    URL url = new URL(MediationServerUrl + "/api/adReady/" + AppId + "/" +currentAdType.ordinal() + "/" + adAdapter.getNetworkName() + "/Unknown");
                    AdReadyApiTask adReadyApiTask = new AdReadyApiTask(url);
                    adReadyApiTask.execute();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                for (QuarodorAdManagerListener listener : listeners) {
                    listener.onRequestAdSuccess();
                }
            }

            @Override
            public void onRequestAdFail() {
                Log.i("CWT", "Request ad FAIL");
                try {
                    URL url = new URL(MediationServerUrl + "/api/adFailed/" + AppId + "/" +currentAdType.ordinal() + "/" + adAdapter.getNetworkName() + "/Unknown");
                    AdFailedApiTask adFailedApiTask = new AdFailedApiTask(url);
                    adFailedApiTask.execute();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                for (QuarodorAdManagerListener listener : listeners) {
                    listener.onRequestAdFail();
                }
            }
        });
        // Registering a second adapter with the same network name replaces the first one in the
        // map.
        adapters.put(adAdapter.getNetworkName(), adAdapter);
    }

    public void selectAdNetwork(final QuarodorAdType adType) {
        Log.i("CWT", "Selecting ad network for " + adType.name());
        try {
            // The ad type is sent as its ordinal, for example Interstitial is 0. Reordering
            // QuarodorAdType changes what the server receives.
            URL url = new URL(MediationServerUrl + "/api/prepareAd/" + AppId + "/" + adType.ordinal() + "/Unknown");
            SelectAdNetworkApiTask selectAdNetworkApiTask = new SelectAdNetworkApiTask(this, url, adType);
            // The request runs in the background and selectAdNetwork returns at once. The outcome
            // arrives later through selectAdNetworkSuccess or selectAdNetworkFailed.
            selectAdNetworkApiTask.execute();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void selectAdNetworkSuccess(QuarodorAdType requestedAdType, int prepareAdId, String network) {
        Log.i("CWT", "Selecting ad network SUCCESS");
        currentAdType = requestedAdType;
        // The server's network name must equal a registered getNetworkName, such as AdMob. An
        // unknown name leaves currentAdapter null.
        currentAdapter = adapters.get(network);

        for (QuarodorAdManagerListener listener : listeners) {
            listener.onSelectAdNetworkSuccess(requestedAdType);
        }
    }

    public void selectAdNetworkFailed() {
        Log.i("CWT", "Selecting ad network FAIL");
        for (QuarodorAdManagerListener listener : listeners) {
            listener.onSelectAdNetworkFailed();
        }
    }

    /**
     * Valid only after selectAdNetworkSuccess has set currentAdapter and currentAdType.
     */
    public void requestAd() {
        Log.i("CWT", "Requesting ad");
        currentAdapter.requestAd(currentAdType);
    }

    public void displayAd(FrameLayout frameLayout) {
        Log.i("CWT", "Displaying ad");
        currentAdapter.displayAd(currentAdType, frameLayout);
    }

}
