/*
 * A RecyclerView row view that inflates the entertainment item layout and is filled in by one of
 * four setup methods, for games, music, video or tools. Each setup method sets the tile's image,
 * size, badges and caption, then puts a click listener on relMain that checks network and local
 * download state before opening a screen through MainActivity.getGlobal(). The media methods share
 * setData for common layout and image work. Music and video taps use isFilePresent to look for a
 * downloaded file. Some tool taps clear the item's new flag in the local database through
 * updateIsNew.
 */
package com.rallatia.liom.Main.Data.Entertaiment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragMusic;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragPodcast;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayerTraining;
import com.rallatia.liom.Main.Main.PDFArticle.FragListArticleWithPDF;
import com.rallatia.liom.Main.Tools.BMI.BMILogin.FragBMI;
import com.rallatia.liom.Main.Tools.Diagnosis.FragDiagnosis;
import com.rallatia.liom.Main.Tools.Gender.FragGedner;
import com.rallatia.liom.Main.Tools.MenstrualReport.FragMenstrualReport;
import com.rallatia.liom.Main.Tools.wisheslist.wishesfragment.WishesListFragment;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Lift.FragLift;
import com.rallatia.liom.Other.Partner.FragPartner2;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import ir.metrix.Metrix;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RelEItem extends RelativeLayout {

    /**
     * Helper used for gradient backgrounds, SVG tinting, typefaces and image loading on this row.
     */
    Setting setting = new Setting();
    /**
     * Replaced on every setData call; it carries the fixed tile size applied to relMain.
     */
    RelativeLayout.LayoutParams params;

    public RelEItem(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById on this view finds them.
        layoutInflater.inflate(R.layout.rel_item_entertainment, this, true);

        // These two views are only for tool tiles; onStartTools makes them visible again.
        findViewById(R.id.txtDescBottomTools).setVisibility(GONE);
        findViewById(R.id.txtStatus).setVisibility(GONE);
        // Default bookmark badge colour for media tiles; onStartTools gives the badge a different
        // colour.
        findViewById(R.id.relBookmark).setBackground
                (setting.setBackGradiantWithRadiuse
                (Color.parseColor("#f66387"), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)
                        , 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0));
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.relBookmark), R.color.colorWhite);
    }

    public void onStartGames(Hobbies_V2 model, List<Hobbies_V2> hobbiesList, int position, String back) {
        // The badge shows only when the bookmark flag is exactly 1; setData repeats the same
        // check.
        if (model.getBookmark() == 1) {
            findViewById(R.id.relBookmark).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.relBookmark).setVisibility(GONE);
        }

        // Square 130sdp tile with the game icon; heightWrap is false, so the caption shows getText
        // rather than the title.
        setData(model, R.drawable.ic_game_entertain,
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._130sdp),
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._130sdp),false);

        findViewById(R.id.relMain).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // Only links starting with "http" need the network; any other link starts the game
            // with no connection check.
            if (model.getLink().startsWith("http")) {
                if (!Setting.isNetworkConnect()) {
                    // Offline with a remote link: an error box is shown and the game does not
                    // start.
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError"
                            , MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
                }else {
                    // GameAssets gets the full list, the back label and the tapped position along
                    // with the link.
                    new GameAssets(getContext()).startGame(model.getLink(), hobbiesList, back, position);
                }
            } else {
                new GameAssets(getContext()).startGame(model.getLink(), hobbiesList, back, position);
            }
        });
    }

    /**
     * No bookmark check here; setData does it.
     */
    public void onStartMusic(Hobbies_V2 model, List<Hobbies_V2> hobbiesList, int position, String back) {
        setData(model, R.drawable.music_icon,
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._130sdp),
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._130sdp),false);

        findViewById(R.id.relMain).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // The downloaded flag is re-read from disk on every tap, so a file removed after
            // binding is seen at the next tap.
            if (back.equals("save")) {
                model.setDownloaded(isFilePresent(model,"liomMusic",".mp3") ? 1 : 0);
                // Blocked only when offline and no local file exists; for example, offline with
                // liomMusic42.mp3 present for item 42 still opens the player.
                if (!Setting.isNetworkConnect()&&model.getDownloaded()!=1) {
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError"
                            , MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
                }else {
                    // Tab 0 opens FragPodcast, any other tab opens FragMusic; both get the list,
                    // the tapped item and its link.
                    MainActivity.getGlobal().FinishFragStartFrag(model.getTab() == 0 ?
                            new FragPodcast().setModel(hobbiesList, hobbiesList.get(position), model.getLink(),false).setBack("save") :
                            new FragMusic().setModel(hobbiesList, hobbiesList.get(position), model.getLink(),false).setBack("save"));
                }
            } else {
                // Outside "save" mode a missing file needs a connection, while a file already on
                // disk opens the player with no network check.
                model.setDownloaded(isFilePresent(model,"liomMusic",".mp3") ? 1 : 0);
                if (model.getDownloaded() == 0) {
                    if (Setting.isNetworkConnect()){
                        MainActivity.getGlobal().FinishFragStartFrag(model.getTab() == 0 ?
                                new FragPodcast().setModel(hobbiesList, hobbiesList.get(position), model.getLink(),false).setBack("PassTime") :
                                new FragMusic().setModel(hobbiesList, hobbiesList.get(position), model.getLink(),false).setBack("PassTime"));
                    }else {
                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError"
                                , MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
                    }
                } else {
                    MainActivity.getGlobal().FinishFragStartFrag(model.getTab() == 0 ?
                            new FragPodcast().setModel(hobbiesList, hobbiesList.get(position), model.getLink(),false).setBack("PassTime") :
                            new FragMusic().setModel(hobbiesList, hobbiesList.get(position), model.getLink(),false).setBack("PassTime"));
                }
            }
        });
    }

    public void onStartVideo(Hobbies_V2 model, List<Hobbies_V2> hobbiesList, int position, String back) {
        // Wider tile, 200sdp by 130sdp, with the video icon.
        setData(model, R.drawable.ic_video_entertain,
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._200sdp),
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._130sdp),false);
        ((TextView) findViewById(R.id.txtDescBottom)).setText(model.getTitle());

        // Unlike the other setup methods, this listener plays no press animation.
        findViewById(R.id.relMain).setOnClickListener(v -> {
            if (back.equals("save")){
                // Looks for liomVideo followed by the item id and ".mp4" in the download folders.
                model.setDownloaded(isFilePresent(model,"liomVideo",".mp4") ? 1 : 0);
                if (!Setting.isNetworkConnect()&&model.getDownloaded() != 1) {
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError"
                            , MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
                }else {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragVideoPlayerTraining().setModel(hobbiesList, hobbiesList.get(position)).setBack("PassTime"));
                }
            }else {
                model.setDownloaded(isFilePresent(model,"liomVideo",".mp4") ? 1 : 0);
                // A flag of 0 means no file on disk, so the connection is checked first.
                if (model.getDownloaded() == 0) {
                    if (Setting.isNetworkConnect()) {
                        MainActivity.getGlobal().FinishFragStartFrag(new FragVideoPlayerTraining().setModel(hobbiesList, hobbiesList.get(position)).setBack("PassTime"));
                    }else {
                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError"
                                , MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
                    }
                } else {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragVideoPlayerTraining().setModel(hobbiesList, hobbiesList.get(position)).setBack("PassTime"));
                }
            }
        });
    }

    /**
     * Does not call setData, so image size, caption height and relMain layout come from the
     * inflated layout. Before tool setup, any text in colorTitle is highlighted in the title; for
     * example, title "Gender test" with colorTitle "test" becomes "Gender <font
     * color='#00FF00'>test</font>" and is rendered through Html.fromHtml. String.replace is
     * case-sensitive and changes every match.
     */
    public void onStartTools(Hobbies_V2 model,String colorTitle) {
        findViewById(R.id.imgShadow).setVisibility(GONE);
        setting.setTypeFace((TextView) findViewById(R.id.txtDescBottomTools));
        if (!colorTitle.equals("")){
            String coloredTitle = "<font color='" + "#00FF00" + "'>" + colorTitle + "</font>";
            String replacedString = model.getTitle().replace(colorTitle,coloredTitle);
            ((TextView) findViewById(R.id.txtDescBottomTools)).setText(Html.fromHtml(replacedString), TextView.BufferType.SPANNABLE);
        }else {
            ((TextView) findViewById(R.id.txtDescBottomTools)).setText(model.getTitle());
        }
        // Tool tiles use txtDescBottomTools for the caption and hide the media caption.
        findViewById(R.id.txtDescBottomTools).setVisibility(VISIBLE);
        findViewById(R.id.txtDescBottom).setVisibility(GONE);
        // The isNew check below overrides this visibility.
        findViewById(R.id.txtStatus).setVisibility(VISIBLE);

        // Tool tiles give the bookmark badge their own colour in place of the one set in the
        // constructor.
        findViewById(R.id.relBookmark).setBackground(setting.setBackGradiantWithRadiuse
                (Color.parseColor("#ffbb33"), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)
                        , 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0));

        // Background for the status badge that marks new items.
        findViewById(R.id.txtStatus).setBackground(setting.setBackGradiantWithRadiuse
                (Color.parseColor("#FF0000"), 0, 0, 0
                        , MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), 0
                        , MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));

        if (model.getBookmark() == 1) {
            findViewById(R.id.relBookmark).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.relBookmark).setVisibility(GONE);
        }

        // The badge follows the flag from binding time; updateIsNew clears the stored flag but
        // does not hide this view, so the change shows only on a later bind.
        if (model.getIsNew()==1) {
            findViewById(R.id.txtStatus).setVisibility(VISIBLE);
        }else {
            findViewById(R.id.txtStatus).setVisibility(GONE);
        }

        // VIP items get the orange back shape and a visible VIP badge with its own gradient.
        if (model.getVip() == 1) {
            ((ImageView) findViewById(R.id.back)).setImageResource(R.drawable.orange_shape);
            findViewById(R.id.ImgVip).setVisibility(VISIBLE);
            findViewById(R.id.ImgVip).setBackground(setting.setBackGradiantWithRadiuse
                    (Color.parseColor("#ffb31a"), 0, 0,
                            MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),
                            0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0));
        } else {
            findViewById(R.id.ImgVip).setVisibility(GONE);
        }

        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.relBookmark), R.color.colorWhite);
        ((ImageView) findViewById(R.id.card)).setImageResource(setting.getImageId(model.getImg(), getContext()));

        // The "#OMEN" tile is dimmed to 0.7 when mLocalData.isFall is false, and a tap then shows
        // a warning instead of the dialog. Other tiles have alpha reset to 1, since rows are
        // reused.
        if (!mLocalData.isFall(getContext())&&model.getLink().equals("#OMEN")) {
            setAlpha(0.7f);
        } else {
            setAlpha(1f);
        }

        // Chooses the screen by the item's link tag; a tag with no match only hides the keyboard
        // and plays the press animation.
        findViewById(R.id.relMain).setOnClickListener(v -> {
            Setting.HideKeyBoard();
            mAnimation.PressClick(v);
            // The constant comes first in each comparison, so a null link matches no branch.
            if ("#BMI".equals(model.getLink())) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragBMI(), R.anim.slide_in_up, R.anim.slide_in_down);
            } else if ("#GENDER".equals(model.getLink())) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragGedner().builder("gender"), R.anim.slide_in_up, R.anim.slide_in_down);
            } else if ("#Tokhmak".equals(model.getLink())) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragGedner().builder("tokhmak"), R.anim.slide_in_up, R.anim.slide_in_down);
            }else if ("#diagnos".equals(model.getLink())) {
                // Sends a Metrix event before opening the diagnosis screen.
                Metrix.newEvent("kuvpm");
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragDiagnosis(), R.anim.slide_in_up, R.anim.slide_in_down);
            }else if ("#Prevent".equals(model.getLink())) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragDiagnosis().changePage("prevent"), R.anim.slide_in_up, R.anim.slide_in_down);
            }else if ("#reportCycle".equals(model.getLink())) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragMenstrualReport(), R.anim.slide_in_up, R.anim.slide_in_down);
            }else if ("#LOVE".equals(model.getLink())) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragPartner2().setBack("tools"), R.anim.slide_in_up, R.anim.slide_in_down);
            }else if ("#LIFT".equals(model.getLink())) {
                // Only the LIFT, ARTICLE and WISH tags clear the stored new flag before opening.
                updateIsNew(model.getId());
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragLift<>().setBack("tools",1), R.anim.slide_in_up, R.anim.slide_in_down);
            }else if ("#ARTICLE".equals(model.getLink())) {
                updateIsNew(model.getId());
                // The article list opens with the default transition, not the slide animations the
                // other tags use.
                MainActivity.getGlobal().FinishFragStartFrag(new FragListArticleWithPDF());
            } else if ("#WISH".equals(model.getLink())) {
                updateIsNew(model.getId());
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new WishesListFragment(), R.anim.slide_in_up, R.anim.slide_in_down);
            } else if ("#OMEN".equals(model.getLink())) {
               // The dialog receives an empty list.
               if (mLocalData.isFall(getContext())) MainActivity.getGlobal().fallMainDialog(new ArrayList<>());
               else {
                   MainActivity.getGlobal().showSnackBar("warning","\u0639\u0632\u06cc\u0632\u0645 \u0628\u0631\u0627\u06cc \u0627\u0645\u0631\u0648\u0632 \u0641\u0627\u0644 \u0646\u062f\u0627\u0631\u06cc",1500);
               }
            }
        });

        // Tool tiles hide the play icon that setData shows for media tiles.
        findViewById(R.id.imgPlay).setVisibility(GONE);
    }

    /**
     * An image URL from getImage, when non-null and non-empty, is loaded with a placeholder;
     * otherwise a non-empty getImg name picks a local drawable; if both are empty the card keeps
     * its previous image. The caption shows the title when heightWrap is true and getText
     * otherwise; every call here passes false.
     */
    public void setData(Hobbies_V2 model, int idImage, int width, int height, boolean heightWrap) {
        if (model.getImage() != null && !model.getImage().equals("")) {
            setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.card), model.getImage(), R.drawable.place_holder_s);
        } else if (!model.getImg().equals("")) {
            ((ImageView) findViewById(R.id.card)).setImageResource(setting.getImageId(model.getImg(), getContext()));
        }

        findViewById(R.id.imgPlay).setVisibility(VISIBLE);
        // Width and height are pixel values converted from sdp dimensions by the callers.
        params = new RelativeLayout.LayoutParams(width, height);

        // relMain is resized on each bind, so a reused row gets the size of its current kind.
        findViewById(R.id.relMain).setLayoutParams(params);

        ((TextView) findViewById(R.id.txtDescBottom)).setText(heightWrap ? model.getTitle() : model.getText());
        ((ImageView) findViewById(R.id.imgPlay)).setImageResource(idImage);
        if (model.getBookmark() == 1) {
            findViewById(R.id.relBookmark).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.relBookmark).setVisibility(GONE);
        }
        ((TextView) findViewById(R.id.txtDescBottom)).setMaxLines(1);
        // The caption is limited to one line and shown, since onStartTools may have hidden it.
        findViewById(R.id.txtDescBottom).setVisibility(VISIBLE);

        // The card fills relImage, which is fixed at 100sdp, and the caption row is fixed at
        // 30sdp; each changed height needs requestLayout to take effect.
        findViewById(R.id.card).getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        findViewById(R.id.card).requestLayout();

        findViewById(R.id.relImage).getLayoutParams().height = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._100sdp);
        findViewById(R.id.relImage).requestLayout();

        findViewById(R.id.txtDescBottom).getLayoutParams().height = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._30sdp);
        findViewById(R.id.txtDescBottom).requestLayout();
    }

    /**
     * Builds the name from folderName, the item id and suffix, e.g. "liomMusic", 42 and ".mp3"
     * give "liomMusic42.mp3". It checks the standard public Download directory first, then a
     * public directory named "Downloads", and returns true if either file exists.
     */
    public  boolean isFilePresent(Hobbies_V2 modelV2,String folderName,String suffix) {

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/" + folderName+modelV2.getId() + suffix;
        File file = new File(path);
        if(file.exists())
        {
            return file.exists();
        }else {
            String path2 = Environment.getExternalStoragePublicDirectory("Downloads").getAbsolutePath()
                    + "/" + folderName+modelV2.getId() + suffix;
            File file1 = new File(path2);
            return file1.exists();
        }
    }

    /**
     * Sets the isNew column to 0 for the row whose id column equals the given id in tbl_hobby_v2.
     * A new helper is created for each call, createDB runs before the writable database is opened,
     * and the helper is closed afterwards.
     */
    private void updateIsNew(int id) {
        mDataBase mDataBase = new mDataBase(getContext());
        mDataBase.createDB();
        String UPDATE_CONTACT = "UPDATE tbl_hobby_v2"
                + " SET " + mDataBase.ColIsNew + " = " + 0 +
                " where " + mDataBase.ColID + " = " + id;

        SQLiteDatabase db = mDataBase.getWritableDatabase();
        db.execSQL(UPDATE_CONTACT);
        mDataBase.close();
    }
}
