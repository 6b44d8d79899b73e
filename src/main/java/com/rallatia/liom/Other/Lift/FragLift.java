/*
 * Shows one online content category with an optional video, a description and either a list or a
 * two-page pager, and sells access to it. When page is 1 the fragment fetches the category list
 * with a GET and fills a recycler. Any other page fetches the package with a POST in getData,
 * which then sets up the video, the pager, the price label and the payment button. The payment
 * click either spends the user's balance through buyWithLiliom, or opens a shop purchase dialog
 * whose StoreParent callbacks come back to onSuccedBuy and onErrorBuy. The catObject, tempList,
 * showDesc and linkDL fields carry state between these asynchronous responses, and mBackPressed
 * picks the next screen from back and page.
 */
package com.rallatia.liom.Other.Lift;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.Article.StoreParent;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Data.EntertainmentNew.RelEntertainmentNew;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Lift.ViewPager.AdapterLiftPager;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomViewPager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.shop.reqPackage;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatPost;
import com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage.onlineCatList;
import com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage.onlinePackageResult;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.shop.shopResult;
import com.rallatia.liom._Core.respons.shop.shop_item;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the IView for the category-list request and as the StoreParent for the shop purchase
 * dialog. T is only used to cast response lists before they are passed to setRecycler.
 */
public class FragLift<T> extends mFragment implements IView<onlineCatList>, StoreParent {
    View parent;
    public CustomViewPager viewPager;
    /**
     * Package response kept by getData so that setViewPager can hand it to the pager adapter.
     */
    onlinePackageResult objectt;
    AdapterLiftPager adapterLiftPager;
    FragmentManager fm;
    RelativeLayout.LayoutParams params;
    /**
     * back and page are set through setBack. linkDL holds the video URL that onSetVideo plays, and
     * name is copied onto the global category once the package loads.
     */
    String back = "", linkDL, name;
    /**
     * Defaults to 1, so a fragment built without setBack runs in list mode and calls SendRequest.
     */
    int page = 1;
    /**
     * Indicator layout params; they are only assigned in setViewPager and then changed by the
     * page-change listener.
     */
    ConstraintLayout.LayoutParams layoutParams;
    Setting setting = new Setting();
    UniversalVideoView mVideoView;
    UniversalMediaController mMediaController;
    CatObject catObject;
    /**
     * Written by the video's scale callback and read by mBackPressed, so that back leaves
     * fullscreen before it leaves the screen.
     */
    boolean isFullScreen;
    String colorTitle="";
    /**
     * Whether the description is expanded. It controls the arrow rotation (0 when open, 180 when
     * closed) and the visibility of txtDescription.
     */
    boolean showDesc=false;
    /**
     * Items from the last package response. buyWithLiliom marks them bought after a purchase.
     */
    List<Hobbies_V2> tempList=new ArrayList<>();
    /**
     * Only built by setRecycler in mode 1, so it can stay null.
     */
    CustomAdapter catAdapter;

    public FragLift() {

    }

    /**
     * Returns this so calls can be chained, as in new FragLift<>().setBack("main",1) in
     * mBackPressed.
     */
    public FragLift setBack(String back, int page) {
        this.back = back;
        this.page = page;
        return this;
    }

    public FragLift setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Also stores the category in the global nValue holder, so getData can recover it when a fresh
     * instance has a null field.
     */
    public FragLift setCatObject(CatObject catObject) {
        this.catObject = catObject;
        nValue.getGlobal().setCatObject(catObject);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setStyle must run right after inflating because it assigns viewPager, which the
        // listeners below use.
        parent = inflater.inflate(R.layout.frag_lift, container, false);
        setStyle();
        // Tells the shared state that this screen was not reached from the off page.
        nValue.getGlobal().setFromOffPage(false);
        // Records a Metrix analytics event each time the view is created.
        Metrix.newEvent("qvuwa");
        // In list mode only the video view stays visible until SendRequest answers. In package
        // mode getData runs asynchronously, so all panels are shown at once and filled when its
        // response arrives.
        if (page==1){
            parent.findViewById(R.id.videoView).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.relViewPager).setVisibility(View.GONE);
            parent.findViewById(R.id.media_controller).setVisibility(View.GONE);
            parent.findViewById(R.id.relInfoVideo).setVisibility(View.GONE);
            SendRequest();
        }else {
            getData();
            parent.findViewById(R.id.videoView).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.relViewPager).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.media_controller).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.relInfoVideo).setVisibility(View.VISIBLE);

        }

        // Tapping the videos label goes to page 1 and tapping the comments label goes to page 0.
        parent.findViewById(R.id.txtVideos).setOnClickListener(v -> viewPager.setCurrentItem(1));
        parent.findViewById(R.id.txtComments).setOnClickListener(v -> viewPager.setCurrentItem(0));
        // Opens on page 1 in list mode and on page 0 otherwise.
        viewPager.setCurrentItem(page==1?1:0);
        viewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Recolours the tab labels on every scroll callback, so the colours follow the
                // swipe and not only the settled page.
                setTabStyles(position);
            }

            @Override
            public void onPageSelected(int position) {

                // Moves the tab indicator between guidelines: page 0 spans glv0 to glv5, page 1
                // spans glv5 to glv1. Other positions leave the constraints unchanged.
                if (position == 0) {
                    layoutParams.rightToRight = R.id.glv5;
                    layoutParams.leftToLeft = R.id.glv0;
                } else if (position == 1) {
                    layoutParams.rightToRight = R.id.glv1;
                    layoutParams.leftToLeft = R.id.glv5;
                }
                parent.findViewById(R.id.imgTabLayout).setLayoutParams(layoutParams);
                setTabStyles(position);
                // Animates the size change of the content area after the indicator moves.
                setting.TransitionResize(parent.findViewById(R.id.relContent));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return parent;
    }

    /**
     * Prepares the host activity's header for this screen: it assigns viewPager, sets a back-arrow
     * icon with its action and hides the left and save header buttons.
     */
    private void setStyle() {
        viewPager = (CustomViewPager) parent.findViewById(R.id.viewPager);
        // Clears FLAG_SECURE on the window, so screenshots and screen capture are allowed here
        // even if an earlier screen set the flag.
        getLifecycleActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        MainActivity.getGlobal().setHeaderAndFooter(true,"",false);
        ((ImageView)MainActivity.getGlobal().findViewById(R.id.relRight)).setImageResource(R.drawable.ic_arrows);
        // Navigation waits for the press animation's end callback, so the click animation finishes
        // before the fragment is replaced.
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(v -> {
            mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBackPressed();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });


        // The description arrow is white in dark theme and dark otherwise.
        setting.changeSvgColor(getContext(), parent.findViewById(R.id.imgArrow), Setting.isDark() ? R.color.colorWhite : R.color.veryDarkSorme);
        MainActivity.getGlobal().findViewById(R.id.relLeft).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.save).setVisibility(View.GONE);
    }


    /**
     * Runs only from getData's success handler, after objectt has been assigned, because the
     * adapter is built from that package.
     */
    private void setViewPager() {
        // Uses the child fragment manager because the pager's pages are nested inside this
        // fragment.
        fm = (FragmentManager) getChildFragmentManager();
        params = (RelativeLayout.LayoutParams) parent.findViewById(R.id.viewPager).getLayoutParams();
        // The indicator params are captured here; the page-change listener edits and reapplies
        // them.
        layoutParams = (ConstraintLayout.LayoutParams) parent.findViewById(R.id.imgTabLayout).getLayoutParams();
        adapterLiftPager = new AdapterLiftPager(fm, this);
        adapterLiftPager.setList(objectt);
        viewPager.setAdapter(adapterLiftPager);
        // Registers the same indicator and colour logic as onCreateView, now that layoutParams and
        // the adapter exist.
        viewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setTabStyles(position);
            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    layoutParams.rightToRight = R.id.glv5;
                    layoutParams.leftToLeft = R.id.glv0;
                } else if (position == 1) {
                    layoutParams.rightToRight = R.id.glv1;
                    layoutParams.leftToLeft = R.id.glv5;
                }
                parent.findViewById(R.id.imgTabLayout).setLayoutParams(layoutParams);
                setTabStyles(position);
                setting.TransitionResize(parent.findViewById(R.id.relContent));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        parent.findViewById(R.id.txtVideos).setOnClickListener(v -> viewPager.setCurrentItem(1));
        parent.findViewById(R.id.txtComments).setOnClickListener(v -> viewPager.setCurrentItem(0));

    }


    /**
     * In dark theme both labels are white. In light theme the selected tab's label is white and
     * the other is dark: position 0 gives white comments and dark videos, position 1 the reverse.
     */
    private void setTabStyles(int position) {

        if (Setting.isDark()) {
            setTextColors(R.color.colorWhite, R.color.colorWhite);

        } else {
            if (position == 0) {
                setTextColors(R.color.colorWhite, R.color.veryDarkSorme);
            } else if (position == 1) {
                setTextColors(R.color.veryDarkSorme, R.color.colorWhite);
            }
        }

    }

    /**
     * color1 applies to the comments label and color2 to the videos label. Both are colour
     * resource ids, not colour values.
     */
    private void setTextColors(int color1, int color2) {
        ((TextView) parent.findViewById(R.id.txtComments)).setTextColor(getResources().getColor(color1));
        ((TextView) parent.findViewById(R.id.txtVideos)).setTextColor(getResources().getColor(color2));
    }

    /**
     * Covers relContent with the progress view and issues a GET to hobbies/getCat with a fixed
     * category key. The result arrives in OnSucceed or OnError on this fragment.
     */
    @Override
    public void SendRequest() {
        ((mProgress) parent.findViewById(R.id.progressGSV)).sendReq(parent.findViewById(R.id.relContent));
        Presenter.get_global().GetAction(this, "hobbies", "getCat", "faceYouga", onlineCatList.class);
    }

    /**
     * List-mode response: stores the video link, fills the description, wires the description
     * toggle, starts the video if there is one and builds the recyclers.
     */
    @Override
    public void OnSucceed(onlineCatList objectt) {
        ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
        this.linkDL =objectt.getData().getVideo();
        ((TextView) parent.findViewById(R.id.txtDescription)).setText(objectt.getData().getDescc());

        setClicks();
        // A video plays only for a non-null, non-empty link that starts with "http", which also
        // admits "https" links. Anything else hides the player and its controller.
        if (objectt.getData().getVideo() != null && objectt.getData().getVideo().length() >= 1 && objectt.getData().getVideo().startsWith("http")) {
            onSetVideo();
        } else {
            parent.findViewById(R.id.media_controller).setVisibility(View.GONE);
            parent.findViewById(R.id.videoView).setVisibility(View.GONE);
        }
        // In list mode the description starts expanded, so the arrow sits at 0 degrees.
        showDesc = true;
        parent.findViewById(R.id.imgArrow).setRotation(showDesc ? 0 : 180);
        parent.findViewById(R.id.txtDescription).setVisibility(showDesc ? View.VISIBLE : View.GONE);
        setting.TransitionResize(parent.findViewById(R.id.relInFo));
        // Builds the main recycler from the response list, with each row a RelEntertainmentNew
        // view bound through onStartCatOnlineClass with an empty title colour.
        new CustomAdapter
                .RecyclerBuilder<>(parent.getContext(), (RecyclerView) parent.findViewById(R.id.recyclerMain), objectt.getData().getList())
                .setView(() -> new RelEntertainmentNew(parent.getContext())).setBind((position, item, relView, nPosition, relAdapter) -> relView.onStartCatOnlineClass(item.get(position), "", true)).build();

        // An empty list shows the linInfo placeholder instead of the recycler. Otherwise the same
        // list is cast unchecked to List<T> and built again in the second recycler through mode 1.
        if (objectt.getData().getList().isEmpty()) {
            parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.recycler).setVisibility(View.GONE);
        } else {
            setRecycler((List<T>) objectt.getData().getList(),1);
        }
    }

    /**
     * Passes this fragment to the progress view on a failed category request.
     */
    @Override
    public void OnError(String error, int statuscode) {
        ((mProgress) parent.findViewById(R.id.progressGSV)).onError(this);

    }

    /**
     * Needs linkDL set beforehand. It wires the controller, hides the header and footer, and keeps
     * the player's size in step with fullscreen changes.
     */
    private void onSetVideo() {
        mVideoView = (UniversalVideoView) parent.findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) parent.findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);
        MainActivity.getGlobal().setHeaderAndFooter(false,"",false);
        mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean isFullscreen) {
                // Fullscreen makes the player fill both dimensions. Leaving fullscreen restores
                // full width with a height of _150sdp.
                isFullScreen = isFullscreen;
                ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
                if (isFullscreen) {
                    MainActivity.getGlobal().setHeaderAndFooter(false,"",false);
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    MainActivity.getGlobal().setHeaderAndFooter(false,"",false);
                    layoutParams.height = (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._150sdp);
                }
                mVideoView.setLayoutParams(layoutParams);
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

        if (!linkDL.startsWith("https")) {
            linkDL = linkDL.replaceFirst("http", "https");
        }
        // Playback starts right after the path is set, with no wait for a user tap.
        mVideoView.setVideoPath(linkDL);
        mVideoView.start();
    }



    /**
     * Tapping the info row flips showDesc with XOR, rotates the arrow and shows or hides the
     * description, then animates the row's resize.
     */
    private void setClicks(){
        parent.findViewById(R.id.relInFo).setOnClickListener(view -> {
            showDesc^=true;
            parent.findViewById(R.id.imgArrow).setRotation(showDesc ? 0 : 180);
            parent.findViewById(R.id.txtDescription).setVisibility(showDesc ? View.VISIBLE : View.GONE);
            setting.TransitionResize(view);
        });
    }

    /**
     * Only mode 1 builds the secondary recycler and keeps its adapter in catAdapter. Any other
     * mode, such as 2 from onSuccedBuy, leaves the views as they are.
     */
    private void setRecycler(List<T> list,int mode){
        if (mode==1){
            // Hides the top block so that the list takes its place.
            parent.findViewById(R.id.constTop).setVisibility(View.GONE);
            catAdapter= new CustomAdapter
                    .RecyclerBuilder<>(getContext(), (RecyclerView) parent.findViewById(R.id.recycler), list)
                    .setView(() -> new RelEntertainmentNew(getContext())).setBind((position, item, relView, nPosition, relAdapter) -> relView.onStartCatOnlineClass((CatObject) item.get(position),colorTitle, true)).build();
        }
    }

    /**
     * Package mode: POSTs the category's type and id to hobbies/getHobbies3 and builds the whole
     * purchase screen from the response. When the field is null the category comes from the global
     * holder, as set by setCatObject.
     */
    public void getData() {
        if (catObject==null)
        catObject=nValue.getGlobal().getCatObject();
        ((mProgress) parent.findViewById(R.id.progressGSV)).sendReq(parent.findViewById(R.id.relContent));
        // The request body carries only the category's type and id.
        CatPost postItem = new CatPost(catObject.getType(), catObject.getId());
        Presenter.get_global().PostAction(new IView<onlinePackageResult>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(onlinePackageResult objectt) {
                ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
                // In package mode the description starts collapsed, which is the opposite of list
                // mode.
                showDesc=false;
                // Keeps the response list itself, so buyWithLiliom can later mark these items
                // bought.
                tempList=objectt.getData().getList();
                if (objectt.getData().getList().isEmpty()){
                    parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.recycler).setVisibility(View.GONE);
                }
                // Must be assigned before setViewPager, which reads objectt.
                FragLift.this.objectt = objectt;
                setClicks();
                if (objectt.getData().getVideo() != null && objectt.getData().getVideo().length() >= 1 && objectt.getData().getVideo().startsWith("http")) {
                    linkDL = objectt.getData().getVideo();
                    onSetVideo();
                } else {
                    parent.findViewById(R.id.media_controller).setVisibility(View.GONE);
                    parent.findViewById(R.id.videoView).setVisibility(View.GONE);
                }

                // Builds the pager now that the package exists; onCreateView could only set its
                // starting page.
                setViewPager();
                parent.findViewById(R.id.imgArrow).setRotation(showDesc ? 0 : 180);
                if (objectt.getData().getDescc()!=null)
                ((TextView) parent.findViewById(R.id.txtDescription)).setText(objectt.getData().getDescc());
                parent.findViewById(R.id.txtDescription).setVisibility(showDesc ? View.VISIBLE : View.GONE);
                setting.TransitionResize(parent.findViewById(R.id.relInFo));
                parent.findViewById(R.id.txtPrice).setVisibility(View.VISIBLE);
                // Copies this fragment's name onto the globally stored category.
                nValue.getGlobal().getCatObject().setName(name);
                MainActivity.getGlobal().HideMessageBox();
                new RequestManager(MainActivity.getGlobal()).setUserProperties();
                // Uses the category text as the header title.
                MainActivity.getGlobal().setHeaderAndFooter(false,catObject.getText(),false);
                setting.setTypeFace(((TextView) parent.findViewById(R.id.txtPrice)));
                setting.setTypeFace(((TextView) parent.findViewById(R.id.txtPayment)));
                setting.setTypeFace(((TextView) parent.findViewById(R.id.txtVideos)));
                setting.setTypeFace(((TextView) parent.findViewById(R.id.txtComments)));


                // Online and not yet bought: when the price exceeds the golden balance the
                // purchase goes through a shop item, otherwise buyWithLiliom spends the balance.
                // Example: price 50 with golden 30 takes the shop path, while golden 80 buys
                // directly.
                parent.findViewById(R.id.txtPayment).setOnClickListener(v -> {
                    mAnimation.PressClick(v);
                    if (setting.isNetworkConnect()) {
                        if (catObject.getBought() == 0) {
                            if (catObject.getPrice() > nValue.getGlobal().getGolden()) {
                                // Opens the purchase dialog for the shop item whose id equals the
                                // category's shopID. The buyFaceYoga flag is set first so that
                                // onSuccedBuy finishes with buyWithLiliom. With an empty shop
                                // list, getShopData(true) loads the items and clicks again.
                                if (!nValue.getGlobal().getShop_itemList().isEmpty()) {
                                    for (int i = 0; i < nValue.getGlobal().getShop_itemList().size(); i++) {
                                        nValue.getGlobal().setBuyFaceYoga(true);
                                        if (catObject.getShopID() == ((shop_item) nValue.getGlobal().getShop_itemList().get(i)).getId())
                                            MainActivity.getGlobal().showBuyMoshavere(false,(shop_item) nValue.getGlobal().getShop_itemList().get(i), catObject.getPrice(), null, FragLift.this);
                                    }
                                } else
                                    getShopData(true);
                            } else
                                buyWithLiliom();
                        }

                    } else {
                        // Offline and unbought shows a warning snackbar; a bought item gives no
                        // feedback.
                        if (!setting.isNetworkConnect()&& catObject.getBought() == 0) {
                            MainActivity.getGlobal().showSnackBar("warning", "عزیزم اینترنتت وصل نیست 🌐 ", 1500);
                        }
                    }
                });
                // A purchase flag left over from an earlier screen replays the payment click once.
                // The flag is cleared after callOnClick returns.
                if (nValue.getGlobal().isBuyFaceYoga()) {
                    parent.findViewById(R.id.txtPayment).callOnClick();
                    nValue.getGlobal().setBuyFaceYoga(false);
                }
                // A price of 0 sets both labels to a fixed text and gives the button a disabled
                // look with 0.5 alpha and no clicks.
                if (catObject.getPrice() == 0) {
                    ((TextView) parent.findViewById(R.id.txtPrice)).setText("رایگان");
                    ((TextView) parent.findViewById(R.id.txtPayment)).setText("رایگان");
                    parent.findViewById(R.id.txtPayment).setAlpha(0.5f);
                    parent.findViewById(R.id.txtPayment).setClickable(false);
                }else {
                    ((TextView) parent.findViewById(R.id.txtPrice)).setText(catObject.getPrice()+" لیلیوم");
                    ((TextView) parent.findViewById(R.id.txtPayment)).setText("پرداخت شهریه دوره");
                    parent.findViewById(R.id.txtPayment).setAlpha(1f);
                    parent.findViewById(R.id.txtPayment).setClickable(true);
                }
                // Once bought, a priced course gets the same disabled button as a free one.
                if (catObject.getBought()!=0&&catObject.getPrice()>0) {
                    parent.findViewById(R.id.txtPayment).setClickable(false);
                    parent.findViewById(R.id.txtPayment).setAlpha(0.5f);
                    ((TextView) parent.findViewById(R.id.txtPayment)).setText("رایگان");
                }

                // The price label shows the shop item's toman price, formatted by
                // SplitText.GetOKPrice, when the balance is too low, and the course's own price
                // otherwise. With the shop list still empty, getShopData(false) fills the label
                // later without clicking.
                if (catObject.getPrice() > 0) {
                    if (catObject.getPrice() > nValue.getGlobal().getGolden()) {
                        if (!nValue.getGlobal().getShop_itemList().isEmpty()) {
                            for (int i = 0; i < nValue.getGlobal().getShop_itemList().size(); i++) {
                                if (catObject.getShopID() == ((shop_item) nValue.getGlobal().getShop_itemList().get(i)).getId())
                                    ((TextView) parent.findViewById(R.id.txtPrice)).setText(SplitText.GetOKPrice(String.valueOf(((shop_item) nValue.getGlobal().getShop_itemList().get(i)).getPrice())) + " تومان");
                            }
                        } else
                            getShopData(false);
                    }else
                        ((TextView) parent.findViewById(R.id.txtPrice)).setText(SplitText.GetOKPrice(String.valueOf(catObject.getPrice())) + " لیلیوم");
                }

                // Gives the payment button a solid green rounded background with a radius of
                // _15sdp.
                parent.findViewById(R.id.txtPayment).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#17bd79"), Color.parseColor("#17bd79"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));

                // For an unbought, priced course the click listener is set again with the same
                // branching as the one above. A View keeps only its latest click listener.
                if (catObject.getBought()==0&&catObject.getPrice()>0)
                parent.findViewById(R.id.txtPayment).setOnClickListener(v -> {
                    mAnimation.PressClick(v);
                    if (setting.isNetworkConnect()) {
                        if (catObject.getBought() == 0) {
                            if (catObject.getPrice() > nValue.getGlobal().getGolden()) {
                                if (!nValue.getGlobal().getShop_itemList().isEmpty()) {
                                    for (int i = 0; i < nValue.getGlobal().getShop_itemList().size(); i++) {
                                        nValue.getGlobal().setBuyFaceYoga(true);
                                        if (catObject.getShopID() == ((shop_item) nValue.getGlobal().getShop_itemList().get(i)).getId())
                                            MainActivity.getGlobal().showBuyMoshavere(false,(shop_item) nValue.getGlobal().getShop_itemList().get(i), catObject.getPrice(), null, FragLift.this);
                                    }
                                } else
                                    getShopData(true);
                            } else
                                buyWithLiliom();
                        }

                    } else {
                        if (!setting.isNetworkConnect()&& catObject.getBought() == 0) {
                            MainActivity.getGlobal().showSnackBar("warning", "عزیزم اینترنتت وصل نیست 🌐 ", 1500);
                        }
                    }
                });

            }

            // Shows a retry-later snackbar after the progress view's error state.
            @Override
            public void OnError(String error, int statusCode) {
                ((mProgress) parent.findViewById(R.id.progressGSV)).onError(this);
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);
            }

        }, "hobbies", "getHobbies3", "", postItem, onlinePackageResult.class);
    }

    /**
     * GETs shop/get and appends the items to the global shop list. The list grows with each call,
     * since nothing clears it here.
     */
    private void getShopData(boolean click) {
        Presenter.get_global().GetAction(new IView<shopResult>() {
            @Override
            public void SendRequest() {

            }


            @Override
            public void OnSucceed(shopResult res) {
                nValue.getGlobal().getShop_itemList().addAll(res.getList());
                // Same price-label rule as in getData, but it stops at the first shop item that
                // matches the category's shopID.
                if (catObject.getPrice() > nValue.getGlobal().getGolden()) {
                    for (int i = 0; i < nValue.getGlobal().getShop_itemList().size(); i++) {
                        if (catObject.getShopID() == ((shop_item) nValue.getGlobal().getShop_itemList().get(i)).getId()) {
                            ((TextView) parent.findViewById(R.id.txtPrice)).setText( SplitText.GetOKPrice(String.valueOf(((shop_item) nValue.getGlobal().getShop_itemList().get(i)).getPrice())) + " تومان");
                            break;
                        }
                    }
                } else
                    ((TextView) parent.findViewById(R.id.txtPrice)).setText( SplitText.GetOKPrice(String.valueOf(catObject.getPrice())) + " لیلیوم");
                // When click is true the payment click runs again, now with the shop list filled,
                // so the purchase dialog can open.
                if (click)
                    parent.findViewById(R.id.txtPayment).callOnClick();
            }

            @Override
            public void OnError(String error, int statuscode) {
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.connectionError), 1500);
            }


        }, "shop", "get", "", shopResult.class);
    }

    /**
     * Spends the user's balance on this category: shows progress over the payment button and POSTs
     * the category's id and type to hobbies/buy.
     */
    private void buyWithLiliom() {
        ((mProgress) parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.txtPayment));
        reqPackage req = new reqPackage(catObject.getId(), catObject.getType());
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                // A request resend calls buyWithLiliom, which issues the purchase request again.
                buyWithLiliom();
            }

            @Override
            public void OnSucceed(com.rallatia.liom._Core.globalResult globalResult) {
                ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
                // Refreshes user properties after the call returns, before the result is checked.
                new RequestManager(getContext()).setUserProperties();
                // Only a successful result disables the payment button and shows the success
                // snackbar.
                if (globalResult.isSuccess()) {
                    parent.findViewById(R.id.txtPayment).setClickable(false);
                    parent.findViewById(R.id.txtPayment).setAlpha(0.5f);
                    ((TextView) parent.findViewById(R.id.txtPayment)).setText(  "رایگان");
                    MainActivity.getGlobal().showSnackBar("accept", "خریدت با موفقیت انجام شد", 2500);
                }
                // Marks each item in tempList bought with vip 0, so rows rebound through
                // catAdapter show as owned.
                for (int i=0;i<tempList.size();i++){
                    tempList.get(i).setBought(1);
                    tempList.get(i).setVip(0);
                }
                // The list adapter only exists when the recycler was built
                if (catAdapter != null)
                    catAdapter.notifyMyDataSetChanged();
            }

            // Restores the progress view and reports a connection error.
            @Override
            public void OnError(String error, int statuscode) {
                ((mProgress) parent.findViewById(R.id.mProgress)).onError(this);
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.connectionError), 1500);
            }
        }, "hobbies", "buy", "", req, globalResult.class);
    }


    /**
     * Forces portrait first. Then a fullscreen video only drops out of fullscreen, and nothing
     * else happens on that press.
     */
    @Override
    public void mBackPressed() {
        MainActivity.getGlobal().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (isFullScreen) {
            mVideoView.setFullscreen(false);
        } else {
            // back is checked before page: "entertainment" returns to FragSelfCare, page 2 reopens
            // this fragment in list mode with back "main", and anything else also goes to
            // FragSelfCare.
            if (back.equals("entertainment")) {
                nValue.getGlobal().setInLift(false);
                MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
            } else if (page==2) {
                MainActivity.getGlobal().FinishFragStartFrag(new FragLift<>().setBack("main",1));
                nValue.getGlobal().setBuyFaceYoga(false);
            }else{
                nValue.getGlobal().setInLift(false);
                MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
            }
        }
    }

    /**
     * Called back from the shop purchase dialog. If the purchase flag is set, the category is
     * marked bought and buyWithLiliom applies the purchase, then the flag is cleared.
     */
    @Override
    public void onSuccedBuy() {
        new RequestManager(MainActivity.getGlobal()).setUserProperties();
        onHideDialog();
        MainActivity.getGlobal().showSnackBar("accept", "عزیزم خریدت با موفقیت انجام شد 🥳", 3000);
        if (nValue.getGlobal().isBuyFaceYoga()) {
            // Falls back to the globally stored category when the field is still null.
            if (catObject==null)
            catObject=nValue.getGlobal().getCatObject();
            catObject.setBought(1);
            buyWithLiliom();
            nValue.getGlobal().setBuyFaceYoga(false);
        }
        // Mode 2 does not rebuild the list.
        setRecycler((List<T>) tempList,2);

    }

    /**
     * Clears the purchase flag, so a later getData does not replay the payment click.
     */
    @Override
    public void onErrorBuy() {
        nValue.getGlobal().setBuyFaceYoga(false);
        MainActivity.getGlobal().showSnackBar("reject", "عزیزم خریدت انجام نشد! ☹️", 3000);
    }

    @Override
    public void onHideDialog() {

    }
}
