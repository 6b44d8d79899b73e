/*
 * Applies one of three font styles to the activity's theme by name, with force on so the style
 * overrides values the theme already sets. The dana choice becomes the poppins style when the app
 * language is English, and an unknown name changes nothing.
 */
package com.rallatia.liom.Setting;

import androidx.appcompat.app.AppCompatActivity;

import com.rallatia.liom.R;

public class AppFontManager {
    public static final String dastnevis = "dastnevis";
    public static final String negar = "negar";
    public static final String dana = "dana";
    private AppCompatActivity appCompatActivity;

    public AppFontManager(AppCompatActivity context) {
        this.appCompatActivity = context;
    }

    public void setFont(String type) {
        switch (type) {
            case dastnevis:
                appCompatActivity.getTheme().applyStyle(R.style.dastnevis, true);
                break;
            case negar:
                appCompatActivity.getTheme().applyStyle(R.style.negar, true);
                break;
            case dana:
                appCompatActivity.getTheme().applyStyle(!Setting.isEnLang() ? R.style.dana : R.style.poppins, true);
                break;
        }
    }

}
