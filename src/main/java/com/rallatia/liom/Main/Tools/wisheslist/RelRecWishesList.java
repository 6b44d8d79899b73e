/*
 * A list row for one wish. The constructor inflates layout_wish_list_item into this view, looks up
 * its children and keeps the shared model list. setupWishesList(i) must be called next: it fills
 * the row from item i and wires the achieve icon, which flips the item between achieved (1) and
 * not achieved (0), stores the new state in the database and restyles the row. styleWish draws
 * achieved wishes with a check icon, a green background and struck-through text, and the rest with
 * a stroked circle and plain text.
 */
package com.rallatia.liom.Main.Tools.wisheslist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Tools.wisheslist.wishesfragment.UpdateBookList;
import com.rallatia.liom.Main.Tools.wisheslist.wishesmodel.WishesListModel;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.DB.DataBaseAccess;

import java.util.List;

public class RelRecWishesList extends RelativeLayout {

    private Context context;
    private List<WishesListModel> wishesListModels;
    Setting setting = new Setting();

    private LinearLayout linearLayout;
    private TextView txtWishDate, txtWishfulName, txtWishContent;
    private ImageView icWishAchive;

    public RelRecWishesList(Context context , List<WishesListModel> wishesHistoryModels,boolean viewType, UpdateBookList updateBookList){
        super(context);
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.layout_wish_list_item, this, true);
        this.context = context;
        this.wishesListModels = wishesHistoryModels;
        linearLayout = findViewById(R.id.wish_show_container);
        txtWishDate = findViewById(R.id.txt_wish_date);
        txtWishfulName = findViewById(R.id.txt_wishful_name);
        txtWishContent = findViewById(R.id.txt_wish_content);
        icWishAchive = findViewById(R.id.ic_wish_achive);
    }
    public void setupWishesList(final int i){
        findViewById(R.id.imgReminderPills).setVisibility(GONE);
        txtWishDate.setText(wishesListModels.get(i).getWishDate());
        // With no name, the fixed self label is used only when the owner flag is 0; otherwise the
        // name text is left unchanged.
        if(wishesListModels.get(i).getWishfulName() == null){
            if(wishesListModels.get(i).isWishOwner() == 0){
                txtWishfulName.setText("خودم");
            }
        }else{
            txtWishfulName.setText(wishesListModels.get(i).getWishfulName());
        }
        txtWishContent.setText(wishesListModels.get(i).getWishContent());
        setting.setTypeFace(txtWishContent);
        styleWish(wishesListModels.get(i).getWishAchieve());

        icWishAchive.setOnClickListener(view -> {
            // 1 flips to 0 and any other value flips to 1, so 0 or 2 both become 1.
            int a = wishesListModels.get(i).getWishAchieve() == 1 ? 0 : 1;
            // The model is changed in place, so later clicks on this row read the new state.
            wishesListModels.get(i).setWishAchieve(a);
            mAnimation.PressClick(icWishAchive);

            if(a == 1){
                //1 = wish achive
                new DataBaseAccess().updateSpecificWishesTable(context,
                         String.valueOf(wishesListModels.get(i).getId()),1 );
            }else{
                //0 = wish not achive yet
                new DataBaseAccess().updateSpecificWishesTable(context,
                        String.valueOf(wishesListModels.get(i).getId()),0);
            }

            styleWish(a);
        });
    }

    private void styleWish(int isAchive){
        if(isAchive == 1){
            icWishAchive.setBackgroundResource(R.drawable.ic_iccheckedcircle);
            linearLayout.setBackgroundResource(R.drawable.shape_green_btn_15);
            // The OR keeps the existing paint flags. The date and name lines build on the
            // content's flags, not their own.
            txtWishContent.setPaintFlags(txtWishContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtWishDate.setPaintFlags(txtWishContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtWishfulName.setPaintFlags(txtWishContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }else{
            icWishAchive.setBackground(Setting.isDark() ?
                    setting.setBackWithStroke(context, Color.parseColor("#334688"), Color.parseColor("#ffffff"), MainActivity.getGlobal().getResources().getDimension(R.dimen._25sdp))
                    : setting.setBackWithStroke(context, Color.parseColor("#ffffff"),  Color.parseColor("#17bd79"), MainActivity.getGlobal().getResources().getDimension(R.dimen._25sdp)));
            linearLayout.setBackgroundResource(Setting.isDark() ? R.drawable.shape_purple_15sdp : R.drawable.shape_white_15);
            // Setting 0 removes strike-through along with every other paint flag these views had.
            txtWishContent.setPaintFlags(0);
            txtWishfulName.setPaintFlags(0);
            txtWishDate.setPaintFlags(0);
        }
    }

}
