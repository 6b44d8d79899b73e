/*
 * One pager page that shows the left list at position 0, or the right list at any other position,
 * and narrows it by search text. The chained setters must run before onCreateView, since init
 * reads the lists, type, position and parent fragment. In init the page registers with the parent
 * fragment, which later calls Search(CharSequence). That call runs filter, which hands the matches
 * to the adapter through updateList.
 */
package com.rallatia.liom.Main.Data.Entertaiment.All;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.HeaderEditTextChange;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.ArrayList;
import java.util.List;

public class FragChildEntertainmentList extends mFragment implements HeaderEditTextChange {
    AdapterEntertaimentList adapterEntertaimentList;
    List<Hobbies_V2> modelRight;
    List<Hobbies_V2> modelLeft;
    String type;
    boolean slider;
    int position;
    View parent;
    FragEntertainmentList fragEntertainmentList;
    List<Hobbies_V2> modelSearchParent = new ArrayList<>();
    private String s = "";

    public FragChildEntertainmentList setModelParent(List<Hobbies_V2> modelLeft, List<Hobbies_V2> modelRight, String type) {
        this.modelRight = modelRight;
        this.modelLeft = modelLeft;
        this.type = type;
        // The search parent list defaults to the right list; init switches it to the left list for
        // games, and filter hands it to the adapter.
        this.modelSearchParent = modelRight;
        return this;
    }

    public FragChildEntertainmentList slider(boolean slider) {
        this.slider = slider;
        return this;
    }

    public FragChildEntertainmentList Search(FragEntertainmentList fragEntertainmentList, int position) {
        this.fragEntertainmentList = fragEntertainmentList;
        this.position = position;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_right_entertainment_list, container, false);
        init();
        return parent;
    }

    public void init() {
        boolean info = false;
        // The info panel shows when the list this page displays is empty: the left list for page
        // 0, the right list otherwise.
        if (position == 0) {
            if (modelLeft.isEmpty()) {
                info = true;
            }
        } else {
            if (modelRight.isEmpty()) {
                info = true;
            }
        }

        parent.findViewById(R.id.linInfo).setVisibility(info ? View.VISIBLE : View.GONE);


        if (type.equals("game")) {
            modelSearchParent = modelLeft;
            parent.findViewById(R.id.txtGameDesc).setVisibility(View.VISIBLE);
            ((TextView) parent.findViewById(R.id.txtGameDesc)).setTextColor(Color.parseColor("#f66387"));
            parent.findViewById(R.id.txtGameDesc).setBackgroundResource(R.drawable.shape_pink_10);
        } else {
            parent.findViewById(R.id.txtGameDesc).setVisibility(View.GONE);
        }
        // The adapter starts with the same list that filter later narrows, so both always read one
        // source.
        adapterEntertaimentList = new AdapterEntertaimentList(position == 0 ? modelLeft : modelRight, type, false);
        // Page 0 takes the parent's first search slot and any other page the second, so each page
        // is filtered on its own.
        if (position == 0) {
            fragEntertainmentList.setSearch(this);
        } else {
            fragEntertainmentList.setSearch2(this);
        }
        parent.findViewById(R.id.recycler).setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        new Setting().SetVerticalRecyclerAdapter((RecyclerView) parent.findViewById(R.id.recycler), adapterEntertaimentList);
    }

    void filter(String s) {
        List<Hobbies_V2> temp = new ArrayList<>();
        // Filtering always starts from the full list, not from the last result, so shortening the
        // query widens the matches again.
        List<Hobbies_V2> model = position == 0 ? modelLeft : modelRight;
        for (Hobbies_V2 d : model) {
            // A null title is set to "test" on the entry itself, so the change stays in the shared
            // list after the search.
            if (d.getTitle() == null) {
                d.setTitle("test");
            }
            boolean filter;
            // Articles match on title and every other type on text. The match is a case-sensitive
            // contains, so an empty query keeps every entry.
            if (type.equals("article"))
                filter = d.getTitle().contains(s);
            else
                filter = d.getText().contains(s);

            // The stored text changes only when an entry matches. For example, if "ab" matches and
            // then "abz" matches nothing, the adapter gets an empty list with the text "ab".
            if (filter) {
                this.s = s;
                temp.add(d);
            }
        }
        adapterEntertaimentList.updateList(temp, this.s, modelSearchParent);
    }


    @Override
    public void Search(CharSequence s) {
        filter(String.valueOf(s));
    }
}
