/*
 * Holds app-wide state in one lazily created instance: the current activity, the
 * WarThunderSettings preferences, the chosen app language and the nation lists for planes and
 * tanks. Init must run with an activity before any other method, because each of them reads the
 * activity's resources or the preferences editor that Init sets up. The language is stored under
 * appLanguage, applied to the activity's resources and announced by a local AppLanguageChanged
 * broadcast. The two image methods map game module names to bundled drawables and decode them as
 * bitmaps.
 */
package com.quarodor.companionforwarthunder.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class GlobalData {
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static GlobalData instance = null;

    Activity activity;
    SharedPreferences settings;
    SharedPreferences.Editor settingsEditor;
    HashMap<String, String[]> moduleNameToImageMap;

    /**
     * Language code last passed to changeLanguage, such as en or ru. It is first set during Init.
     */
    public String currentLanguage;

    /**
     * Nation names offered for planes and tanks, shared by every user of the singleton.
     */
    public String[] planeNations = new String[] {"Britain", "Germany", "Japan", "USA", "USSR"};
    public String[] tankNations = new String[] {"Germany", "USSR"};

    protected GlobalData() {
    }

    public static GlobalData getInstance() {
        if (instance == null) {
            instance = new GlobalData();
        }
        return instance;
    }

    /**
     * Keeps the activity for resources and broadcasts. Calling Init again with a new activity
     * points every later call at that activity.
     */
    public void Init(Activity activity) {
        this.activity = activity;

        settings = activity.getSharedPreferences("WarThunderSettings", Context.MODE_PRIVATE);
        settingsEditor = settings.edit();

        // get the app lang from shared preferences, if the system language is russian, set the default language to russian, otherwise to english
        if (settings.getString("appLanguage", "").equals("")) {
            if (Locale.getDefault().getLanguage().equals("ru"))
                settingsEditor.putString("appLanguage", "ru");
            else
                settingsEditor.putString("appLanguage", "en");
            settingsEditor.commit();
        }
        // Runs even when a language was already stored, so every Init reapplies the saved language
        // to the resources and sends the broadcast.
        changeLanguage(settings.getString("appLanguage", "en"));

        moduleNameToImageMap = new HashMap<String, String[]>();

    }

    public void changeLanguage(String langCode) {
        Log.i("CWT", "Changing language to: " + langCode);
        currentLanguage = langCode;
        settingsEditor.putString("appLanguage", langCode);
        // commit writes synchronously, so the choice is saved before the locale changes and the
        // next Init reads it back.
        settingsEditor.commit();
        // change locale
        Configuration config = new Configuration();
        final Locale myLocale = new Locale(langCode);
        config.locale = myLocale;
        // Updates the resources reached through the activity, so getLocalizedText returns strings
        // in the new language from now on. Text already on screen stays as it is, so receivers of
        // the broadcast must reload it.
        activity.getResources().updateConfiguration(config, null);
        // notify rest of the app language changed
        Intent intent = new Intent("AppLanguageChanged");
        // Only receivers registered with LocalBroadcastManager for the AppLanguageChanged action
        // get this, and only inside this app.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public String getLocalizedText(int id) {
        // Resolves the string against the activity's current configuration, so its language
        // follows the last changeLanguage.
        return activity.getResources().getString(id);
    }

    public Bitmap planeModuleImageFromName(String name){
        // Zero means no match, because generated resource IDs are never zero; the check further
        // down relies on this.
        int imageId = 0;

        Log.d("TAG", "IME TENKA JE: " + name);
        // Names are matched exactly and case-sensitively, so only Compressor also has a lowercase
        // form. Branches are tried from top to bottom and the first match wins, so R6
        // modification, which appears in two lists, gets plane_module_r1. name must not be null,
        // since equals is called on it.
        if (name.equals("Fuselage repair")){
            imageId = R.drawable.plane_module_fuselage;

        }else if (name.equals("Wings repair")){
            imageId = R.drawable.plane_module_wingsrepair;
        } else if (name.equals("G-suit")) {
            imageId = R.drawable.plane_module_g_suit;
        } else if (name.equals("Radiator")) {
            imageId = R.drawable.plane_module_radiator;
        } else if (name.equals("Compressor") || name.equals("compressor")) {
            imageId = R.drawable.plane_module_compressor;
        } else if (name.equals("Engine")) {
            imageId = R.drawable.plane_module_engine;
        } else if (name.equals("Engine throttle")) {
            imageId = R.drawable.plane_module_enginethrotle;
        } else if (name.equals("Engine injection")) {
            imageId = R.drawable.plane_module_engineinjection;
        } else if (name.equals("Airframe")) {
            imageId = R.drawable.plane_module_airframe;
        } else if (name.equals("Cover")) {
            imageId = R.drawable.plane_module_cover;
        } else if (name.equals("Cover")) {
            imageId = R.drawable.plane_module_cover;
        }else if (Arrays.asList("Offensive 7 mm", "Offensive 12 mm", "Offensive 13 mm", "Offensive 15 mm", "Offensive 20 mm", "Offensive 23 mm", "Offensive 30 mm", "Offensive 37 mm", "Offensive 45 mm", "Offensive 50 mm", "Offensive 75 mm","Turret 7 mm", "Turret 12 mm", "Turret 13 mm","Turret 20 mm", "Turret 23 mm").contains(name)) {
            // For example, Turret 20 mm gets plane_module_offensive, while New 20 mm cannons falls
            // through to plane_module_cannons two branches down.
            imageId = R.drawable.plane_module_offensive;
        }else if(Arrays.asList("New 7 mm MGs", "New 12 mm MGs", "New 12.7 mm MGs", "New 13 mm MGs").contains(name)) {
            imageId = R.drawable.plane_module_machineguns;
        }else if(Arrays.asList("New 15 mm cannons", "New 20 mm cannons", "New 23 mm cannons", "New 30 mm cannons", "New 37 mm cannons", "New 45 mm cannons", "New 47 mm cannons", "New 50 mm cannons", "New 57 mm cannons", "New 75 mm cannons", "U4 modification", "MK 108 cannon", "NS-23 cannon", "N-37 cannon", "NS-45 cannon", "Otsu mod.", "Hei mod.").contains(name)) {
            imageId = R.drawable.plane_module_cannons;
        }else if(Arrays.asList("R1 modification", "R2 modification", "R3 modification", "R4 modification", "R5 modification", "R6 modification","BK 3.7 cannon").contains(name)) {
            imageId = R.drawable.plane_module_r1;
        }else if (name.equals("New boosters")) {
            imageId = R.drawable.plane_module_newboosters;
        } else if (name.equals("Rear armor plate")) {
            imageId = R.drawable.plane_module_reararmor;
        } else if (name.equals("Armored glass")) {
            imageId = R.drawable.plane_module_armoredglass;
        } else if (name.equals("Protective vest")) {
            imageId = R.drawable.plane_module_protective_vest;
        } else if (Arrays.asList("Mk.II year 1942", "Mk.II 1942", "Mk.II year 1943", "MK.II year 1942", "MK.II year 1943").contains(name)) {
            imageId = R.drawable.plane_module_mk_ii;
        } else if (Arrays.asList("M10 bazooka", "FRC mk.2", "LFRC mk.12", "W.Gr.21", "R6 modification", "RO-82", "RO-132", "HRC mk.8", "GRC mk.8", "RSC mk.II", "5 in (mod15)").contains(name)) {
            imageId = R.drawable.plane_module_mod01;
        }else if(Arrays.asList("Bl-42", "Mk.41", "FSBC mk.1", "FMBC mk.1", "FLBC mk.1", "FLBC mk.3", "ITC mk.III", "Improved torpedo", "SBC-25", "MBC-25", "LBC-25", "SBC-17", "MBC-17", "LBC-17", "MBC-24", "LBC-24", "MBC-5", "LTC-5", "LTC-5", "LBC-5", "SBC mk.I", "TC mk.I", "MBC mk.I", "LBC mk.I", "ETC 50/IId", "MBC-79", "LBC-79", "TBC-79", "ETC 10/VId", "ETC 50/VIIId", "ETC 500/IXb", "ETC 500/IXb I", "ETC 500/IXb II", "ETC 50", "ETC 501 I", "ETC 501 II", "ETC 501 + ER 4 I", "ETC 501 + ER 4 II", "ETC 71 I", "ETC 71 II", "ETC 504 I", "ETC 504 II", "ETC 504 + ER 4 I", "ETC 504 ER 4 II", "ER4 ETC 50", "ETC 50/IV", "ETC 250/II", "ITC 250/VIIIb", "ETC 250/IV", "ETC 500/IV", "PVC 1006B", "ETC PVC I", "ETC PVC II", "ITC PVC I", "ITC PVC II", "ETC 1001 I", "BI-42", "DZ-40", "DER-25", "BD-2-48", "KD-2", "Der-19", "KD-2", "DZ-40", "NP-1", "DER-20", "T-18", "DER-19-20", "KD-3-240", "PKD-2", "HSBC mk.2", "HMBC mk.2", "SBC mark 25", "GLBC mk.3", "MBC-B", "TBC-A", "MBC-A", "TSC mk.II", "SBC mk.II", "MBC mk.II", "mk.21", "AUBC No.1 Mark II", "AUBC No.1 Mark I", "7 in (mod20)", "9 in (mod 23)", "9 in (mod30)", "10 in (mod24)", "12 in (mod27)", "12 in (mod30)", "14 in (mod35)", "17 3/4 in (mod45)", "BL-42", "DER-19-20", "FRC mk.7", "FRC mk.7a", "FSBC mk.5", "FMBC mk.1", "FLRC mk.12", "FLBC mk.1", "HLBC mk.2", "EEMBC No.2 Mark 1", "KD-3", "BD-4", "EEMBC No.2 Mark 1", "EELBC No.2 Mark 4", "14 in (mod. 41)").contains(name)) {
            imageId = R.drawable.plane_module_mod02;
        }else if (Arrays.asList("150 octane fuel", "100 octane fuel", "95 octane fuel", "95 octane fuel usage", "100 octane fuel usage").contains(name)) {
            imageId = R.drawable.plane_module_octane;

        }


        // An unmatched name is logged and returns null, so callers must handle a missing image. A
        // matched name is decoded into a new Bitmap on every call, with no caching.
        if (imageId == 0) {
            Log.e("CWT", "Module image " + name + " not found.");
            return null;
        }
        Resources res = activity.getResources();
        return BitmapFactory.decodeResource(res, imageId);
    }

    /**
     * Same lookup as planeModuleImageFromName but with tank names. Engine here gives
     * tank_module_engine, not the plane image, and Turret Drive only matches with exactly that
     * capitalisation.
     */
    public Bitmap tankModuleImageFromName(String name) {
        int imageId = 0;
        if (name.equals("Tracks")) {
            imageId = R.drawable.tank_module_tracks;
        } else if (name.equals("Parts")) {
            imageId = R.drawable.tank_module_parts;
        } else if (name.equals("Turret Drive")) {
            imageId = R.drawable.tank_module_turret_drive;
        } else if (name.equals("Suspension")) {
            imageId = R.drawable.tank_module_suspension;
        } else if (name.equals("Brake System")) {
            imageId = R.drawable.tank_module_brake_system;
        } else if (name.equals("FPE")) {
            imageId = R.drawable.tank_module_fpe;
        } else if (name.equals("Adjustment of Fire")) {
            imageId = R.drawable.tank_module_adjustment_of_fire;
        } else if (name.equals("Filters")) {
            imageId = R.drawable.tank_module_filters;
        } else if (name.equals("Elevation Mechanism")) {
            imageId = R.drawable.tank_module_elevation_mechanism;
        } else if (name.equals("Transmission")) {
            imageId = R.drawable.tank_module_transmission;
        } else if (name.equals("Engine")) {
            imageId = R.drawable.tank_module_engine;
        } else if (name.equals("Artillery Support")) {
            imageId = R.drawable.tank_module_artillery_support;
        } else if (name.equals("Add-on Armor")) {
            imageId = R.drawable.tank_module_add_on_armor;
        } else if (name.equals("Camouflage")) {
            imageId = R.drawable.tank_module_camouflage;
        } else if (Arrays.asList("BR-243SP", "BR-243P", "BR-350SP", "BR-350B", "BR-350P", "BP-350A", "BR-350A", "BR-350K", "BR-271K", "BR-271P", "BR-365K", "BR-365K", "BR-365P", "BR-412", "BR-412B", "BR-412D", "BR-471B", "BR-460A", "BP-462", "OZT", "BZT", "BZ", "Pzgr 37(t) umg.", "Pzgr 40/37(t)", "PzGr 40/37(t)", "Hl.Gr 38B", "PzGr 40", "Sprgr.", "PzGr.", "PzGr.40", "PzGr 40/1", "Hl.Gr 39", "PzGr.40/43", "PzGr 40/43", "PzGr 39", "PzGr 40/42", "", "M61 shot", "Hl.Gr 38C", "PzGr").contains(name)) {
            // Every name in this list shares the tank_module_pz image; for example, BR-350A and
            // PzGr 40 get the same picture.
            imageId = R.drawable.tank_module_pz;
        }

        // Unmatched names are logged and return null, as in planeModuleImageFromName.
        if (imageId == 0) {
            Log.e("CWT", "Module image " + name + " not found.");
            return null;
        }
        Resources res = activity.getResources();
        return BitmapFactory.decodeResource(res, imageId);
    }
}
