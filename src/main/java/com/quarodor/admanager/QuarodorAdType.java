/*
 * Ad formats the manager can select a network for and request.
 */
package com.quarodor.admanager;

public enum QuarodorAdType {
    Interstitial, AdWall, Banner
}
