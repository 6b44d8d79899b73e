/*
 * Card view for the daily suggestion list that inflates rel_daily_suggest into itself and restyles
 * itself on each onStart call. Position 0 becomes a centred greeting: the description is prefixed
 * with a randomly picked salutation, and tapping shares it. Other positions become content cards
 * with an action-specific button label, bold title plus the hobby preview, an image from a
 * resource or URL, and a tap that opens the action through DeepLinks. Both kinds then get a width
 * chosen by the list size.
 */
package com.rallatia.liom.Main.Main.RecyclerMain;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TextToEmoji;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.List;
import java.util.Random;

public class RelDailySuggestionMain extends RelativeLayout {
    Setting setting;
    /**
     * One params object is reused across binds, so each branch sets its gravity again before
     * applying it.
     */
    FrameLayout.LayoutParams params;

    public RelDailySuggestionMain(Context context) {
        super(context);
        this.setting = new Setting();
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout makes the inflated children reachable through findViewById on
        // this view.
        mInflater.inflate(R.layout.rel_daily_suggest, this, true);

        params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        );
    }

    public void onStart(RecyclerModel recyclerModels, int catSize, int position, Hobbies_V2 hobbies, boolean main, List<Hobbies_V2> hobbiesList) {
        setting.setTypeFace(((TextView) findViewById(R.id.txtReadMore)));
        findViewById(R.id.iconImg).setAlpha(main ? 0.5f : 1);

        // The first position is the greeting card; recycled views may switch between both looks,
        // so each branch sets every visibility it uses.
        if (position == 0) {
            findViewById(R.id.standardBanner).setVisibility(View.GONE);
            findViewById(R.id.relItem).setOnClickListener(v -> {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().share(R.drawable.share_pic, "🔸 " + recyclerModels.getDesc());
            });
            ((TextView) findViewById(R.id.txtDesc)).setGravity(Gravity.CENTER);

            findViewById(R.id.readMore).setVisibility(View.GONE);
            findViewById(R.id.imgKonj).setVisibility(View.GONE);


            // Splits on "-": the first part is shown as is, the second goes through TextToEmoji,
            // and any further parts are dropped, so "a-b-c" shows "a" plus the converted "b". Text
            // without "-" yields a single part.
            String[] text = recyclerModels.getDesc().split("-");
            String[] titles = {mLocalData.getName(getContext()) + " جان ", "عزیزم "};
            Random random = new Random();
            // nextInt(2) returns 0 or 1 with equal chance, picking the name-based salutation or
            // the fixed one anew on every bind.
            int index = random.nextInt(2);
            if (text.length > 1) {
                ((TextView) findViewById(R.id.txtDesc)).setText((index == 0 ? titles[0] + text[0] : titles[1] + text[0])
                        + new TextToEmoji().ConvertText(text[1])
                );
            } else {
                ((TextView) findViewById(R.id.txtDesc)).setText(
                        index == 0 ? titles[0] + text[0] :
                                titles[1] + text[0]
                );
            }
            params.gravity = Gravity.CENTER;
            findViewById(R.id.relItemScroll).setLayoutParams(params);
        } else {
            // Reset here because the shared params may still hold the centred gravity from a
            // greeting bind.
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            findViewById(R.id.relItemScroll).setLayoutParams(params);

            findViewById(R.id.standardBanner).setVisibility(View.VISIBLE);

            findViewById(R.id.readMore).setVisibility(View.VISIBLE);
            findViewById(R.id.imgKonj).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtDesc)).setGravity(Gravity.RIGHT);
            // An action outside these six keys leaves the label as it was, which on a recycled
            // card is the previous card's label.
            switch (recyclerModels.getAction()) {
                case "article":
                    ((TextView) findViewById(R.id.txtReadMore)).setText("مطالعه بیشتر");
                    break;
                case "music":
                    ((TextView) findViewById(R.id.txtReadMore)).setText("گوش بدیم");
                    break;
                case "video":
                    ((TextView) findViewById(R.id.txtReadMore)).setText("تماشا کن");
                    break;
                case "game":
                    ((TextView) findViewById(R.id.txtReadMore)).setText("بریم بازی");
                    break;
                case "walk":
                    ((TextView) findViewById(R.id.txtReadMore)).setText("سفر کن");
                    break;
                case "tools":
                    ((TextView) findViewById(R.id.txtReadMore)).setText("شروع تست");
                    break;
            }


            // The title comes from the model, but the preview comes from the hobbies item passed
            // in, not from the model.
            String desc = "<b>" + recyclerModels.getTitle() + "</b><br>" +
                    hobbies.getPreview() + "</br>";
            ((TextView) findViewById(R.id.txtDesc)).setText(Html.fromHtml(desc));

            // A non-zero resource id wins; otherwise the URL is loaded with app_icon as the
            // fallback image.
            if (recyclerModels.getInImg() != 0) {
                ((ImageView) findViewById(R.id.imgArticle)).setImageResource(recyclerModels.getInImg());
            } else {
                setting.LoadImageWhitoutSize(getContext(),
                        ((ImageView) findViewById(R.id.imgArticle)), recyclerModels.getStringImg()
                        , R.drawable.app_icon);
            }

            setting.changeSvgColor(getContext(), ((ImageView) findViewById(R.id.imgKonj)), R.color.perpul);

            // Builds the button background from a fixed colour with the _15sdp radius in two of
            // its radius arguments and 0 in the others.
            findViewById(R.id.readMore).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#f66387"), 0
                    , 0, 0F, MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), 0F,
                    MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
            // The tap opens the item through DeepLinks, keyed by the model's action and given the
            // hobbies item.
            findViewById(R.id.relItem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnimation.PressClick(v);
                    (new DeepLinks(recyclerModels.getAction())).onSuggests(hobbies);
                }
            });

        }

        // Changes the existing LayoutParams in place: a single card gets _300sdp, while any other
        // count gives each card _280sdp.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) findViewById(R.id.relItem).getLayoutParams());
        if (catSize == 1) {
            layoutParams.width = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._300sdp);
        } else {
            layoutParams.width = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._280sdp);
        }
    }

}
