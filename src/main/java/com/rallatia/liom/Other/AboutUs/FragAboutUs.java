/*
 * Builds a bilingual "about us" screen with two text sections that expand and collapse, plus icons
 * that open external pages. onCreateView inflates the layout, routes every tappable view to
 * onClick, fills the description texts and then calls style() to theme the views for dark or light
 * mode and add a header with a back arrow. Tapping an arrow flips that section's flag and calls
 * moreData, which swaps the section's layout params between a fixed and a wrapped height. Back
 * navigation, from the header or the fragment, marks the drawer as shown and restarts the current
 * page.
 */
package com.rallatia.liom.Other.AboutUs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;

public class FragAboutUs extends mFragment implements View.OnClickListener {

    View parent;
    Setting setting = new Setting();
    /**
     * Expanded state of each section; both start false, so the first tap expands.
     */
    boolean moreLiom = false, moreNas = false;
    /**
     * Read once when the fragment is constructed, so MainActivity.getGlobal() must already be set
     * by then; used as the side and top margins in moreData.
     */
    int sdp10 = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp);
    /**
     * Replaced with a new instance on every toggle rather than edited in place.
     */
    RelativeLayout.LayoutParams params;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        parent = inflater.inflate(R.layout.frag_about_us, container, false);
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        // All nine listeners go to the same onClick, which tells them apart by view id.
        parent.findViewById(R.id.imgTelegram).setOnClickListener(this::onClick);
        parent.findViewById(R.id.imgInstagram).setOnClickListener(this::onClick);
        parent.findViewById(R.id.txtMoreNastaran).setOnClickListener(this::onClick);
        parent.findViewById(R.id.imgTelegramNas).setOnClickListener(this::onClick);
        parent.findViewById(R.id.imgWebSiteNas).setOnClickListener(this::onClick);
        parent.findViewById(R.id.imgMoreDataLiom).setOnClickListener(this::onClick);
        parent.findViewById(R.id.imgMoreDataNas).setOnClickListener(this::onClick);
        parent.findViewById(R.id.imgYouTube).setOnClickListener(this::onClick);
        parent.findViewById(R.id.imgTwitter).setOnClickListener(this::onClick);


        // In English both descriptions are set to an empty string, and style() hides the two
        // expand arrows so the empty sections can't be toggled.
        setTextDesc(R.id.txtAboutUs, !Setting.isEnLang() ?
                "لیوم، به معنی چیزی است که با محاسبه دقیق بدست میاد و در جهت بهبود زندگی عمل میکنه. لیوم  اپلیکیشنی تحت بستر اندروید می باشد ک به بانوان و مسائل پیرامون ایشان می پردازد.\n\n" +
                        "ازین رو در این اپلیکیشن تمرکز را بر روی جامعه ی بانوان گذارده ایم و در تلاشیم که با آگاهی بخشی در مورد مسایل مربوط به ایشان , جامعه ای سالم تر و آرام تر را به ارمغان اوریم . \n\n" +
                        "طبیعت بانوان این گونه خلق شده است که در دوره سنی نوجوانی تا جوانی و گاها تا میان سالی دست خوش تغییرات بسیاری در طول دوره ای مشخص از ماه می شود . ازین رو برآن شدیم تا با معرفی بهتر این تغییرات و اگاهی بخشی در ارتباط با این سیکل ماهانه  فشاری که بابت ناآگهی با طبیعت خویش بر انان چه از سمت و سوی خودشان و چه از سمت جامعه متحمل میشود را کاهش دهیم .\n\n" +
                        "یکی از فعالیت هایی که بانوان با انجام دقیق و مرتب آن عملکرد بهتر و زندگی راحت‌تری داشته باشند، پیگیری چرخه قاعدگی خودشان است.\n" +
                        ". اما استفاده از کاغذ و تقویم یا برنامه‌های پیچیده‌ مختلف این امر را بسیار دشوار و زمان بر کرده‌اند.\n" +
                        " ما در لیوم  با ماه‌ها تحقیق و بررسی نیازهای شما عزیزان و بهره بردن از بهترین متخصصین این حوزه، اقدام به توسعه برنامه‌ای کردیم که نه تنها وظیفه پیگیری عادت ماهیانه را به خوبی و با بالاترین دقت انجام دهد، بلکه بتواند با بخش‌های مختلف اطلاعات شما را در مورد روزهای مختلف این چرخه بالاتر ببرد تا زندگی راحت‌تر برای شما فراهم شود." : "");
        setTextDesc(R.id.txtAboutUsNas, !Setting.isEnLang() ?
                "این اپلیکیشن با حمایت  و همکاری انجمن پیشگیری سرطان نستران تولید شده است و محتوای علمی لیوم تحت نظر متخصصان، کارشناسان و پزشکان این مجموعه تهیه شده است.  با انجمن پیشگیری سرطان نستران بیشتر آشنا شوید:\n" +
                        "انجمن پیشگیری سرطان آوای مهر نستران، به درخواست شادروان مریم احمدی عضو هیئت علمی دانشگاه علوم پزشکی  مشهد که در تیرماه 1393 به دلیل ابتلا به سرطان، تشخیص دیرهنگام و درمان غیر هدفمند درگذشت، به‌عنوان سازمان ملی مردم نهاد راه اندازی شد.\n" +
                        "این انجمن که در سه شاخه اصلی پیشگیری، تشخیص به هنگام و درمان هدفمند سرطان فعالیت می‌کند شامل سه واحد پژوهش، آموزش و فرهنگسازی و خدمات و توسعه است. انجام پروژه های پژوهشی، برگزاری سمپوزیوم های بین المللی سرطان نستران، انتشار مجلات تخصصی و عمومی، راه اندازی مدرسه سلامت (پیشگیری از سرطان)، انتشار و توزیع بروشورها و پمفلیت های آموزشی، ساخت کلیپ و انیمیشن های آموزشی، ارائه خدمات مشاوره ای، راه اندازی کمپین های مردمی، تولید مکمل های غذایی و دارویی از جمله بخش هایی از فعالیت های ارزشمند انجمن پیشگیری سرطان نستران می باشد.\n" +
                        "هدف اصلی این مرکز ارائه بستری برای همکاری ملی و بین‌المللی برای مقابله با سرطان است.که منجر به نجات جان میلیون‌ها انسان خواهد شد. برای مقابله با این چالش، ما نهایت تلاش خود را برای ارائه یک پلت فرم دقیق و کارامد در پیشگیری از سرطان به کار بسته‌ایم.افراد مشارکت کننده در NCCP این مأموریت و هدف را به اشتراک گذاشته‌اند زیرا ما بر این باوریم که \"ا همگی در زندگی یکدیگر نقش داریم." : "");
        // Runs after the texts are set and before the view is returned, so the first frame is
        // already themed.
        style();
        return parent;
    }

    private void style() {
        TextView txtBanner = (TextView) parent.findViewById(R.id.txtBanner);
        new Setting().setTypeFace(txtBanner);
        // Both gradient colors are the same red, so the YouTube icon gets a solid red background
        // with a 10sdp radius.
        parent.findViewById(R.id.imgYouTube).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#FF0000"), Color.parseColor("#FF0000"), MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));
        // Fades from the theme's background color to transparent, so content scrolling under the
        // top edge blends out.
        parent.findViewById(R.id.imgFadeTop).setBackground(setting.setBackGradiantFullRadTB(getContext(), Color.parseColor(Setting.isDark() ? "#334689" : "#FFF9F9"), Color.TRANSPARENT, 0));
        // The same styling runs once for each section, with that section's title, shadow, arrow
        // and title-container ids.
        backs(R.id.titleLiom, R.id.imgShadowBottom, R.id.imgMoreDataLiom, R.id.relTitle);
        backs(R.id.titleNas, R.id.imgShadowBottomNas, R.id.imgMoreDataNas, R.id.relTitleNas);

        if (Setting.isEnLang()) {
            parent.findViewById(R.id.imgMoreDataLiom).setVisibility(View.GONE);
            parent.findViewById(R.id.imgMoreDataNas).setVisibility(View.GONE);
        }

        parent.findViewById(R.id.txtMoreNastaran).setBackgroundResource(Setting.isDark() ? R.drawable.shape_cerv4_dark : R.drawable.shape_grad_green);
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(R.id.moreRead), R.color.white);

        // The header is built in code and added into relHeader; its back arrow calls mBackPressed,
        // the same path as the system back action.
        RelHeader relHeader = new RelHeader(getContext(), false).setInfo(MainActivity.getGlobal().getResources().getString(R.string.AboutUs), "");
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);
        relHeader.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackPressed();
            }
        });

    }

    private void setTextDesc(int resId, String descAbout) {
        ((TextView) parent.findViewById(resId)).setText(descAbout);
    }

    /**
     * The shadow gradient runs bottom to top from opaque to half-transparent (alpha 88) to fully
     * transparent in the theme color, covering the cut-off text while a section is collapsed.
     */
    private void backs(int resIdText, int resIdImgShadow, int resIdImgMore, int resIdRelTitle) {
        new Setting().setTypeFace((TextView) parent.findViewById(resIdText));
        new Setting().changeSvgColor(getContext(), (ImageView) parent.findViewById(resIdImgMore), Setting.isDark() ? R.color.colorWhite : R.color.newGray);
        parent.findViewById(resIdImgShadow).setBackground(setting.setBackGradiantWithRadiuseWithAngle(Setting.isDark() ? Color.parseColor("#ff56628a") : Color.WHITE, Color.parseColor(Setting.isDark() ? "#8856628a" : "#88FFFFFF"), Color.parseColor(Setting.isDark() ? "#0056628a" : "#00FFFFFF"), 0, 0, 0, 0, GradientDrawable.Orientation.BOTTOM_TOP));
        // A transparent fill with a stroke in the contrasting theme color and a 50sdp radius draws
        // a round outline around the arrow.
        parent.findViewById(resIdImgMore).setBackground(setting.setBackWithStroke(getContext(), Color.TRANSPARENT, !Setting.isDark() ? Color.parseColor("#334688") : Color.WHITE, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        parent.findViewById(resIdRelTitle).setBackgroundResource(Setting.isDark() ? R.drawable.shape_btn_light_sorme_10 : R.drawable.shape_white_btn_15);
    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Set after super.mBackPressed() so the page restarted on the next line comes back with
        // the drawer shown.
        MainActivity.getGlobal().isShowDrawer = true;
        MainActivity.getGlobal().FinishFragStartFrag(MainActivity.getGlobal().getCurrentPage());
    }


    @Override
    public void onClick(View v) {
        // The press animation plays for every click, including ids that have no case below.
        mAnimation.PressClick(v);
        switch (v.getId()) {
            case R.id.txtMoreNastaran:
                openLink("https://www.aparat.com/v/example");
                break;
            case R.id.imgTelegramNas:
                openLink("https://t.me/sample_center");
                break;
            case R.id.imgWebSiteNas:
                openLink("http://partner.example");
                break;
            case R.id.imgInstagram:
                // The Instagram handle comes from local data and is appended to the profile base
                // path.
                openLink("https://instagram.com/" + mLocalData.getInstagram(getContext()));
                break;
            case R.id.imgTelegram:
                openLink("https://t.me/sample_app");
                break;
            case R.id.imgMoreDataLiom:
                // The assignment inside the condition flips the flag first; both branches pass the
                // new value, so true means expand and false means collapse.
                if (moreLiom = !moreLiom) {
                    moreData(moreLiom, parent.findViewById(R.id.relText), parent.findViewById(R.id.relTitle), parent.findViewById(R.id.imgShadowBottom), (ImageView) v, R.id.relHeaderLiom);
                } else {
                    moreData(moreLiom, parent.findViewById(R.id.relText), parent.findViewById(R.id.relTitle), parent.findViewById(R.id.imgShadowBottom), (ImageView) v, R.id.relHeaderLiom);
                }
                break;
            case R.id.imgMoreDataNas:
                if (moreNas = !moreNas) {
                    // The second section is anchored below txtMoreNastaran, the first below
                    // relHeaderLiom; each anchor must be a sibling in the same RelativeLayout for
                    // the BELOW rule to work.
                    moreData(moreNas, parent.findViewById(R.id.relTextNas), parent.findViewById(R.id.relTitleNas), parent.findViewById(R.id.imgShadowBottomNas), (ImageView) v, R.id.txtMoreNastaran);
                } else {
                    moreData(moreNas, parent.findViewById(R.id.relTextNas), parent.findViewById(R.id.relTitleNas), parent.findViewById(R.id.imgShadowBottomNas), (ImageView) v, R.id.txtMoreNastaran);
                }
                break;
            case R.id.imgYouTube:
                openLink("https://www.youtube.com/c/sample_app");
                break;
            case R.id.imgTwitter:
                openLink("https://twitter.com/sample_twitter");
                break;
        }
    }

    // Expands or collapses a text section below the given view
    private void moreData(boolean more, View rel, View relTitle, View imgShadow, ImageView imgArrow, int resId) {
        // Expanded gives WRAP_CONTENT so the whole text shows; collapsed gives a fixed 130sdp. For
        // example, more=true yields a wrapped height, a hidden shadow, the arrow at -90 degrees
        // and 15sdp bottom padding, while more=false yields 130sdp, a visible shadow, the arrow at
        // 90 and no padding.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                more ? RelativeLayout.LayoutParams.WRAP_CONTENT : (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._130sdp));
        // The bottom margin stays 0 in both states; the space under the text comes from the
        // padding set at the end.
        params.setMargins(sdp10, sdp10, sdp10, 0);
        // New LayoutParams carry none of the layout's original rules, so BELOW must be added again
        // or the section would move to the top of its parent.
        params.addRule(RelativeLayout.BELOW, resId);
        rel.setLayoutParams(params);
        // Called on the title container right after the new params are set, before the next layout
        // pass applies them.
        new Setting().TransitionResize(relTitle);
        // The shadow only hides truncated text, so it is removed while the section is fully
        // expanded.
        imgShadow.setVisibility(more ? View.GONE : View.VISIBLE);
        imgArrow.setRotation(more ? -90 : 90);
        rel.setPadding(0, 0, 0, more ? (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp) : 0);
    }

    /**
     * Opens the link with ACTION_VIEW; startActivity throws ActivityNotFoundException if no
     * installed app can handle the URI.
     */
    private void openLink(String link) {
        String url = link;
        Uri webaddress = Uri.parse(url);
        Intent gotoLink = new Intent(Intent.ACTION_VIEW, webaddress);
        startActivity(gotoLink);
    }

}
