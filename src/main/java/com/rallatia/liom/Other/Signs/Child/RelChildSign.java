/*
 * Draws one selectable sign with an icon, a title and a tick mark, and on click flips its check
 * flag both in memory and in new_sign_tbl. What a click does depends on the group title. In the
 * vaginal discharge group, the no-discharge entry clears every other entry, and any other entry
 * clears the list's first entry. In the other groups each entry toggles on its own. Clicks also
 * set a local flag and may send a code to IUserTracking, so onStart must run before the row can be
 * clicked.
 */
package com.rallatia.liom.Other.Signs.Child;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Signs.ModelSign;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TrackingUser.IUserTracking;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.mDataBase;

import java.util.List;

public class RelChildSign extends RelativeLayout {

    Setting setting =new  Setting();
    IUserTracking userTracking;
    public RelChildSign(Context context) {
        super(context);
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the layout's views children of this row, which
        // lets the findViewById calls below find them.
        inflater.inflate(R.layout.item_child_sign, this, true);

        findViewById(R.id.relParentSign).setPadding(0,0,0,0);
        new Setting().setTypeFace (findViewById(R.id.txtState));

        ((TextView) findViewById(R.id.txtState)).setTextColor(Color.parseColor(Setting.isDark()?"#FFFFFF":"#747474"));
    }
     /**
      * userTracking is stored before setStyle, because the click listener that setStyle installs
      * reads this field when it fires.
      */
     public void onStart(List<ModelSign> list , ModelSign modelSign,String Title,AdapterChildSign adapterChildSign,IUserTracking userTracking){

        this.userTracking = userTracking;

         setStyle(list,modelSign, Title,adapterChildSign);
    }


    public  void setStyle(List<ModelSign> list ,ModelSign modelSign, String Title,AdapterChildSign adapterChildSign) {
        // A non-empty image name is turned into a resource id by Setting.getImageId. An empty name
        // goes to LoadImageWhitoutSize with app_icon as the fallback. getImage must not return
        // null here.
        if (!modelSign.getImage().equals("")) {

            ((ImageView) findViewById(R.id.imgState)).setImageResource(setting.getImageId(modelSign.getImage(), getContext()));
        }else {
            setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgState),modelSign.getImage(), R.drawable.app_icon);
        }
        ((TextView) findViewById(R.id.txtState)).setText(modelSign.getTitle());

        // A new listener replaces the old one on each bind, so it always holds the list and entry
        // of the current position.
        findViewById(R.id.relParentSign).setOnClickListener(v -> {
            mLocalData.setSignNew(getContext(),true);
            // The group is chosen by comparing the title with localized string resources, so the
            // match follows the current locale's strings.
            if(Title.equals(getResources().getString(R.string.VaginalDischarge))&&modelSign.getTitle().equals(getResources().getString(R.string.NoDischarge))){
                userTracking.startTracking("-1");

                checkList(list,adapterChildSign);

            }

            else if(Title.equals(getResources().getString(R.string.VaginalDischarge))){
                // Example: clicking an unchecked entry sets the first entry to 0, flips this entry
                // from 0 to 1 and reports "1". It then writes both rows and redraws the whole
                // list.
                list.get(0).setCheck(0);
                modelSign.setCheck(modelSign.getCheck()==0?1:0);

                if(modelSign.getCheck()==1){
                    userTracking.startTracking("1");
                } else userTracking.startTracking("-1");

                onUpdate(list.get(0).getId(),list.get(0).getCheck());
                onUpdate(modelSign.getId(),modelSign.getCheck());

                adapterChildSign.notifyDataSetChanged();
            }
           else if (Title.equals(getResources().getString(R.string.menstruationSigns))) {
                // The database gets the flipped value before memory is flipped. Both expressions
                // read the old check, so they store the same number.
                onUpdate(modelSign.getId(), modelSign.getCheck()==0?1:0);

                modelSign.setCheck(modelSign.getCheck()==0?1:0);

                // A title containing this literal reports "3" when checked and "-1" when
                // unchecked. The exact-title test below is separate, so one title can trigger both
                // reports.
                if(modelSign.getTitle().contains("درد")){
                    if(modelSign.getCheck()==1){
                        userTracking.startTracking("3");
                    }else{
                        userTracking.startTracking("-1");
                    }
                }

                if(modelSign.getCheck()==1 &&modelSign.getTitle().equals("جوش صورت")){
                    userTracking.startTracking("2");
                }else if(modelSign.getCheck()==0 &&modelSign.getTitle().equals("جوش صورت")){
                    userTracking.startTracking("-1");
                }

                // The first entry is written again with its unchanged value before this entry is
                // saved.
                onUpdate(list.get(0).getId(),list.get(0).getCheck());
                onUpdate(modelSign.getId(),modelSign.getCheck());

               adapterChildSign.notifyDataSetChanged();

            }else {
                // Default groups update only this row's icon, tick and background directly, with
                // no adapter refresh.
                onUpdate(modelSign.getId(), modelSign.getCheck()==0?1:0);

                modelSign.setCheck(modelSign.getCheck()==0?1:0);
                new Setting().changeSvgColor(getContext(),(ImageView)findViewById(R.id.imgState),modelSign.getCheck() ==1?R.color.colorWhite: R.color.colorNavD );
                findViewById(R.id.relTick).setVisibility(modelSign.getCheck()==1?VISIBLE:GONE);
                findViewById(R.id.imgBackState).setBackgroundResource(modelSign.getCheck()==1? R.drawable.shape_click_question_blue:R.drawable.shape_cerv_light);

            }
        });


        // The first style comes from the check flag. A value of 1 gives a white icon, a visible
        // tick and the blue shape. Any other value gives colorNavD, a hidden tick and the light
        // shape.
        new Setting().changeSvgColor(getContext(),(ImageView)findViewById(R.id.imgState),modelSign.getCheck() ==1?R.color.colorWhite: R.color.colorNavD );
        // The tick background is a fully rounded gradient. Its colour depends on dark mode and its
        // radius comes from _50sdp, read through MainActivity.getGlobal().
        findViewById(R.id.relTick).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor(Setting.isDark()? "#2c3964" : "#FEF1ED") ,0,MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));

        findViewById(R.id.relTick).setVisibility(modelSign.getCheck()==1?VISIBLE:GONE);
        findViewById(R.id.imgBackState).setBackgroundResource(modelSign.getCheck()==1? R.drawable.shape_click_question_blue:R.drawable.shape_cerv_light);
    }

    /**
     * Example: [NoDischarge=0, A=1, B=0] becomes [1, 0, 0], with one UPDATE per entry, followed by
     * a single full redraw.
     */
    private void checkList(List<ModelSign> list,AdapterChildSign adapterChildSign) {
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getTitle().equals(getResources().getString(R.string.NoDischarge))) {


                list.get(i).setCheck(list.get(i).getCheck()==0?1:0);
            }
            else {
                list.get(i).setCheck(0);
            }
            onUpdate(list.get(i).getId(),list.get(i).getCheck());

        }
        adapterChildSign.notifyDataSetChanged();

    }

    /**
     * Each call opens a new helper and writable database, runs one UPDATE built from the two ints,
     * and closes the helper again.
     */
    public void onUpdate(int id , int isCheck) {

        // The signs flag is only written when it is still false.
        if (!mLocalData.getSigns(getContext())) {
            mLocalData.setSigns(getContext(),true);
        }


        mDataBase dataBase = new mDataBase(getContext());
        SQLiteDatabase db = dataBase.getWritableDatabase();

            String result1 = mDataBase.ColCheck + " = " + isCheck;
            String query = "UPDATE new_sign_tbl SET " + result1 + " where " + mDataBase.ColID + " = " + id;
            db.execSQL(query);


        dataBase.close();
    }

}
