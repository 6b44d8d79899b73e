/*
 * Binds one month cell of the grid: its name, its icon and a pink ring when it is the saved
 * choice. The icon bitmap is downloaded once with Glide and cached on the FallObject, so later
 * binds and the description screen can reuse it. A click stores the month name through mLocalData,
 * flips the object's state and rebinds the whole list, which moves the ring and updates the
 * fragment's chosen month.
 */
package com.rallatia.liom.Other.Omen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.respons.fall.FallObject;

public class RelItemOmen extends CustomRel {
    Setting setting = new Setting();

    public RelItemOmen(Context context) {
        super(context, R.layout.item_omen);
    }

    public void onStart(final FallObject fallObject, CustomAdapter<FallObject, RelItemOmen> adapter, int position, FragOmen dialogOmen) {
        ((TextView) findViewById(R.id.txtMonthh)).setText(fallObject.getName());
        setting.LoadImageWhitoutSizeNoPLace(getContext(), findViewById(R.id.imgOmen),fallObject.getIcon());
        if (!fallObject.getIcon().equals("") && fallObject.getIconBitmap() == null) {
            fallObject.setIcon((!fallObject.getIcon().startsWith("https")) ? fallObject.getIcon().replaceFirst("http", "https") : fallObject.getIcon());

            Glide.with(getContext())
                    .asBitmap()
                    .load(fallObject.getIcon())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            fallObject.setIconBitmap(resource);
                            ((ImageView) findViewById(R.id.imgOmen)).setImageBitmap(resource);
                            // The saved month's cell also passes the bitmap to the fragment, since
                            // setChooseMonth may have run before the bitmap arrived.
                            if (fallObject.getName().equals(mLocalData.getFallMonth(getContext())))
                                dialogOmen.setImg(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

        } else if (fallObject.getIconBitmap() != null) {
            ((ImageView) findViewById(R.id.imgOmen)).setImageBitmap(fallObject.getIconBitmap());
        }

        setOnClickListener(view -> {
            // Rebinding every cell makes each one re-check the stored month, so exactly the
            // clicked name gets the ring.
            mLocalData.setFallMonth(getContext(), fallObject.getName());

            fallObject.setState(!fallObject.isState());
            adapter.notifyMyDataSetChanged();
        });


        // The stored name decides the selection, and monthId is position plus one, so the third
        // cell reports 3; other cells clear any ring left from a recycled view.
        if (fallObject.getName().equals(mLocalData.getFallMonth(getContext()))) {
            dialogOmen.setChooseMonth(fallObject.getName(), fallObject.getIconBitmap(), position+1);
            findViewById(R.id.imgRound).setBackgroundResource(R.drawable.stroke_pink);
        } else
            findViewById(R.id.imgRound).setBackgroundResource(0);
    }
}
