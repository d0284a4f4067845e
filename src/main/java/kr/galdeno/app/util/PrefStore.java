/*
 * Offers typed get and put calls for boolean, int and string values; each call looks up the
 * preferences file again through the stored Context instead of keeping a reference to it.
 */
package kr.galdeno.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one preferences file, kr.galdeno.app.pref, in private mode.
 */
public class PrefStore {

    private Context context;

    public PrefStore(Context context) {
        this.context = context;
    }

    public boolean getBoolean(String key, boolean def) {
        SharedPreferences pref = context.getSharedPreferences("kr.galdeno.app.pref", Context.MODE_PRIVATE);
        // def is returned only when the key is absent; a key stored under a different type makes
        // the getter throw ClassCastException.
        return pref.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        SharedPreferences pref = context.getSharedPreferences("kr.galdeno.app.pref", Context.MODE_PRIVATE);
        return pref.getInt(key, def);
    }

    public String getString(String key, String def) {
        SharedPreferences pref = context.getSharedPreferences("kr.galdeno.app.pref", Context.MODE_PRIVATE);
        return pref.getString(key, def);
    }

    public void putBoolean(String key, boolean bool) {
        SharedPreferences pref = context.getSharedPreferences("kr.galdeno.app.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, bool);
        // apply updates the in-memory values at once, so a later get sees the new value; the file
        // is written in the background, and no error is reported.
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences pref = context.getSharedPreferences("kr.galdeno.app.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("kr.galdeno.app.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
