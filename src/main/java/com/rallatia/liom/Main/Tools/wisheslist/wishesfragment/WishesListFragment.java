/*
 * Fragment that shows the wish list. When its view is created, it adds the header, styles the plus
 * badge, loads wishes from the database and binds a vertical RecyclerView to them. The same list
 * object and adapter are passed to DialogAddWish, which appends, sorts and notifies them, so a new
 * wish appears without a reload. Back navigation replaces this fragment with FragSelfCare.
 */
package com.rallatia.liom.Main.Tools.wisheslist.wishesfragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.Main.Tools.wisheslist.wishesadapter.RecWishesListAdapter;
import com.rallatia.liom.Main.Tools.wisheslist.wishesmodel.WishesListModel;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom._Core.DB.DataBaseAccess;

import java.util.ArrayList;
import java.util.List;

public class WishesListFragment extends mFragment {
    private RecyclerView recWishesList;
    private List<WishesListModel> wishesListModels;
    private RecWishesListAdapter recWishesListAdapter;
    private RelativeLayout btnAddWish;
    /**
     * Never changed here; passed to every row through the adapter.
     */
    private boolean typePager = true;
    private UpdateBookList updateBookList;
    Setting setting = new Setting();

    private View parent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment returns the view and the framework
        // attaches it.
        parent = inflater.inflate(R.layout.fragment_wishes_list, container, false);
        setupViews();
        FragTools.currentPage = 0;
        return parent;
    }

    private void setupViews() {
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        RelHeader relHeader = new RelHeader(getContext(), true);
        relHeader.ClickOnBack(this, null);
        relHeader.setInfo(MainActivity.getGlobal().getResources().getString(R.string.WishChecklist), "");
        RelativeLayout layout = parent.findViewById(R.id.relHeader);
        layout.addView(relHeader);

        View txtPlus = parent.findViewById(R.id.txtPlus);
        // Both colours are the same, so the drawable is a solid fill with rounded corners.
        GradientDrawable gradientDrawable = setting.setBackGradiantFullRad(getContext(), Color.parseColor("#ffb726"), Color.parseColor("#ffb726"),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp));
        txtPlus.setBackground(gradientDrawable);

        // Must run before the adapter is built, because it assigns wishesListModels. Its filtered
        // return value is discarded, so the adapter shows the full database list.
        wishList();
        recWishesList = parent.findViewById(R.id.rec_wish_list);
        progressshow();
        recWishesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The list argument is unused; the callback only looks up the RecyclerView again.
        updateBookList = wishesListModels1 -> {
            progressshow();

        };
        recWishesListAdapter = new RecWishesListAdapter(getContext(), wishesListModels, typePager, updateBookList);
        recWishesList.setAdapter(recWishesListAdapter);

        btnAddWish = parent.findViewById(R.id.btn_add_wish);
        // Each tap builds a new dialog around the same list and adapter; the pager callback passed
        // to it does nothing.
        btnAddWish.setOnClickListener(view -> {
            // open the dialog that adds a new wish to the list
            MainActivity.getGlobal().FinishRelStartRel(new DialogAddWish(getContext(), recWishesListAdapter, position -> {
            }, wishesListModels));

        });


    }

    /**
     * Stores the full database list in the field and returns a copy that keeps only entries whose
     * owner flag is 1 or 0, in the same order.
     */
    private List<WishesListModel> wishList() {
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        wishesListModels = dataBaseAccess.getWishesList(getContext());
        List<WishesListModel> clone_wishesListModels = new ArrayList<>();
        for (int x = 0; x < wishesListModels.size(); x++) {
            if (wishesListModels.get(x).isWishOwner() == 1) {
                clone_wishesListModels.add(wishesListModels.get(x));
            } else if (wishesListModels.get(x).isWishOwner() == 0) {
                clone_wishesListModels.add(wishesListModels.get(x));
            }
        }
        return clone_wishesListModels;
    }

    public void progressshow() {
        // Finds the same RecyclerView again; parent must already be inflated.
        recWishesList = parent.findViewById(R.id.rec_wish_list);
    }


    @Override
    public void mBackPressed() {
        // Runs the base back handling, then swaps in FragSelfCare with slide animations.
        super.mBackPressed();
        MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSelfCare()
                , R.anim.slide_in_up , R.anim.slide_in_down);
    }
}
