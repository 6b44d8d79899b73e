/*
 * Loads fonts from the app's assets by name and caches them, so each font file is read once per
 * process.
 */
package com.rallatia.liom.Setting.CustomTimerPicker;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class TypefaceHelper
{
    private static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

    public static Typeface get(Context c, String name)
    {
        synchronized (cache)
        {
            if (!cache.containsKey(name))
            {
                // A name such as x maps to fonts/x.ttf, and the lock on cache stops two threads
                // from loading it twice.
                Typeface tf = Typeface.createFromAsset(c.getAssets(), String.format("fonts/%s.ttf", name));
                cache.put(name, tf);
                return tf;
            }

            return cache.get(name);
        }
    }
}
