/*
 * Enumerates the app's screens as a fixed set of constants.
 */
package com.quarodor.companionforwarthunder.app;

public enum AppScreens {
    MainMenu,
    News,
    NewsDetails,
    SearchPlayer,
    AboutUs,
    NationList,
    VehicleList,
    Vehicle;
}
