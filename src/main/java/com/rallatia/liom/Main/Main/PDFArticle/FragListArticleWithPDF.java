/*
 * Shows a staggered three-column list of article categories fetched from the server, sets up the
 * shared activity header and search box for this screen, and acts as the buy and selection
 * callback for each row. onCreateMyView starts the flow: SendRequest reads the deep-link click id,
 * hides header parts, shows progress and requests the "hobbies"/"getCat"/"article" action.
 * OnSucceed builds the list and, when a pending category is held in the global nValue, either
 * loads shop items first or copies the fresh URL onto it and clicks the saved row. Purchases go
 * through update or onSuccedBuy to buyWithLiliom, which reloads the list on success and on failure
 * clears the pending category and reloads. Picking a category clears the pending one and replaces
 * this fragment with FragArticlePDF carrying the chosen object.
 */
package com.rallatia.liom.Main.Main.PDFArticle;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.Article.StoreParent;
import com.rallatia.liom.Main.Data.EntertainmentNew.RelEntertainmentNew;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.ISendOBJECT;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.shop.reqPackage;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage.onlineCatList;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.shop.shopResult;
import com.rallatia.liom._Core.updateMyData;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class FragListArticleWithPDF extends CustomFragment implements IView<onlineCatList>, StoreParent, updateMyData, ISendOBJECT<CatObject> {

    /**
     * Stays null until the first successful response builds it, which is why filter checks it
     * before use.
     */
    CustomAdapter<CatObject, RelEntertainmentNew> customAdapter;
    /**
     * Replaced by the server list in initializeRecyclerView; filter always searches this full
     * list, not the filtered view.
     */
    List<CatObject> catObjects = new ArrayList<>();

    /**
     * Stays -1 until getArgs reads the arguments; each bound row receives it.
     */
    private int clickId = -1;
    /**
     * Row clicked by OnSucceed and by the shop-data callback to resume a pending category; this
     * class only reads it.
     */
    public RelEntertainmentNew item;

    private mProgress mProgress;
    boolean refresh;

    String type = "", backPage = "";
    List<Hobbies_V2> modelParent;

    /**
     * Stores the id under the key getArgs reads back, so getInstance(7) gives clickId 7 once
     * SendRequest runs.
     */
    public static FragListArticleWithPDF getInstance(int clickId) {
        FragListArticleWithPDF f = new FragListArticleWithPDF();
        Bundle args = new Bundle();
        args.putInt("CLICK_ID_DEEP_LINK_KEY", clickId);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreateMyView() {
        nValue.getGlobal().setFromOffPage(false);
        // Looked up before SendRequest because SendRequest shows this progress view straight away.
        mProgress = parent.findViewById(R.id.progressEntertainment);
        Metrix.newEvent("zhzig");
        SendRequest();
    }

    /**
     * Only stores the three values and returns this so it can be chained after getInstance.
     */
    public FragListArticleWithPDF setBack(String type, List<Hobbies_V2> model, String page
    ) {
        this.type = type;
        this.modelParent = model;
        this.backPage = page;
        return this;
    }


    @Override
    public int layout() {
        return R.layout.frag_child_category_entertainment;
    }

    @Override
    public void SendRequest() {
        // Arguments are read first so clickId is set before any row is bound with it.
        getArgs();
        setHeaders();
        // The progress view covers relParent until OnSucceed or OnError ends it.
        mProgress.sendReq(parent.findViewById(R.id.relParent));

        Presenter.get_global().GetAction(this, "hobbies",
                "getCat", "article", onlineCatList.class);
    }

    private void getArgs() {
        this.clickId = getIntBundle("CLICK_ID_DEEP_LINK_KEY");
    }


    private void setHeaders() {

        parent.findViewById(R.id.crdParentRemember).setVisibility(View.GONE);
        parent.findViewById(R.id.relHeader).setVisibility(View.GONE);
        MainActivity.getGlobal().setHeaderAndFooter(true, "", false);
        ((ImageView) MainActivity.getGlobal().findViewById(R.id.relRight)).setImageResource(R.drawable.ic_arrows);
        MainActivity.getGlobal().findViewById(R.id.relNews).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.relOmen).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.relLeft).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.relAdHeader).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.relLeft3).setVisibility(View.GONE);
        ((TextView) MainActivity.getGlobal().findViewById(R.id.txtTitle)).setText("مقالات");
        ((EditText) MainActivity.getGlobal().findViewById(R.id.edtSearch)).setHint("نام مقاله");

        // The back arrow plays the press animation and calls mBackPressed only once it ends.
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(
                v -> new Setting().OnAnimationEnd(mAnimation.PressClick(v), this::mBackPressed)
        );

        // Each change of the search text filters the current list.
        MainActivity.getGlobal().search(sequence -> filter(sequence.toString()));
    }


    @Override
    public void OnSucceed(onlineCatList result) {
        mProgress.onSucceed();
        // The list is built before the pending check so the rows exist when one is clicked.
        initializeRecyclerView(result.getData().getList());
        if (nValue.getGlobal().getCatObject() != null) {
            // With no shop items cached, getShopData fills them and then clicks the row itself.
            if (nValue.getGlobal().getShop_itemList().isEmpty()) {
                getShopData();
            } else {
                // Matches the pending category by id, copies the fresh URL onto it, clicks once
                // and stops at the first match.
                for (int i = 0; i < result.getData().getList().size(); i++) {
                    if (nValue.getGlobal().getCatObject().getId() == result.getData().getList().get(i).getId()) {
                        nValue.getGlobal().getCatObject().setUrl(result.getData().getList().get(i).getUrl());
                        item.callOnClick();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void OnError(String errorBody, int code) {
        // Puts the progress view into its error state and hands it this fragment.
        mProgress.onError(this);
    }

    /**
     * Its SendRequest is empty, so this request has no retry; failure only shows a 1500 ms
     * snackbar.
     */
    private void getShopData() {
        Presenter.get_global().GetAction(new IView<shopResult>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(shopResult result) {
                // Clearing first makes the global shop list a copy of this response rather than a
                // growing append.
                nValue.getGlobal().getShop_itemList().clear();
                nValue.getGlobal().getShop_itemList().addAll(result.getList());
                item.callOnClick();
            }

            @Override
            public void OnError(String errorBody, int code) {
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.connectionError), 1500);
            }
        }, "shop", "get", "", shopResult.class);
    }


    private void initializeRecyclerView(List<CatObject> history) {
        // Keeps the server list itself, so later filtering works on the full set.
        catObjects = history;
        (parent.findViewById(R.id.imgSearch)).setVisibility(View.GONE);
        (parent.findViewById(R.id.imgIconHeader)).setVisibility(View.GONE);
        ((TextView) parent.findViewById(R.id.txtTitle)).setText("مقالات من");

        // Each row gets this fragment as three callback roles plus clickId, laid out in three
        // staggered columns.
        customAdapter = new CustomAdapter.RecyclerBuilder<>(parent.getContext(),
                (RecyclerView) parent.findViewById(R.id.recyclerViewChildCategory), catObjects)
                .setView(() -> new RelEntertainmentNew(parent.getContext(), this))
                .setBind((position, list, ren, extraList, extra) ->
                        ren.onStartArticle(
                                list.get(position),
                                this,
                                this,
                                this, clickId)
                )
                .staggered(3)
                .build();


    }


    /**
     * Posts a buy for the pending category's id with type "article", so a pending category must
     * exist. Its SendRequest calls this method again; success refreshes user properties, restores
     * the header and reloads the list, and failure goes to onErrorBuy.
     */
    private void buyWithLiliom() {
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                buyWithLiliom();
            }

            @Override
            public void OnSucceed(globalResult result) {
                new RequestManager(parent.getContext()).setUserProperties();
                MainActivity.getGlobal().setHeaderAndFooter(true, "", false);
                FragListArticleWithPDF.this.SendRequest();
            }

            @Override
            public void OnError(String errorBody, int code) {
                FragListArticleWithPDF.this.onErrorBuy();
            }
        }, "hobbies", "buy", "", new reqPackage(nValue.getGlobal().getCatObject().getId(),
                "article")
                , globalResult.class);
    }


    /**
     * Case-sensitive substring match on each item's text; "ab" keeps "abc" and "xab" but not "b",
     * and an empty query keeps every item.
     */
    void filter(String text) {
        List<CatObject> temp = new ArrayList<>();
        for (CatObject d : catObjects) {
            if (d.getText().contains(text)) {
                temp.add(d);
            }
        }
        // Before the first response there is no adapter, so a search then changes nothing.
        if (customAdapter != null) {
            customAdapter.searchOfflineOnItem(temp);
        }
    }


    @Override
    public void onHideDialog() {

    }

    @Override
    public void mBackPressed() {
        MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
    }

    @Override
    public void onSuccedBuy() {
        // The message box is closed before the buy request is posted.
        MainActivity.getGlobal().HideMessageBox();

        buyWithLiliom();
    }

    @Override
    public void onErrorBuy() {
        // Clearing the pending category keeps the next OnSucceed from reopening it automatically.
        nValue.getGlobal().setCatObject(null);
        MainActivity.getGlobal().showSnackBar("reject", "عزیزم خریدت انجام نشد! ☹️", 3000);
        SendRequest();
    }

    @Override
    public void update() {
        // Marks the pending category as bought (1) before the purchase is posted, so it needs a
        // pending category.
        nValue.getGlobal().getCatObject().setBought(1);
        onSuccedBuy();
    }

    @Override
    public void sendObject(CatObject nObject) {
        // Clearing the pending category first keeps a return to this list from auto-clicking it;
        // the chosen object goes in the bundle under USER_OBJECT_SEND_KEY for FragArticlePDF.
        nValue.getGlobal().setCatObject(null);
        setObjectBundle("USER_OBJECT_SEND_KEY", nObject);
        MainActivity.getGlobal().FinishFragStartFrag(
                getFragBundle(
                        new FragArticlePDF())
        );
    }
}
