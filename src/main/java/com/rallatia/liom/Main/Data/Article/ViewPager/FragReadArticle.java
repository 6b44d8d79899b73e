/*
 * Shows one article in full and lets the reader bookmark, share and leave it. A caller configures
 * the fragment through the chained setters before it is shown. onCreateView then fills the title,
 * text, owner and images from item2, loads related articles from the local database into a
 * horizontal list, and requests an extra link from the server. It also asks for a banner ad, which
 * splits the text into two views when it arrives. Bookmark taps write item2 to two local tables,
 * and the back action picks the next screen from setBack, passing modelParent and page back to the
 * list screen.
 */
package com.rallatia.liom.Main.Data.Article.ViewPager;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.AdZone.RelAdZoneBanner;
import com.rallatia.liom.Main.Data.Article.ViewPager.AllArticles.AdapterAllArticles;
import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragEntertainmentNew;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.FragSaves.FragSaves;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Start.FragSplash;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.ReqResult;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.requset.Ads.adCallBack;
import com.rallatia.liom._Core.requset.Ads.ad_item;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.makeramen.roundedimageview.RoundedImageView;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class FragReadArticle extends mFragment {
    private View parent;
    /**
     * Drawable resource for the share image, written by ShareAnimationListener just before it
     * shares.
     */
    int icons;
    /**
     * Names the screen mBackPressed returns to; the default "article" matches none of the named
     * cases there and takes the final branch.
     */
    String setBack="article";

    Hobbies_V2 item2;
    int position;
    /**
     * modelParent is the caller's list, handed back to the entertainment list on back;
     * modelArticle collects the related articles shown in rvMore.
     */
    List<Hobbies_V2> modelParent,modelArticle=new ArrayList<>();
    /**
     * Page of the caller's list, passed back through savePage when returning to the entertainment
     * list.
     */
    int page;
    /**
     * Sets the article to display and returns this so the setters can be chained. It must be
     * called before the view is created, because onCreateView falls back to the splash screen when
     * item2 is null.
     */
    public FragReadArticle getDeatilsV2(Hobbies_V2 item2)
    {
        this.item2=item2;
        return this;
    }
    public FragReadArticle setBack(String setBack)
    {
        this.setBack=setBack;
        return this;
    }

    /**
     * Stores the list the article came from and its index; modelParent is passed back when
     * returning to the entertainment list.
     */
    public FragReadArticle setModel(List<Hobbies_V2> modelParent,int position)
    {
        this.modelParent=modelParent;
        this.position=position;
        return this;
    }
    public FragReadArticle savePage(int page)
    {
        this.page=page;
        return this;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent=inflater.inflate(R.layout.frag_read_article,container,false);

        // Records an analytics event each time the view is built.
        Metrix.newEvent("kybdw");

        MainActivity.getGlobal().setHeaderAndFooter(false,"",false);

        // Without an article there is nothing to show, so the fragment is replaced by the splash
        // screen and the bare view is returned before any field of item2 is read.
        if(item2!=null)
            GetReadMoreData(item2);
        else {
            MainActivity.getGlobal().FinishFragStartFrag(new FragSplash());
            return parent;
        }

        ((TextView)parent.findViewById(R.id.txtDesc)).setText(item2.getText());
        ((TextView)parent.findViewById(R.id.txtTitle)).setText(item2.getTitle());
        ((TextView)parent.findViewById(R.id.name)).setText(item2.getNameOwner());

        // A null or empty remote image falls back to a bundled drawable looked up from getImg;
        // otherwise the URL is loaded with a placeholder. For example, image "" shows the getImg
        // resource, while an image URL is downloaded.
        if(item2.getImage()!=null) {
            if (item2.getImage().equals(""))
                ((RoundedImageView) parent.findViewById(R.id.imageViewCollapsing)).setImageResource(Setting.getImageId(item2.getImg(), getContext()));
            else
                Setting.LoadImageWhitoutSize(getContext(), parent.findViewById(R.id.imageViewCollapsing), item2.getImage(), R.drawable.place_holder_s);
        }else
            ((RoundedImageView) parent.findViewById(R.id.imageViewCollapsing)).setImageResource(Setting.getImageId(item2.getImg(), getContext()));

        // The owner avatar is loaded from its URL when one is present, and the app icon is shown
        // otherwise.
        if(item2.getImgOwner()!=null && !item2.getImgOwner().equals(""))
            Setting.LoadImageWhitoutSize(getContext(),parent.findViewById(R.id.imgIconArticle),item2.getImgOwner(),R.drawable.place_holder_s);
        else
            ((RoundedImageView) parent.findViewById(R.id.imgIconArticle)).setImageResource(R.drawable.app_icon);
        setRv();

        // Requests a banner for the article placement; on error nothing changes and the full text
        // stays in txtDesc.
        new AdManager().getAds("article", "banner", new adCallBack() {
            @Override
            public void setAd(ad_item item) {
                parent.findViewById(R.id.relAd).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.txtDescSection2).setVisibility(View.VISIBLE);

                ((RelativeLayout) parent.findViewById(R.id.relAd)).removeAllViews();
                ((RelativeLayout) parent.findViewById(R.id.relAd)).addView(new RelAdZoneBanner(getContext(), item, RelAdZoneBanner.CUSTOM_BANNER));

                // Integer halving splits the text by character count: a 7-character text gives 3
                // characters to txtDesc and 4 to txtDescSection2, and an empty text leaves both
                // views empty.
                String Section1=item2.getText().substring(0,item2.getText().length() / 2);
                String Section2=item2.getText().substring(item2.getText().length() / 2);
                ((TextView)parent.findViewById(R.id.txtDesc)).setText(Section1);
                ((TextView)parent.findViewById(R.id.txtDescSection2)).setText(Section2);
            }

            @Override
            public void onError() {
            }
        });

        //set type face and icon color;
        setStyle();

        // The on-screen back button uses the same routing as the system back action.
        parent.findViewById(R.id.relBack).setOnClickListener((view) -> {
            mAnimation.PressClick(view);
            mBackPressed();
        });
        parent.findViewById(R.id.imgBookMark).setOnClickListener((view) -> {

            // Blocks repeated taps while the row is written; the database callbacks make the view
            // clickable again on both success and error.
            view.setClickable(false);

            mAnimation.PressClick(parent.findViewById(R.id.imgBookMark));
            String message;
            // Toggles the bookmark: 1 becomes 0 with the unsaved icon, and any other value becomes
            // 1 with the saved icon. The matching snackbar message is chosen at the same time.
            if(item2.getBookmark()==1) {
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.ic_save_not);
                item2.setBookmark(0);
                message="از لیست ذخیره ها حذف گردید";
            }
            else {
                item2.setBookmark(1);
                ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.ic_save);
                message="با موفقیت ذخیره شد";
            }
            // The same updated row goes to both tbl_hobby_v2 and tbl_hobby_save; only the first
            // write shows the snackbar.
            ArticleSaveInDBNew(item2,view,message);
            ArticleSaveInDBNewSave(item2,view,message);


        });
        // Sharing waits until the press animation ends; ShareAnimationListener then reads item2
        // and sets icons on this fragment.
        parent.findViewById(R.id.imgShare).setOnClickListener((view) -> mAnimation.PressClick(view).setAnimationListener(new ShareAnimationListener(this)));

        return parent;
    }

    /**
     * Has the local database fill modelArticle under the key "article@" plus the id (id 42 gives
     * "article@42"). The list is bound to rvMore through AdapterAllArticles, and the moreReading
     * section is hidden when nothing was found.
     */
    public void setRv()
    {
        DataBaseAccess DB=new DataBaseAccess();
        DB.setHobbiesV2(getContext(),modelArticle,"article@"+item2.getId(),false);

        AdapterAllArticles mAdapter=new AdapterAllArticles(modelArticle,true);
        Setting.SetHorizaentalRecyclerAdapter((RecyclerView)parent.findViewById(R.id.rvMore),mAdapter);

        if(modelArticle.isEmpty())
            parent.findViewById(R.id.moreReading).setVisibility(View.GONE);

    }

    private void setStyle() {

        // The initial bookmark icon mirrors the stored state; the click handler swaps it
        // afterwards.
        if(item2.getBookmark()==1)
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.ic_save);
        else
            ((ImageView) parent.findViewById(R.id.imgBookMark)).setImageResource(R.drawable.ic_save_not);

        // Icons are tinted white in dark theme and dark blue otherwise.
        new Setting().changeSvgColor(getContext(),(ImageView)parent.findViewById(R.id.imgBookMark),mLocalData.getDarkThemeStatus(getContext())? R.color.colorWhite:R.color.DrakBlueThem);

        new Setting().changeSvgColor(getContext(), (ImageView)parent.findViewById(R.id.imgShare),mLocalData.getDarkThemeStatus(getContext())?R.color.colorWhite:R.color.DrakBlueThem);
        // setJustificationMode exists only from API 26, so older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ((TextView)parent.findViewById(R.id.txtDesc)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        new Setting().setTypeFace((TextView)parent.findViewById(R.id.txtTitle));
        new Setting().setTypeFace((TextView)parent.findViewById(R.id.txtLink));
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Chooses the next screen from setBack: "save" opens the saves screen, "Entertaiment"
        // rebuilds the article list with modelParent and page, and "Main" opens the main screen.
        // Any other value, including the default "article", slides in FragEntertainmentNew.
        if(setBack.equals("save"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
        else if(setBack.equals("Entertaiment"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("article").setModel(modelParent,"Entertaiment").savePage(page));
        else if(setBack.equals("Main"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        else
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragEntertainmentNew(),R.anim.slide_in_up,R.anim.slide_in_down);
    }
    /**
     * Copies each displayed field of item2, including the new bookmark flag, into one
     * ContentValues row for tbl_hobby_v2. The row is updated when one with that id exists and
     * inserted otherwise. Both callbacks re-enable view, and only success shows message.
     */
    private void ArticleSaveInDBNew(Hobbies_V2 item2,View view,String message){
        mDataBase setDB =new mDataBase(getContext());

        //create db if not exist and open it;
        setDB.createDB();

        //fill value of fields
        ContentValues values = new ContentValues();

        values.put(mDataBase.ColID, item2.getId());
        values.put(mDataBase.ColIimg, item2.getImg());
        values.put(mDataBase.ColBookmark, item2.getBookmark());
        values.put(mDataBase.ColPrice, item2.getPrice());
        values.put(mDataBase.ColIsNew, item2.getIsNew());
        values.put(mDataBase.ColIS_Buy, item2.getBought());
        values.put(mDataBase.ColVip, item2.getVip());
        values.put(mDataBase.ColTitle, item2.getTitle());
        values.put(mDataBase.ColDesc, item2.getText());
        values.put(mDataBase.ColLink, item2.getLink());
        values.put(mDataBase.ColSImage, item2.getImage());
        values.put(mDataBase.ColShare, item2.getTextShare());
        values.put(mDataBase.ColType, item2.getType());
        values.put(mDataBase.ColTag, item2.getTab());
        values.put(mDataBase.ColNameOwner, item2.getNameOwner());
        values.put(mDataBase.ColImgOwner, item2.getImgOwner());

        //if the row exists just update it, else insert it;
        if(setDB.checkIfExists("tbl_hobby_v2",mDataBase.ColID,String.valueOf(item2.getId()),-1))
            setDB.update("tbl_hobby_v2", values, mDataBase.ColID, String.valueOf(item2.getId()), new dbResults() {
            @Override
            public void onSuccessed() {
                MainActivity.getGlobal().showSnackBar("accept", message,1500);
                view.setClickable(true);
            }

            @Override
            public void onError() {
                view.setClickable(true);

            }
        });
        else
          setDB.insert("tbl_hobby_v2", values, new dbResults() {
              @Override
              public void onSuccessed() {
                  MainActivity.getGlobal().showSnackBar("accept", message,1500);
                  view.setClickable(true);
              }

              @Override
              public void onError() {
                  view.setClickable(true);

              }
          });
        setDB.close();
    }
    /**
     * Writes the same row as ArticleSaveInDBNew to tbl_hobby_save, using the same update-or-insert
     * rule but showing no snackbar; its callbacks also re-enable view.
     */
    private void ArticleSaveInDBNewSave(Hobbies_V2 item2,View view,String message){
        mDataBase setDB =new mDataBase(getContext());

        //create db if not exist and open it;
        setDB.createDB();

        //fill value of fields
        ContentValues values = new ContentValues();

        values.put(mDataBase.ColID, item2.getId());
        values.put(mDataBase.ColIimg, item2.getImg());
        values.put(mDataBase.ColBookmark, item2.getBookmark());
        values.put(mDataBase.ColPrice, item2.getPrice());
        values.put(mDataBase.ColIsNew, item2.getIsNew());
        values.put(mDataBase.ColIS_Buy, item2.getBought());
        values.put(mDataBase.ColVip, item2.getVip());
        values.put(mDataBase.ColTitle, item2.getTitle());
        values.put(mDataBase.ColDesc, item2.getText());
        values.put(mDataBase.ColLink, item2.getLink());
        values.put(mDataBase.ColSImage, item2.getImage());
        values.put(mDataBase.ColShare, item2.getTextShare());
        values.put(mDataBase.ColType, item2.getType());
        values.put(mDataBase.ColTag, item2.getTab());
        values.put(mDataBase.ColNameOwner, item2.getNameOwner());
        values.put(mDataBase.ColImgOwner, item2.getImgOwner());

        //if the row exists just update it, else insert it;
        if(setDB.checkIfExists("tbl_hobby_save",mDataBase.ColID,String.valueOf(item2.getId()),-1))
            setDB.update("tbl_hobby_save", values, mDataBase.ColID, String.valueOf(item2.getId()), new dbResults() {
            @Override
            public void onSuccessed() {
                view.setClickable(true);
            }

            @Override
            public void onError() {
                view.setClickable(true);
            }
        });
        else
            setDB.insert("tbl_hobby_save", values, new dbResults() {
                @Override
                public void onSuccessed() {
                    view.setClickable(true);
                }

                @Override
                public void onError() {
                    view.setClickable(true);
                }
            });
        setDB.close();
    }

    /**
     * Asks the server for a related link for item2's id when a network is connected; when offline,
     * it hides linMore and moreReading straight away.
     */
    public void GetReadMoreData(Hobbies_V2 item2)
    {
        if(new Setting().isNetworkConnect())
            new RequestManager(getContext()).onSendData("articles", "relArticle", "", item2.getId(), new ReqResult() {
               @Override
               public void onSucceed(DataModelResponse result) {

                   // With neither text nor link, the link block is hidden. Otherwise it is shown
                   // with the text, and a tap opens the link through an ACTION_VIEW intent, doing
                   // nothing when the link alone is null.
                   if (result.getText() == null && result.getLink() == null)
                       parent.findViewById(R.id.linMore).setVisibility(View.GONE);
                   else {
                       parent.findViewById(R.id.linMore).setVisibility(View.VISIBLE);
                       parent.findViewById(R.id.moreReading).setVisibility(View.VISIBLE);

                       ((TextView) parent.findViewById(R.id.txtLink)).setText(result.getText());
                       parent.findViewById(R.id.txtLink).setOnClickListener((view)->{
                           if (result.getLink() == null)
                               return;
                           Uri intentUri = Uri.parse(result.getLink());
                           Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
                           startActivity(intent);}

                       );
                   }
                   // moreReading is hidden again whenever no related articles were loaded, even if
                   // a link arrived.
                   if(modelArticle.isEmpty())
                       parent.findViewById(R.id.moreReading).setVisibility(View.GONE);
               }

               // Both error callbacks leave the views as they are.
               @Override
               public void onError() {

               }

               @Override
               public void onError(int errorStatus) {

               }
           });
          else {
            // clearAnimation stops any animation still running on linMore before it is hidden.
            parent.findViewById(R.id.linMore).clearAnimation();
            parent.findViewById(R.id.linMore).setVisibility(View.GONE);
            parent.findViewById(R.id.moreReading).setVisibility(View.GONE);
        }
    }
}
