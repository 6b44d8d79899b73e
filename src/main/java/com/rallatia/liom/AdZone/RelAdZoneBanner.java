/*
 * Builds an ad banner view from an ad_item: the constructor inflates one of two layouts and then
 * calls setBanner to fill it in. TEXT_BANNER shows only the item's text on a rounded background in
 * the item's back color. Every other size shows either a card with icon, title, description and
 * button, or a plain image whose height follows item.getBannerSize(). Both paths attach a click
 * handler that counts the ad, hides any open main or ad dialog, and opens the action as a web link
 * or a deep link. A positive wait time starts a countdown that hides relItem when it ends.
 */
package com.rallatia.liom.AdZone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.CountDownEvent;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.requset.Ads.ad_item;

public class RelAdZoneBanner extends RelativeLayout {
    /**
     * Holds the constructor's size code; setBanner receives the same value as a parameter and
     * branches on that.
     */
    int bannerSize ;
    ad_item item ;
    /**
     * Size codes passed as bannerSize; only TEXT_BANNER and CUSTOM_BANNER are compared in this
     * class.
     */
    public static int TEXT_BANNER = 100 ;
    public static int CUSTOM_BANNER = 140 ;
    public static int SMALL_IMAGE = 10 ;
    public static int NORMAL_IMAGE = 20 ;
    public static int BIG_IMAGE = 30 ;
    /**
     * One Setting per view, so the countdown started in setBanner is removed through the same
     * instance in onFinish.
     */
    Setting setting = new Setting() ;
    public RelAdZoneBanner(Context context , ad_item item, int bannerSize) {
        super(context);
        this.bannerSize = bannerSize;
        this.item = item ;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before setBanner, which finds every child by id; attachToRoot true
        // makes the layout's views children of this one. CUSTOM_BANNER still takes the non-text
        // branch of setBanner, so its layout needs the same ids (relItem, txtCorner, cardView,
        // relAdV2 and so on).
        if (bannerSize != CUSTOM_BANNER)
        inflater.inflate(R.layout.rel_ad_zone_banner , this , true);
        else
            inflater.inflate(R.layout.rel_ad_zone_custom_banner,this,true);
        setBanner(bannerSize);
    }

    public void setBanner(int bannerSize){
        // Only a wait time above zero starts the timer; at zero or below, relItem stays visible
        // and back blocking is never touched here.
        if(item.getWaitTime() > 0) {
            setting.countDownTimer(item.getWaitTime(), new CountDownEvent() {
                @Override
                public void onTick(long second) {

                }

                @Override
                public void onFinish() {
                    // When time runs out the whole clickable item is removed, back navigation is
                    // unblocked, and the countdown is released.
                    findViewById(R.id.relItem).setVisibility(View.GONE);
                    nValue.getGlobal().setBlockBack(false);
                    setting.removeCountDown();
                }
            });
        }
        if (bannerSize == TEXT_BANNER)
        {
            // The click work runs only after the press animation ends, in a fixed order: count the
            // ad with a value of 1, close open dialogs, then navigate.
            findViewById(R.id.relItem).setOnClickListener(v -> setting.OnAnimationEnd(mAnimation.PressClick(v) , () -> {

                new AdManager().countAd(item.getId() , item.getTarget() , item.getType() , 1);
                if (MainActivity.getGlobal().isMainDialogShow)
                    MainActivity.getGlobal().hideMainDialogs();
                if (MainActivity.getGlobal().showAdDialog)
                    MainActivity.getGlobal().hideAdDialog();

                // Any action starting with "http" (which includes "https") opens in an ACTION_VIEW
                // intent; anything else, including an empty string, goes to DeepLinks.
                if(item.getAction().startsWith("http")) // is Link
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAction()));
                    getContext().startActivity(intent);

                } // End IF
                else // use deeplink
                {
                    new DeepLinks(item.getAction()).onStart();
                }
            }));
            // backColor must be a string Color.parseColor accepts, such as "#FF0000", or it
            // throws; passing the same color twice gives a solid fill.
            findViewById(R.id.relContent).setBackground(setting.setBackGradiantFullRad(getContext() , Color.parseColor(item.getBackColor())  ,Color.parseColor(item.getBackColor()) , MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp)));
            ((TextView)findViewById(R.id.txtBanner)).setText(item.getText());
            ((TextView)findViewById(R.id.txtBanner)).setTextColor(Color.parseColor(item.getTextColor()));
        }

        else
        {
            setting.setTypeFace((TextView) findViewById(R.id.txtCorner));
            findViewById(R.id.relItem).setOnClickListener(v -> setting.OnAnimationEnd(mAnimation.PressClick(v) , () -> {

                new AdManager().countAd(item.getId() , item.getTarget() , item.getType() , 1);

                if (MainActivity.getGlobal().isMainDialogShow)
                    MainActivity.getGlobal().hideMainDialogs();
                if (MainActivity.getGlobal().showAdDialog)
                    MainActivity.getGlobal().hideAdDialog();

                if(item.getAction().startsWith("http")) // is Link
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAction()));
                    getContext().startActivity(intent);

                } // End IF
                else // use deeplink
                {
                    new DeepLinks(item.getAction()).onStart();
                }
            }));
           // A non-empty text selects the rich card layout; null or "" selects the image-only
           // card.
           if (item.getText() != null && !item.getText().equals(""))
            {
                findViewById(R.id.cardView).setVisibility(View.GONE);
                findViewById(R.id.relAdV2).setVisibility(View.VISIBLE);

                // The corner label gets radius 0 on two corners and _15sdp on the other two, all
                // in the title color.
                findViewById(R.id.txtCorner).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor(item.getTitleColor())  , Color.parseColor(item.getTitleColor())  ,Color.parseColor(item.getTitleColor()) , 0,MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),0,MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp) ));
                findViewById(R.id.txtAction).setBackground(setting.setBackGradiantFullRad(getContext(),Color.parseColor(item.getBtnColor())  ,Color.parseColor(item.getBtnColor()) ,MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));


                setting.LoadImageWhitoutSizeNoPLace(getContext() , (ImageView) findViewById(R.id.imgIcon), item.getImg());
                ((TextView)findViewById(R.id.txtDescription)).setText(item.getText());
                ((TextView)findViewById(R.id.txtCorner)).setText(item.getTitle());
                ((TextView)findViewById(R.id.txtAction)).setText(item.getBtnText());
                ((TextView)findViewById(R.id.txtAction)).setTextColor(Color.parseColor(item.getTitleColor()));
                findViewById(R.id.relAdV2).setBackground(setting.setBackGradiantFullRad(getContext() , Color.parseColor(item.getBackColor())  ,Color.parseColor(item.getBackColor()) , MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
            }
           else
            {
                findViewById(R.id.cardView).setVisibility(View.VISIBLE);
                findViewById(R.id.relAdV2).setVisibility(View.GONE);
                setting.LoadImageWhitoutSizeNoPLace(getContext() , (ImageView) findViewById(R.id.imgBanner), item.getImg());
                // Banner size 0 gives _50sdp, 1 gives _70sdp, and any other value, including
                // negatives, gives _90sdp.
                if (item.getBannerSize() == 0)
                    findViewById(R.id.cardView).getLayoutParams().height = (int)MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp);
                else if(item.getBannerSize() == 1)
                    findViewById(R.id.cardView).getLayoutParams().height = (int)MainActivity.getGlobal().getResources().getDimension(R.dimen._70sdp);
                else // big image
                    findViewById(R.id.cardView).getLayoutParams().height = (int)MainActivity.getGlobal().getResources().getDimension(R.dimen._90sdp);
            }
        } // End Else is text Banner
    }
}
