package com.rallatia.liom._Core.respons.fall;

import android.graphics.Bitmap;

/**
 * A month of the omen list: its name, icon address (and the loaded icon), and whether it is open.
 */
public class FallObject {
    String name, icon;
    transient Bitmap iconBitmap;
    boolean state;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
