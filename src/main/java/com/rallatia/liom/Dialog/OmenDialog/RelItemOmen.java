/*
 * Binds one month cell in the omen grid. It sets the month name from the position, shows the icon,
 * fetches and caches the icon bitmap on the item, and outlines the cell that matches the saved
 * month. While binding, the saved cell also reports its name, bitmap and position plus one to the
 * dialog. A click saves the new month and makes the adapter rebind, which moves the outline.
 */
package com.rallatia.liom.Dialog.OmenDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.NumberToText;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.respons.fall.FallObject;

public class RelItemOmen extends CustomRel {

    public RelItemOmen(Context context) {
        super(context, R.layout.item_omen);
    }

    /**
     * The name comes from the cell's position, not from the item's own name. The grid order
     * therefore has to match the month order.
     */
    public void onStart(FallObject fallObject, CustomAdapter<FallObject, RelItemOmen> myAdapter, int position, DialogOmen dialogOmen) {
        ((TextView) findViewById(R.id.txtMonth)).setText(NumberToText.month(position));
        ((TextView) findViewById(R.id.txtMonth)).setTextColor(mLocalData.getDarkThemeStatus(getContext()) ? Color.parseColor("#FFFFFF") : Color.parseColor("#768194"));
        findViewById(R.id.relImage).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), MainActivity.getGlobal().getResources().getDimensionPixelOffset(R.dimen._16sdp)));
        // This first load shows the icon right away; the bitmap fetch below is only for caching
        // it.
        Setting.LoadImageWhitoutSizeNoPLace(getContext(), (ImageView) findViewById(R.id.imgOmen), fallObject.getIcon());
        // The fetch runs only for a non-empty URL with no cached bitmap, so rebinding reuses the
        // cached bitmap. A URL that does not start with "https" has its first "http" replaced,
        // which turns an http scheme into https.
        if (!fallObject.getIcon().equals("") && fallObject.getIconBitmap() == null) {
            fallObject.setIcon(!fallObject.getIcon().startsWith("https") ? fallObject.getIcon().replaceFirst("http", "https") : fallObject.getIcon());
            Glide.with(getContext()).asBitmap().load(fallObject.getIcon()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    fallObject.setIconBitmap(resource);
                    ((ImageView) findViewById(R.id.imgOmen)).setImageBitmap(resource);
                    // If this is the saved month, the dialog may have recorded a null icon during
                    // bind, so the loaded bitmap is sent to it now.
                    if (fallObject.getName().equals(mLocalData.getFallMonth(getContext())))
                        dialogOmen.setImg(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

        } else if (fallObject.getIconBitmap() != null) {
            ((ImageView) findViewById(R.id.imgOmen)).setImageBitmap(fallObject.getIconBitmap());
        }
        // The chosen name is saved before the adapter is notified, so on rebind only the cell with
        // this name gets the outline and reports to the dialog.
        setOnClickListener(view -> {
            mLocalData.setFallMonth(getContext(), fallObject.getName());
            fallObject.setState(!fallObject.isState());
            myAdapter.notifyMyDataSetChanged();
        });

        if (fallObject.getName().equals(mLocalData.getFallMonth(getContext()))) {
            // Passes the position plus one; for example, position 0 gives monthId 1.
            dialogOmen.setChooseMonth(fallObject.getName(), fallObject.getIconBitmap(), (position + 1));
            findViewById(R.id.imgRound).setBackgroundResource(R.drawable.stroke_orange);
        } else {
            // Clearing the background keeps a recycled cell from showing an old outline.
            findViewById(R.id.imgRound).setBackgroundResource(0);
        }
    }

}
