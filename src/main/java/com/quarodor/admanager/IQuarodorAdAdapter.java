package com.quarodor.admanager;

import android.widget.FrameLayout;

/**
 * One ad network behind QuarodorAdManager. getNetworkName is the key the manager stores the adapter
 * under.
 */
public interface IQuarodorAdAdapter {

    interface QuarodorAdAdapterListener {
        void onRequestAdSuccess();
        void onRequestAdFail();
    }

    String getNetworkName();
    void requestAd(QuarodorAdType adType);
    void displayAd(QuarodorAdType adType, FrameLayout frame);
    void setListener(QuarodorAdAdapterListener listener);
}
