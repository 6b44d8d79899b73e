/*
 * Header view placed at the top of screens. The constructor inflates either the full layout, with
 * a description and a read-more link, or the compact one, whose bookmark opens FragSaves. Callers
 * chain setInfo after construction and may add a search box that forwards each text change, a
 * share button, or custom back handling. By default back waits for the press animation, then calls
 * the fragment's mBackPressed. moreVisibleOrGONE shows or hides the read-more link and sets the
 * description height to match.
 */
package com.rallatia.liom.Main.Tools;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.HeaderEditTextChange;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.FragSaves.FragSaves;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;

public class RelHeader extends RelativeLayout {
    Setting setting = new Setting();
    /**
     * full picks the layout, and with it which click handlers exist.
     */
    public RelHeader(Context context,boolean full) {
        super(context);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (full){
            li.inflate(R.layout.rel_header,this,true);
            // setJustificationMode needs API 26; the read-more listener is attached on every release.
            if (Build.VERSION.SDK_INT>=26)
                ((TextView) findViewById(R.id.txtDescription)).setJustificationMode(1);
            findViewById(R.id.txtReadMore).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so a tap hides the link and lets
                    // the description show in full.
                    moreVisibleOrGONE(View.GONE,-2f);
                }
            });
        }else{
            li.inflate(R.layout.rel_header2,this,true);
            findViewById(R.id.imgBookMark).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
                }
            });
        }

        // Runs for both layouts, so each must contain txtTitle.
        setting.setTypeFace((TextView) findViewById(R.id.txtTitle));
    }
    /**
     * Each call adds another watcher, so calling it twice sends every change twice.
     */
    public void search(HeaderEditTextChange headerEditTextChange){
        findViewById(R.id.edtSearch).setVisibility(VISIBLE);
        ((EditText)findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A null callback leaves the box visible but ignores typing.
                if (headerEditTextChange!=null){
                    headerEditTextChange.Search(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * height becomes the description's layout height in pixels, or a special value such as -2 for
     * wrap content. Any value other than VISIBLE fades the link out.
     */
    public void moreVisibleOrGONE(int visible,float height){
        findViewById(R.id.txtReadMore).setVisibility(visible);
        if (visible==View.VISIBLE){
            animVisible();
        }else {
            animGone();
        }
        TextView txtDescription = findViewById(R.id.txtDescription);
        ViewGroup.LayoutParams params = txtDescription.getLayoutParams();
        params.height= (int) height;
        txtDescription.setLayoutParams(params);
            setting.TransitionResize(findViewById(R.id.relTop));

    }

    private void animGone() {
        mAnimation.myFadeOut(findViewById(R.id.txtReadMore),0,500).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the finished fade from the link.
                findViewById(R.id.txtReadMore).clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animVisible() {
            mAnimation.myFadeIn(findViewById(R.id.txtReadMore),0,500).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Clears the finished fade-in from the link.
                            findViewById(R.id.txtReadMore).clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

    }
    /**
     * Description must not be null. An empty one keeps the layout's own text, and "--" hides the
     * description view.
     */
    public RelHeader setInfo(String Title,String Description) {
        ((TextView)findViewById(R.id.txtTitle)).setText(Title);
        if (!Description.equals(""))
            ((TextView)findViewById(R.id.txtDescription)).setText(Description);
        if (Description.equals("--"))
            findViewById(R.id.txtDescription).setVisibility(GONE);
        return this;
    }

    public void setMoreVisibility(int visibility) {
        findViewById(R.id.txtReadMore).setVisibility(visibility);
    }

    public void ClickOnBack(mFragment fragment,OnClickListener onBack) {
        // A non-null onBack replaces the default animated call to mBackPressed.
        findViewById(R.id.imgBack).setOnClickListener(onBack==null ? v -> mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fragment.mBackPressed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }):onBack);
    }
    public void visibility(int visibility){
        // Only 0 (View.VISIBLE) shows the description; any other value, INVISIBLE included, gives
        // GONE.
        findViewById(R.id.txtDescription).setVisibility(visibility==0 ? View.VISIBLE: GONE);
    }

    public void withShare(OnClickListener v) {
        findViewById(R.id.imgShare).setVisibility(View.VISIBLE);
        findViewById(R.id.imgShare).setOnClickListener(v);
        // The share icon is tinted white in dark mode and dark blue otherwise.
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.imgShare),Setting.isDark() ? R.color.colorWhite : R.color.colorDarkBlue);
    }
}
