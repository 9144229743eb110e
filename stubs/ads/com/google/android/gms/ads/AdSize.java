/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: only the members the app
 * calls, with no network and no real ads.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
