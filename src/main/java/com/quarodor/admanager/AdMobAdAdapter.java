/*
 * Serves AdMob banner and interstitial ads to the manager through the Google Mobile Ads SDK.
 * requestAd builds and loads the ad, and its AdListener passes each load result to the one
 * listener given by setListener, so setListener must be called first. displayAd then places the
 * banner into a caller's frame or shows the interstitial once it has loaded. The banner view is
 * made once and kept, while each interstitial request makes a new object. AdWall is ignored by
 * both methods.
 */
package com.quarodor.admanager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobAdAdapter implements IQuarodorAdAdapter {

    String bannerId;
    Context context;
    AdView adView;
    String interstitialId;
    InterstitialAd interstitial;
    QuarodorAdAdapterListener listener;

    public AdMobAdAdapter(Context context, String bannerId, String interstitialId){
        this.bannerId = bannerId;
        this.context = context;
        this.interstitialId = interstitialId;
    }

    @Override
    public String getNetworkName() {
        // Must match the network name the mediation server returns, because selectAdNetworkSuccess
        // looks the adapter up by this string.
        return "AdMob";
    }

    @Override
    public void setListener(QuarodorAdAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestAd(QuarodorAdType adType) {
        // The banner is built and loaded only on the first Banner request. Later Banner requests
        // find adView already set and do nothing, so they load no new ad and fire no callback.
        if (adType == QuarodorAdType.Banner && adView == null) {
            adView = new AdView(this.context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerId);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    listener.onRequestAdFail();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    listener.onRequestAdSuccess();
                }
            });

            // DEVICE_ID_EMULATOR marks emulators as test devices, so they receive test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                    .build();

            adView.loadAd(adRequest);
        }
        if (adType == QuarodorAdType.Interstitial) {
            // Each Interstitial request replaces the previous object, so displayAd acts on the
            // most recent request.
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(interstitialId);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    listener.onRequestAdFail();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    listener.onRequestAdSuccess();
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }

    @Override
    public void displayAd(QuarodorAdType adType, FrameLayout frame) {
        // Replaces whatever the frame holds with the banner. A Banner requestAd must run first, or
        // adView is still null when it is added. A view has one parent, so the banner first leaves
        // the frame it was shown in before, such as the frame of an activity that was re-created.
        if (adType == QuarodorAdType.Banner) {
            if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
            frame.removeAllViews();
            frame.addView(adView);
        }
        // Needs an earlier Interstitial requestAd, since interstitial is null until then. While
        // the ad is still loading, or after it failed to load, nothing is shown and nothing is
        // reported.
        if (adType == QuarodorAdType.Interstitial && interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
