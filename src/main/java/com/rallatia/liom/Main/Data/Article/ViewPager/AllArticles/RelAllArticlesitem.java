/*
 * A card view for one Hobbies_V2 article, using one of two layouts chosen at construction: a
 * browse layout, or a saved layout when isMyArticle is true. onStart binds the title, image, "new"
 * badge, bookmark badge, size and margins on each call, and hands saved mode to setStyleSaved.
 * Images load from getImage when it is non-empty, and otherwise fall back to a drawable id that
 * setting.getImageId resolves from getImg.
 */
package com.rallatia.liom.Main.Data.Article.ViewPager.AllArticles;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.google.android.material.imageview.ShapeableImageView;

public class RelAllArticlesitem extends RelativeLayout {
    Setting setting = new Setting();
    String backPage="article";
    /**
     * Fixed at construction, because it picks which layout is inflated. onStart later branches on
     * it, so the two always match.
     */
    boolean isMyArticle  = false;

    public RelAllArticlesitem(Context context,boolean isMyArticle,String backPage) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.backPage=backPage;
        this.isMyArticle= isMyArticle;

        // The browse layout shows the bookmark and hides the play icon and the top description.
        if(!isMyArticle){
            inflater.inflate(R.layout.rel_entertaiment_item,this,true);
            findViewById(R.id.relBookmark).setVisibility(VISIBLE);
            findViewById(R.id.imgPlay).setVisibility(GONE);
            findViewById(R.id.txtDescTop).setVisibility(GONE);

        }else {
            inflater.inflate(R.layout.rel_article_item_saved,this,true);

        }
    }

    public void onStart(Hobbies_V2 hobbies_v2, int position,boolean fromReader, boolean isFromReadingPage) {

        // New LayoutParams of _135sdp by _135sdp replace relMain's params, which drops any margins
        // set earlier. The margin step at the end of onStart reads these params back.
        if(isFromReadingPage) {
            RelativeLayout.LayoutParams dimension = new RelativeLayout.LayoutParams((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._135sdp),
                    (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._135sdp));
            findViewById(R.id.relMain).setLayoutParams(dimension);
        }

        if(isMyArticle) {
            ((TextView)findViewById(R.id.txtTopDesc)).setText(hobbies_v2.getTitle());

            setStyleSaved(hobbies_v2);
        }
        else {
            ((TextView)findViewById(R.id.txtDescBottom)).setText(hobbies_v2.getTitle());

            // A null or empty URL falls back to the local drawable resolved from getImg.
            if(hobbies_v2.getImage()!=null && !hobbies_v2.getImage().equals("")) {
                setting.LoadImageWhitoutSize(getContext(), findViewById(R.id.card), hobbies_v2.getImage(), R.drawable.place_holder_s);
            }
            else {
                ((ShapeableImageView)findViewById(R.id.card)).setImageResource(setting.getImageId(hobbies_v2.getImg(), getContext()));
            }

            // The imgGoosh tint follows the theme: newGray when dark, colorWhite otherwise.
            if (Setting.isDark())
                setting.changeSvgColor(getContext(), findViewById(R.id.imgGoosh), R.color.newGray);
            else setting.changeSvgColor(getContext(), findViewById(R.id.imgGoosh), R.color.colorWhite);
        }
        // The "new" badge shows for any non-zero getIsNew, not only 1.
        if(hobbies_v2.getIsNew()==0){
            findViewById(R.id.txtStatus).setVisibility(GONE);
        }
        else   findViewById(R.id.txtStatus).setVisibility(VISIBLE);

        setting.changeSvgColor(getContext(), findViewById(R.id.relBookmark), R.color.colorWhite);

        // Both badge backgrounds are rebuilt on every bind, with radii from dimension resources.
        findViewById(R.id.txtStatus).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#FF0000"), 0, 0,
                0, MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));

        findViewById(R.id.relBookmark).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#f66387"), 0, 0,
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), 0,
                MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0));

        // This decides the final bookmark visibility, overriding the VISIBLE set in the
        // constructor and in setStyleSaved.
        if(hobbies_v2.getBookmark()==0){
            findViewById(R.id.relBookmark).setVisibility(GONE);
        }else {
            findViewById(R.id.relBookmark).setVisibility(VISIBLE);
        }

            // Margins of _3sdp at the top and bottom are applied to every position except 0 and 1,
            // or to all positions when fromReader is true. For example, position 1 with fromReader
            // false keeps its current params, while position 2 gets the margins.
            if ((position != 0 && position != 1) || fromReader){
                RelativeLayout.LayoutParams unlock = (RelativeLayout.LayoutParams) findViewById(R.id.relMain).getLayoutParams();
                unlock.setMargins(0, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._3sdp), 0, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._3sdp));
                findViewById(R.id.relMain).setLayoutParams(unlock);
            }

    }

    /**
     * Chooses between two looks by getBought. When it is 0, the title and card image show and the
     * background image is hidden. Otherwise the card is hidden and the image loads into imgBg.
     */
    public void setStyleSaved(Hobbies_V2 hobbies_v2){
        findViewById(R.id.relBookmark).setVisibility(VISIBLE);
        ((TextView)findViewById(R.id.txtTopDesc)).setText(hobbies_v2.getTitle());

        // Not bought: the buy icon and cover are hidden, and the title and card are shown.
        if(hobbies_v2.getBought()==0){

            findViewById(R.id.imgBuy).setVisibility(GONE);
            findViewById(R.id.relCover).setVisibility(View.GONE);
            findViewById(R.id.txtTopDesc).setVisibility(VISIBLE);
            findViewById(R.id.card).setVisibility(View.VISIBLE);

            if(hobbies_v2.getImage()!=null && !hobbies_v2.getImage().equals(""))
            {
                setting.LoadImageWhitoutSize(getContext(), findViewById(R.id.card), hobbies_v2.getImage(), R.drawable.place_holder_s);
            }else {
                ((ShapeableImageView)findViewById(R.id.card)).setImageResource(setting.getImageId(hobbies_v2.getImg(), getContext()));
            }
            findViewById(R.id.imgBg).setVisibility(GONE);

        }else{
            // Bought: the card and cover are hidden, and getImage loads into imgBg without the
            // empty-string check used in the other branch.
            findViewById(R.id.card).setVisibility(View.GONE);
            findViewById(R.id.relCover).setVisibility(View.GONE);

            setting.LoadImageWhitoutSize(getContext(), findViewById(R.id.imgBg), hobbies_v2.getImage(), R.drawable.place_holder_s);

            if(hobbies_v2.getBought()==0){
                findViewById(R.id.imgBuy).setVisibility(VISIBLE);
                findViewById(R.id.imgBuy).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#17bd79"), Color.parseColor("#17bd79") , Color.parseColor("#17bd79"),0,
                        MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp),0,  MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));

            }else {
                findViewById(R.id.imgBuy).setVisibility(View.GONE);
            }
        }

    }
}
