/*
 * Shows one online class package. It fills the header, price and payment controls from a
 * CatObject, asks the server for the package details, plays the package video and lists its
 * lessons in a two-column grid. onCreateMyView runs style, setVariableVideo, clicks and then
 * SendRequest, and the reply arrives in OnSucceed, which sets the price label, the video and the
 * recycler. The payment tap chooses between a direct purchase through buyWithLiliom, used when the
 * price does not exceed getGolden(), and the store dialog, first loading shop items through
 * getShopData when the shared list is empty. The package, the shop item list and a buy-package
 * flag are kept in nValue.getGlobal(), and OnSucceed and onSuccedBuy consume that flag to finish a
 * purchase.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew.onlineClass;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Article.StoreParent;
import com.rallatia.liom.Main.Data.EntertainmentNew.RelEntertainmentNew;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.shop.reqPackage;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatPost;
import com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage.onlinePackageResult;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.shop.shopResult;
import com.rallatia.liom._Core.respons.shop.shop_item;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the package request, as the click handler for its own controls, and as the
 * StoreParent that the store dialog reports purchase results to.
 */
public class FragOnlineClasses extends CustomFragment
        implements IView<onlinePackageResult>, View.OnClickListener, StoreParent {
    Setting setting = new Setting();
    CustomAdapter customAdapter;
    CatObject catObject;
    String linkDL;
    UniversalVideoView mVideoView;
    UniversalMediaController mMediaController;
    /**
     * isFullScreen tracks the player size that back handling checks; showDesc and pause flip on
     * each tap of the info row and the play/pause button.
     */
    boolean isFullScreen, showDesc = false, pause = false;
    /**
     * Stores the package here and in the global holder, so style() can recover it when this field
     * is null; returns this for chaining.
     */
    public FragOnlineClasses setCatObject(CatObject catObject) {
        this.catObject = catObject;
        nValue.getGlobal().setCatObject(catObject);
        return this;
    }

    /**
     * Order matters: style() resolves catObject, which clicks() and SendRequest() read, and
     * setVariableVideo() must bind mVideoView before any reply can start playback.
     */
    @Override
    public void onCreateMyView() {
        style();
        setVariableVideo();
        clicks();
        SendRequest();
    }

    private void style() {
        // Falls back to the globally stored package when setCatObject was not called on this
        // instance.
        this.catObject = this.catObject == null ? nValue.getGlobal().getCatObject() : this.catObject;
        new RequestManager(MainActivity.getGlobal()).setUserProperties();
        // Clearing FLAG_SECURE on the activity window allows screenshots and screen recording
        // while this screen is shown.
        getLifecycleActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        MainActivity.getGlobal().setHeaderAndFooter(true, catObject.getText(), false);
        ((ImageView)MainActivity.getGlobal().findViewById(R.id.relRight))
                .setImageResource(R.drawable.ic_arrows);
        MainActivity.getGlobal().findViewById(R.id.relRight)
                .setOnClickListener(v-> mAnimation.PressClick(v)
                        .setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) { }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mBackPressed();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) { }
                        }));
        setting.setTypeFace((TextView)parent.findViewById(R.id.txtCount));
        setting.setTypeFace((TextView)parent.findViewById(R.id.txtTime));
        setting.setTypeFace((TextView)parent.findViewById(R.id.txtPrice));
        setting.setTypeFace((TextView)parent.findViewById(R.id.txtPayment));
        // The arrow icon color follows the theme: white in dark mode, the darker color resource
        // otherwise.
        setting.changeSvgColor(getContext(), (ImageView)parent.findViewById(R.id.imgArrow)
                        , Setting.isDark()? R.color.colorWhite:R.color.veryDarkSorme);
        // Passing the same color for both gradient ends gives a solid fill, with the corner radius
        // taken from a dimension resource.
        parent.findViewById(R.id.txtPayment)
                .setBackground(setting.setBackGradiantFullRad(getContext()
                        , Color.parseColor("#17bd79"), Color.parseColor("#17bd79")
                        , MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
        parent.findViewById(R.id.imgState)
                .setBackground(setting.setBackGradiantFullRad(getContext()
                        , Color.parseColor("#ffb31a"), Color.parseColor("#ffb31a")
                        , MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        ((TextView)parent.findViewById(R.id.txtCount)).setText(catObject.getCount()+" "+("نفر"));

        // A price of 0 marks a free package, and both labels get the same fixed text. Both
        // branches leave the payment button opaque and clickable; OnSucceed later dims it for paid
        // packages that are already bought.
        if(catObject.getPrice() == 0) {
            ((TextView)parent.findViewById(R.id.txtPrice)).setText(("رایگان"));
            ((TextView)parent.findViewById(R.id.txtPayment)).setText(("رایگان"));
            parent.findViewById(R.id.txtPayment).setAlpha(1f);
            parent.findViewById(R.id.txtPayment).setClickable(true);

        }else {
            ((TextView)parent.findViewById(R.id.txtPrice)).setText(catObject.getPrice()+" "+("لیلیوم"));
            ((TextView)parent.findViewById(R.id.txtPayment)).setText(("پرداخت شهریه دوره"));
            parent.findViewById(R.id.txtPayment).setAlpha(1f);
            parent.findViewById(R.id.txtPayment).setClickable(true);
        }
        MainActivity.getGlobal().isShowSerach=true;
        MainActivity.getGlobal().ClickOnSearch("");

        MainActivity.getGlobal().findViewById(R.id.relLeft).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.relLeft3).setVisibility(View.GONE);
        // A view holds a single click listener, so this replaces the animated listener set above.
        // Back now runs right after the press animation starts, without waiting for it to end.
        MainActivity.getGlobal().findViewById(R.id.relRight)
                .setOnClickListener(view -> {
                    mAnimation.PressClick(view);
                    mBackPressed();
                });


    }

    /**
     * Links the media controller to the video view. When the controller switches to full screen
     * the player card becomes MATCH_PARENT in both directions; otherwise it is full width and
     * _120sdp tall.
     */
    private void setVariableVideo() {
        mVideoView = parent.findViewById(R.id.videoView);
        mMediaController = parent.findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean isFullscreen) {
                isFullScreen = isFullscreen;
                if (isFullscreen) {
                    ViewGroup.LayoutParams layoutParams = parent.findViewById(R.id.cardPlayer).getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    parent.findViewById(R.id.cardPlayer).setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = parent.findViewById(R.id.cardPlayer).getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._120sdp);
                    parent.findViewById(R.id.cardPlayer).setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPause(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onStart(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {
            }
        });
    }

    /**
     * The info row is clicked once right away, so its handler flips showDesc from false to true,
     * showing the description and rotating the arrow to 0. The payment listener is attached only
     * to unbought paid packages; free or bought ones stay clickable but do nothing on tap.
     */
    private void clicks() {
        parent.findViewById(R.id.relInFo).setOnClickListener(this);
        parent.findViewById(R.id.relInFo).callOnClick();
        parent.findViewById(R.id.imgFullScreen).setOnClickListener(this);
        parent.findViewById(R.id.imgState).setOnClickListener(this);
        if(catObject.getBought() == 0 && catObject.getPrice() >0)
            parent.findViewById(R.id.txtPayment).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each action runs only after the press animation ends, through setting.OnAnimationEnd.
        setting.OnAnimationEnd(mAnimation.PressClick(view),() -> {
            switch (view.getId()) {
                // The full-screen button hides itself and the video shadow, then toggles
                // isFullScreen. When on, the info block goes below relController and is centered,
                // and the card is full width by _150sdp. When off, the info block sits to the
                // right of relController with _10sdp margins on the left, top and right, and the
                // card is a _120sdp square.
                case R.id.imgFullScreen:
                    view.setVisibility(View.GONE);
                    parent.findViewById(R.id.imgShadowVideo).setVisibility(View.GONE);
                    isFullScreen = !isFullScreen;
                    ViewGroup.LayoutParams layoutParams = parent.findViewById(R.id.cardPlayer).getLayoutParams();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                            , RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (isFullScreen) {
                        params.addRule(RelativeLayout.BELOW, R.id.relController);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL
                                , R.id.relController);
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = (int) MainActivity.getGlobal()
                                .getResources().getDimension(R.dimen._150sdp);
                    } else {
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.relController);
                        int d = (int) MainActivity.getGlobal()
                                .getResources().getDimension(R.dimen._10sdp);
                        params.setMargins(d, d, d, 0);
                        layoutParams.width = (int) MainActivity.getGlobal()
                                .getResources().getDimension(R.dimen._120sdp);
                        layoutParams.height = (int) MainActivity.getGlobal()
                                .getResources().getDimension(R.dimen._120sdp);
                    }
                    parent.findViewById(R.id.cardPlayer).setLayoutParams(layoutParams);
                    parent.findViewById(R.id.relInfoVideo).setLayoutParams(params);

                    parent.findViewById(R.id.cardPlayer).requestLayout();
                    parent.findViewById(R.id.relInfoVideo).requestLayout();
                    setting.TransitionResize(parent.findViewById(R.id.relHeaderVideo));
                    break;
                case R.id.imgState:
                    // Toggles pause. While paused the icon shows play and the background turns to
                    // the paused color; the video is paused or started to match.
                    pause = pause? false:true;
                    ((ImageView)parent.findViewById(R.id.imgState))
                            .setImageResource(pause? R.drawable.ic_play1: R.drawable.ic_pause);
                    parent.findViewById(R.id.imgState)
                            .setBackground(setting.setBackGradiantFullRad(getContext()
                                    , pause? Color.parseColor("#cccccc"):Color.parseColor("#ffb31a"),
                                    pause? Color.parseColor("#cccccc"):Color.parseColor("#ffb31a")
                                    , MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));

                    if(pause)
                        mVideoView.pause();
                    else mVideoView.start();

                    break;
                case R.id.relInFo:
                    // Each tap flips showDesc: the arrow sits at 0 with the description visible
                    // when true, and at 180 with the description gone when false.
                    showDesc = showDesc ? false : true;
                    parent.findViewById(R.id.imgArrow)
                            .setRotation(showDesc ? 0 : 180);
                    parent.findViewById(R.id.txtDescription)
                            .setVisibility(showDesc ? View.VISIBLE:View.GONE);
                    setting.TransitionResize(view);
                    break;
                // The paid purchase path needs a network connection and an unbought package. If
                // the price exceeds getGolden(), the purchase goes through the store dialog for
                // the shop item whose id equals catObject.getShopID(); with no shop items cached,
                // it loads them first and then clicks again. Otherwise buyWithLiliom() buys it
                // directly. Example: a price of 50 with getGolden() at 30 goes to the store, while
                // a price of 20 goes to buyWithLiliom().
                case R.id.txtPayment:
                    if(Setting.isNetworkConnect()) {
                        if(catObject.getBought() == 0) {
                            if (catObject.getPrice() > nValue.getGlobal().getGolden()) {
                                if (nValue.getGlobal().getShop_itemList().isEmpty()) {
                                    getShopData(true);
                                } else {
                                    for (int i = 0; i < nValue.getGlobal().getShop_itemList().size(); i++) {
                                        if (catObject.getShopID()
                                                == nValue.getGlobal().getShop_itemList().get(i).getId()) {
                                            // The global package name is set to the package text
                                            // before the dialog opens, and this fragment is passed
                                            // as the StoreParent that receives onSuccedBuy or
                                            // onErrorBuy.
                                            nValue.getGlobal().getCatObject().setName(catObject.getText());
                                            MainActivity.getGlobal().showBuyMoshavere
                                                    (false, nValue.getGlobal().getShop_itemList().get(i)
                                                            , catObject.getPrice()
                                                            , null, this);
                                        }
                                    }
                                }

                            } else {
                                buyWithLiliom();
                            }
                        }
                    }else if(!Setting.isNetworkConnect() && catObject.getBought() == 0)
                        MainActivity.getGlobal().showSnackBar("warning"
                                    , MainActivity.getGlobal().getResources().getString(R.string.connected2), 1500);
                    break;

            }
        });
    }

    /**
     * Loads shop items with a GET to shop/get and appends them to the global list, so later taps
     * use the cache. It then sets the price label: the matching shop item's price with a fixed
     * unit label when the price exceeds getGolden(), otherwise the package price with the other
     * unit. When click is true it fires the payment button again, and that handler now finds a
     * non-empty list.
     */
    private void getShopData(boolean click) {
        Presenter.get_global().GetAction(new IView<shopResult>() {
            @Override
            public void SendRequest() { }

            @Override
            public void OnSucceed(shopResult result) {

                nValue.getGlobal().getShop_itemList().addAll(result.getList());
                if (catObject.getPrice() > nValue.getGlobal().getGolden()) {

                    for (int i = 0; i < nValue.getGlobal().getShop_itemList().size(); i++) {
                        if (catObject.getShopID()
                                == nValue.getGlobal().getShop_itemList().get(i).getId()) {
                            ((TextView) parent.findViewById(R.id.txtPrice))
                                    .setText(SplitText.GetOKPrice(String.valueOf(nValue
                                            .getGlobal().getShop_itemList().get(i).getPrice()))
                                            +" "+ ("تومان"));
                            break;
                        }
                    }
                }else
                    ((TextView) parent.findViewById(R.id.txtPrice))
                            .setText(SplitText.GetOKPrice(String
                                    .valueOf(catObject.getPrice()))
                                    +" "+ ("لیلیوم"));
                if(click)
                    parent.findViewById(R.id.txtPayment).callOnClick();

            }

            @Override
            public void OnError(String mess, int CodeResult) {
                // A failed load leaves the global list empty, so the next payment tap tries again.
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources()
                                .getString(R.string.connectionError), 1500);

            }
        }, "shop", "get", "", shopResult.class);
    }

    /**
     * Shows progress on the payment button and posts a buy request to hobbies/buy with the package
     * id and type. The callback's SendRequest calls this method again, and OnError hands the
     * callback to the progress view.
     */
    private void buyWithLiliom() {
        ((mProgress)parent.findViewById(R.id.mProgress))
                .sendReq(parent.findViewById(R.id.txtPayment));
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                buyWithLiliom();
            }

            @Override
            public void OnSucceed(globalResult result) {
                ((mProgress)parent.findViewById(R.id.mProgress)).onSucceed();
                new RequestManager(getContext()).setUserProperties();
                // On success the payment button is dimmed, made unclickable and given the fixed
                // label, and every lesson in tempList is marked bought and not VIP.
                if(result.isSuccess()) {
                    MainActivity.getGlobal().HideMyRelDialog();
                    parent.findViewById(R.id.txtPayment).setClickable(false);
                    parent.findViewById(R.id.txtPayment).setAlpha(0.5f);
                    ((TextView) parent.findViewById(R.id.txtPayment)).setText(("رایگان"));
                    MainActivity.getGlobal().showSnackBar("accept", ("خریدت با موفقیت انجام شد"), 2500);
                for(int i = 0 ; i<tempList.size();i++){
                    tempList.get(i).setBought(1);
                    tempList.get(i).setVip(0);
                }
                }
                // The adapter is refreshed on every reply, including one where isSuccess() is
                // false.
                customAdapter.notifyMyDataSetChanged();
            }

            @Override
            public void OnError(String mess, int CodeResult) {
                ((mProgress)parent.findViewById(R.id.mProgress)).onError(this);
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources()
                        .getString(R.string.connectionError), 1500);
            }
        }, "hobbies", "buy", "", new reqPackage(catObject.getId(),catObject.getType())
                , globalResult.class);
    }

    /**
     * Shows the page progress over the nested content and posts to hobbies/getHobbies3 with the
     * package type and id. The reply goes to OnSucceed or OnError on this fragment.
     */
    @Override
    public void SendRequest() {
        ((mProgress)parent.findViewById(R.id.progressGSV)).sendReq(parent.findViewById(R.id.parentNested));
        Presenter.get_global().PostAction(this, "hobbies", "getHobbies3", "",
                new CatPost(catObject.getType(), catObject.getId())
                , onlinePackageResult.class);
    }
    /**
     * Holds the lessons of the current package. Each reply's list replaces it, and a direct
     * purchase updates it in place.
     */
    List<Hobbies_V2> tempList = new ArrayList<>();
    @Override
    public void OnSucceed(onlinePackageResult result) {
        new RequestManager(MainActivity.getGlobal()).setUserProperties();
        // When the global buy-package flag is set, the package is marked bought, the direct
        // purchase starts, and the flag is cleared so this runs only once.
        if(nValue.getGlobal().isBuyPackage()){
            catObject.setBought(1);
            buyWithLiliom();
            nValue.getGlobal().setBuyPackage(false);
        }
        // A bought paid package gets a dimmed, unclickable payment button with the fixed label.
        if(catObject.getBought() != 0 && catObject.getPrice() >0) {
            parent.findViewById(R.id.txtPayment).setClickable(false);
            parent.findViewById(R.id.txtPayment).setAlpha(0.5f);
            ((TextView) parent.findViewById(R.id.txtPayment)).setText(("رایگان"));
        }

        // Sets the price label for paid packages. Above getGolden(), it shows the matching cached
        // shop item's price, or loads the shop list without clicking again when the cache is
        // empty; otherwise it shows the package price formatted by SplitText.GetOKPrice.
        if(catObject.getPrice() >0) {
            if (catObject.getPrice() > nValue.getGlobal().getGolden()) {
                if (nValue.getGlobal().getShop_itemList().isEmpty())
                    getShopData(false);
                else {
                    for (int i = 0; i < nValue.getGlobal().getShop_itemList().size(); i++) {
                        if (catObject.getShopID()
                                == nValue.getGlobal().getShop_itemList().get(i).getId()) {
                            ((TextView) parent.findViewById(R.id.txtPrice))
                                    .setText(SplitText.GetOKPrice(String.valueOf(nValue
                                            .getGlobal().getShop_itemList().get(i).getPrice()))
                                            + " " + ("تومان"));
                        }
                    }
                }

            } else {
                ((TextView) parent.findViewById(R.id.txtPrice))
                        .setText(SplitText.GetOKPrice(String
                                .valueOf(catObject.getPrice()))
                                + " " + ("لیلیوم"));
            }
        }

        // The raw video link is kept in linkDL for onSetVideo.
        linkDL = result.getData().getVideo();
        ((TextView)parent.findViewById(R.id.txtTime)).setText(result.getData().getTime());
        ((TextView)parent.findViewById(R.id.txtDescription)).setText(result.getData().getDescc());
        ((mProgress)parent.findViewById(R.id.progressGSV)).onSucceed();

        // This assigns and passes the list in one step: tempList now refers to the reply list that
        // the adapter shows.
        setRecycler(tempList = result.getData().getList());
        // The video plays only when the link is non-null, non-empty and starts with http;
        // otherwise the player card is hidden.
        if(result.getData().getVideo() != null
                && result.getData().getVideo().length() >=1
                && result.getData().getVideo().startsWith("http"))
            onSetVideo();
        else
            parent.findViewById(R.id.cardPlayer).setVisibility(View.GONE);

    }

    /**
     * Stops the page progress, passing it this view, and shows a connection error message box.
     */
    @Override
    public void OnError(String mess, int CodeResult) {
        ((mProgress)parent.findViewById(R.id.progressGSV)).onError(this);
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton
                ("connectionError" , MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

    }

    /**
     * Builds a two-column grid adapter over the list. Each cell is a RelEntertainmentNew bound
     * through onStartOnlineClass with its item, the package and this fragment.
     */
    private void setRecycler(List<Hobbies_V2> list) {
        customAdapter = new
                CustomAdapter.RecyclerBuilder<>(getContext(),(RecyclerView)parent.findViewById(R.id.recycler),list)
                .setView(() -> new RelEntertainmentNew(getContext()))
                .setBind((position, items, entertainment, viewType, adapter) ->
                        entertainment.onStartOnlineClass(items.get(position),catObject,this))
                .grid(2)
                .build();
    }

    @Override
    public int layout() {
        return R.layout.frag_online_classes;
    }

    @Override
    public void onHideDialog() {

    }
    private void onSetVideo() {
        if(!linkDL.startsWith("https"))
            linkDL = linkDL .replaceFirst("^http","https");
        mVideoView.setVideoPath(linkDL );
        mVideoView.start();
    }


    /**
     * super.mBackPressed() runs first. While the player is full screen, back only leaves full
     * screen and resizes the video view to full width by _150sdp. Otherwise it clears the
     * buy-package flag and closes this fragment through the activity.
     */
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        if(isFullScreen) {
            isFullScreen = false;
            mVideoView.setFullscreen(false, 1);
            ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) MainActivity.getGlobal()
                    .getResources().getDimension(R.dimen._150sdp);
            mVideoView.setLayoutParams(layoutParams);
        }else {
            nValue.getGlobal().setBuyPackage(false);
            MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
        }
    }

    /**
     * Called by the store dialog after a purchase. It refreshes user properties and shows a
     * success snackbar; when the buy-package flag is set, it marks the package bought, runs the
     * direct purchase and clears the flag.
     */
    @Override
    public void onSuccedBuy() {
        new RequestManager(MainActivity.getGlobal()).setUserProperties();
        MainActivity.getGlobal().showSnackBar("accept", "عزیزم خریدت با موفقیت انجام شد 🥳", 3000);
        if(nValue.getGlobal().isBuyPackage()){
            catObject.setBought(1);
            buyWithLiliom();
            nValue.getGlobal().setBuyPackage(false);
        }
    }

    /**
     * A failed store purchase only shows a reject snackbar and leaves all state unchanged.
     */
    @Override
    public void onErrorBuy() {
        MainActivity.getGlobal().showSnackBar("reject", "عزیزم خریدت انجام نشد! ☹️", 3000);
    }
}
