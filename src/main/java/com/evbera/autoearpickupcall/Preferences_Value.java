package com.evbera.autoearpickupcall;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The user's choices, read from the app's default shared preferences.
 */
public class Preferences_Value {

    /**
     * The chosen photo's path, or "" when none is chosen.
     */
    public static String getSelectedPhotoPath(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * The chosen theme, or 0 (the layout's own backgrounds) when none is chosen.
     */
    public static int getThemeNo(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
}
