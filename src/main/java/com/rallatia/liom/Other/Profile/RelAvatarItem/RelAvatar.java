/*
 * Row view for one avatar choice, set up again on every bind by onStartTallar. Server avatars
 * (image -1) are loaded by URL, and their status controls opacity, the enabled state and a status
 * label; built-in avatars use a drawable resource instead. The first row also shows the gallery
 * picker. Tapping an allowed avatar stores it locally, posts it through setProfileItem, and
 * redraws the adapter. A green ring (imgBack) marks the row whose key matches the stored avatar.
 */
package com.rallatia.liom.Other.Profile.RelAvatarItem;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Forum.ProfileForum.FragProfileTalar;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.ProfileTalar.reqProfileData;
import com.google.android.material.imageview.ShapeableImageView;

import ir.metrix.Metrix;

public class RelAvatar extends RelativeLayout {
    AdapterAvatar adapter;
    int selectID;
    int realPosition;
    Setting setting = new Setting();
    private TypedValue colorTxt = new TypedValue();
    /**
     * One 50sdp square per view, reused on every bind; adding the same align rules again
     * overwrites them, which keeps imgAvatar laid over the imgBack ring.
     */
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp));


    public RelAvatar(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_avatar_item, this, true);
    }

    public void onStartTallar(avatar_list models, AdapterAvatar adapter, int position, FragProfileTalar parent) {
        findViewById(R.id.imgCancel).setVisibility(GONE);
        findViewById(R.id.imgAvatar).setBackgroundResource(R.drawable.white_circle);
        params.addRule(ALIGN_START, R.id.imgBack);
        params.addRule(ALIGN_END, R.id.imgBack);
        params.addRule(ALIGN_TOP, R.id.imgBack);
        params.addRule(ALIGN_BOTTOM, R.id.imgBack);


        // Status -1 shows a not-approved label and 0 a pending label; both dim the row to half
        // opacity and disable it, and any other status restores it.
        if (models.getImage() == -1) {
            if (models.getStatus() == -1) {
                setAlpha(.5f);
                setClickable(false);
                setEnabled(false);
                findViewById(R.id.txtStatusAvatar).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.txtStatusAvatar)).setText("تایید نشد");
            } else if (models.getStatus() == 0) {
                setClickable(false);
                setEnabled(false);
                findViewById(R.id.txtStatusAvatar).setVisibility(VISIBLE);
                setAlpha(.5f);
                ((TextView) findViewById(R.id.txtStatusAvatar)).setText("در انتظار تایید");
            } else {
                setClickable(true);
                setEnabled(true);
                setAlpha(1f);
                findViewById(R.id.txtStatusAvatar).setVisibility(GONE);
            }
            // The URL is built from a fixed base plus the model name plus ".jpg", with
            // place_holder_s shown while it loads.
            setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgAvatar), "https://avatars.example" + models.getName() + ".jpg", R.drawable.place_holder_s);

        }
        int dim = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp);
        params.setMargins(dim, dim, dim, dim);


        // A built-in resource replaces any image set by the branch above, and the row is
        // re-enabled with its label hidden.
        if (models.getImage() != -1) {
            ((ShapeableImageView) findViewById(R.id.imgAvatar)).setImageResource(models.getImage());
            setEnabled(true);
            setAlpha(1f);
            findViewById(R.id.txtStatusAvatar).setVisibility(GONE);
        }

        // setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            ((ShapeableImageView) findViewById(R.id.imgAvatar)).setElevation((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._2sdp));
        }

        // Only the first row shows relChooseAvatar; every other row hides it, because views are
        // recycled.
        if (position == 0)
            findViewById(R.id.relChooseAvatar).setVisibility(VISIBLE);
        else
            findViewById(R.id.relChooseAvatar).setVisibility(GONE);

        // The listener captures the adapter parameter, not the field, so it refreshes the adapter
        // passed to this bind.
        findViewById(R.id.imgAvatar).setOnClickListener(view -> {
            // A tap is acted on only if the status is positive or the name has no "/"; for
            // example, a pending upload with status 0 and a name containing "/" does nothing.
            if (models.getStatus() > 0 || !models.getName().contains("/")) {
                // The old value is read before the writes below, so the later check can tell
                // whether the avatar changed.
                String previousAvatar = mLocalData.getAvatarTallar(getContext());
                // Names longer than 3 characters are stored as they are; shorter ones are stored
                // by type, so name "ab" with type "7" stores "7". Integer.parseInt throws if the
                // type is not numeric.
                if (models.getName().length() > 3) {
                    setProfileItem("profilePic", models.getName(), Integer.parseInt(models.getType()));
                    mLocalData.setAvatarTallar(getContext(), models.getName());
                    mLocalData.setAvatarID(getContext(), models.getType());
                } else {
                    setProfileItem("profilePic", models.getType(), Integer.parseInt(models.getType()));
                    mLocalData.setAvatarTallar(getContext(), models.getType());
                    mLocalData.setAvatarID(getContext(), models.getType());
                }
                // This compares the value just stored against the one stored before the tap, so
                // the flag is set only when the avatar actually changed.
                if (!mLocalData.getAvatarTallar(getContext()).equals(previousAvatar)) {
                    mLocalData.setChangeSocialInfo(getContext(), true);
                }
                // Redraws every row, so the ring moves from the old avatar to the new one.
                adapter.notifyDataSetChanged();
                // Records an analytics event through Metrix.
                Metrix.newEvent("utiia");

                // The success snackbar is shown right away and does not wait for the server
                // response.
                MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.AvatarChanged), 1500);


            }
        });
        findViewById(R.id.relChooseAvatar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // Asks the owning fragment to pick an image from the gallery, under the
                // "profilePic" key.
                parent.selectFileFromGalley("profilePic");
            }
        });
        findViewById(R.id.imgBack).setBackground(setting.setBackWithStroke(getContext(), 0, Color.parseColor("#17bd79"), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));

        findViewById(R.id.imgAvatar).setLayoutParams(params);
        // The ring uses the same key rule as the tap handler (name if longer than 3 characters,
        // otherwise type), so the two checks have to change together.
        if (models.getName().length() > 3) {
            findViewById(R.id.imgBack).setVisibility(models.getName().equals(mLocalData.getAvatarTallar(getContext())) ? VISIBLE : INVISIBLE);
        } else {
            findViewById(R.id.imgBack).setVisibility(models.getType().equals(mLocalData.getAvatarTallar(getContext())) ? VISIBLE : INVISIBLE);
        }
    }


    /**
     * Posts reqProfileData to forum/selectProfileItem. The callback's SendRequest calls this
     * method again with the same arguments, an error shows a snackbar, and success does nothing
     * because local storage was already updated.
     */
    public void setProfileItem(String type, String value, int valueID) {
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                setProfileItem(type, value, valueID);
            }

            @Override
            public void OnError(String text, int code) {
                MainActivity.getGlobal().showSnackBar("reject", "مشکلی پیش اومد  ، لطفا دوباره تلاش کن", 2000);

            }

            @Override
            public void OnSucceed(globalResult result) {

            }
        }, "forum", "selectProfileItem", "", new reqProfileData(type, value, valueID), globalResult.class);
    }
}
