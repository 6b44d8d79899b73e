/*
 * Builds the symptoms screen from five sign groups. Each group is loaded through DataBaseAccess
 * or, when still empty, seeded from OffLineData defaults that are saved to new_sign_tbl. Tagged
 * entries from setSignWithTag then mark matching signs as checked and save them again. The groups
 * go to AdapterMainSign in a fixed order with this fragment as the IUserTracking callback, and
 * startTracking records a suggestion message chosen by the digit it receives.
 */
package com.rallatia.liom.Other.Signs;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TrackingUser.IUserTracking;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.requset.Sign.SignList;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.ArrayList;
import java.util.List;

public class FragSign extends CustomFragment implements View.OnClickListener, IUserTracking {
    AdapterMainSign adapterMainSign;
    RecyclerView recyclerView;

    /**
     * The five group lists are filled in onDBCheck and may be replaced there with new list
     * objects, so they must only be read after it runs.
     */
    List<ModelSign> beforePeriods = new ArrayList<>();
    List<ModelSign> nowPeriods = new ArrayList<>();

    List<ModelSign> signPsychics = new ArrayList<>();
    List<ModelSign> Secretions = new ArrayList<>();
    List<ModelSign> others = new ArrayList<>();
    /**
     * Tagged entries from setSignWithTag, which checkTag matches against each group.
     */
    List<SignList> signLists = new ArrayList<>();

    /**
     * clickID, showDialog, digit and desc are written only by startTracking.
     */
    private int clickID;
    private boolean showDialog;
    private String digit;
    private String desc;
    Setting setting = new Setting();

    List<ModelSign> modelSignsAll = new ArrayList<>();
    /**
     * Set through isFromDrawr; decides whether back shows the menu snackbar.
     */
    boolean isFromDrawer;

    /**
     * Returns this so the flag can be chained when the fragment is created.
     */
    public FragSign isFromDrawr(boolean isFromDrawer){
        this.isFromDrawer = isFromDrawer;
        return this;
    }

    @Override
    public int layout() {
        return R.layout.frag_sign;
    }

    @Override
    public void onCreateMyView() {

        // style runs first and builds the adapter, and the header is added afterwards into
        // linHeader.
        style();

        RelHeader relHeader = new RelHeader(getContext(),false)
                .setInfo(MainActivity.getGlobal().getResources().getString(R.string.Symptoms),"");

        ((RelativeLayout) parent.findViewById(R.id.linHeader)).addView(relHeader);

        relHeader.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackPressed();
            }
        });
    }

    private void style() {

        parent.findViewById(R.id.imgFadeTop).setBackground(
                setting.setBackGradiantFullRadTB(
                        getContext(), Color.parseColor(Setting.isDark() ? "#334689" : "#FFF9F9"), Color.TRANSPARENT, 0
                )
        );

        setting.setTypeFace(((TextView) parent.findViewById(R.id.txtTitleSign)));
        ((TextView) parent.findViewById(R.id.txtTitleSign)).setText(
                mLocalData.getName(getContext()) + " "
                        + MainActivity.getGlobal().getResources().getString(R.string.symptomsDesc));

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);

        recyclerView = parent.findViewById(R.id.recyclerViewMainSign);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(
                        getContext()
                )
        );
        // setLists runs the whole database load inline here, so the adapter receives the final
        // group lists.
        adapterMainSign =
                new AdapterMainSign(
                        setLists(),
                        this
                );
        recyclerView.setAdapter(adapterMainSign);

        adapterMainSign.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * onDBCheck must run first because it may swap the group fields for new lists; building the
     * models earlier would capture the old, empty ones. The order of the five entries sets the
     * on-screen order: before, during, psychological, discharge, other.
     */
    public List<ModelMainSigns> setLists() {
        onDBCheck();
        List<ModelMainSigns> modelMainSigns = new ArrayList<>();

        modelMainSigns.add(
                new ModelMainSigns(
                        MainActivity.getGlobal().getResources().getString(R.string.beforeMenstruationSigns),
                        beforePeriods
                )
        );

        modelMainSigns.add(
                new ModelMainSigns(
                        MainActivity.getGlobal().getResources().getString(R.string.menstruationSigns),
                        nowPeriods
                )
        );

        modelMainSigns.add(
                new ModelMainSigns(
                        MainActivity.getGlobal().getResources().getString(R.string.PsychologicalSymptoms),
                        signPsychics
                )
        );

        modelMainSigns.add(
                new ModelMainSigns(
                        MainActivity.getGlobal().getResources().getString(R.string.VaginalDischarge),
                        Secretions
                )
        );

        modelMainSigns.add(
                new ModelMainSigns(
                        MainActivity.getGlobal().getResources().getString(R.string.OtherSigns),
                        others
                )
        );
        return modelMainSigns;

    }


    /**
     * Each group goes through three steps: load by type key, fall back to offline defaults if
     * still empty (saving each default), then mark tagged entries. The tags differ per group:
     * "pms" for before, "period" for now, and "all" for the other three.
     */
    private void onDBCheck() {

        new DataBaseAccess().setNewSign(getContext(), beforePeriods, "before",false);
        new DataBaseAccess().setNewSign(getContext(), nowPeriods, "now",false);
        new DataBaseAccess().setNewSign(getContext(), signPsychics, "psychic",false);
        new DataBaseAccess().setNewSign(getContext(), Secretions, "secretions",false);
        new DataBaseAccess().setNewSign(getContext(), others, "other",false);

        // Must run before any checkTag call, since checkTag reads this.signLists.
        new DataBaseAccess().setSignWithTag(getContext(),signLists);

        // For example, on a run with nothing stored, beforePeriods stays empty, is replaced by
        // setBeforePeriodSign, and every default is inserted, picking up its row id.
        if (beforePeriods.size() == 0) {
            beforePeriods = new OffLineData().setBeforePeriodSign();
            for (int i = 0; i < beforePeriods.size(); i++) {
                setOfflineNewSign(getContext(), beforePeriods.get(i));
            }
        }

        checkTag(beforePeriods,"pms");

        if (nowPeriods.size() == 0) {
            nowPeriods = new OffLineData().setNowPeriodSign();
            for (int i = 0; i < nowPeriods.size(); i++) {
                setOfflineNewSign(getContext(), nowPeriods.get(i));
            }
        }

        checkTag(nowPeriods,"period");

        if (signPsychics.size() == 0) {
            signPsychics = new OffLineData().setPsychicSign();

            for (int i = 0; i < signPsychics.size(); i++) {
                setOfflineNewSign(getContext(), signPsychics.get(i));
            }
        }

        checkTag(signPsychics,"all");

        if (Secretions.size() == 0) {
            Secretions = new OffLineData().setSecretionsSign();
            for (int i = 0; i < Secretions.size(); i++) {
                setOfflineNewSign(getContext(), Secretions.get(i));
            }
        }

        checkTag(Secretions,"all");

        if (others.size() == 0) {
            others = new OffLineData().setOtherSign();
            for (int i = 0; i < others.size(); i++) {
                setOfflineNewSign(getContext(), others.get(i));
            }
        }

        checkTag(others,"all");
    }

    /**
     * The parameter signLists shadows the field: this.signLists is the tagged data, and the
     * parameter is one group. A sign is checked when a tagged entry's name equals the sign's image
     * and its tag equals _list. Each match is saved, so a sign matched by two entries is saved
     * twice.
     */
    private void checkTag(List<ModelSign> signLists, String _list) {

        // With no tagged data the nested loops are skipped entirely.
        if (!this.signLists.isEmpty()){
            for (int i =0; i < this.signLists.size(); i ++){
                for (int j =0; j < signLists.size(); j ++){
                    if(this.signLists.get(i).getName().equals(signLists.get(j).getImage()) && this.signLists.get(i).getTag().equals(_list)){
                        signLists.get(j).setCheck(1);
                        setOfflineNewSign(getContext(), signLists.get(j));
                    }
                }
            }
        }
    }


    /**
     * Upserts one sign into new_sign_tbl keyed by ColID. It updates the row when one with the
     * model's id exists and inserts otherwise.
     */
    public void setOfflineNewSign(Context context,
                                       ModelSign signModel) {
        mDataBase _db = new mDataBase(context);
        _db.createDB();

        ContentValues _contentValues = new ContentValues();
        _contentValues.put(mDataBase.ColTitle, signModel.getTitle());
        _contentValues.put(mDataBase.ColIimg,  signModel.getIcon());
        _contentValues.put(mDataBase.ColCheck,  signModel.getCheck());
        _contentValues.put(mDataBase.ColType,  signModel.getType());
        _contentValues.put(mDataBase.ColImage, signModel.getImage());
        _contentValues.put(mDataBase.ColIDinTBL,  signModel.getIdInTbl());

        if(_db.checkIfExists("new_sign_tbl",mDataBase.ColID, String.valueOf(signModel.getId()),-1)){

            _db.update("new_sign_tbl",_contentValues,mDataBase.ColID,String.valueOf(signModel.getId()),null);

        }else{

            _db.insert("new_sign_tbl", _contentValues, new dbResults() {
                @Override
                public void onSuccessed() {
                    // Copies the new row id into the model. Once set, a later save of the same
                    // model, such as checkTag marking it checked, finds that row and updates it.
                    signModel.setId(_db.getId());
                }

                @Override
                public void onError() {
                }
            });
        }

        // Reached after either branch, so the database is closed on both update and insert.
        _db.close();
    }

    @Override
    public void mBackPressed() {

        // The snackbar shows for 3000 ms only when mLocalData.getSigns is true and the screen was
        // opened from the drawer.
        if(mLocalData.getSigns(MainActivity.getGlobal()) && isFromDrawer)
            MainActivity.getGlobal().showSnackBar("normal",MainActivity.getGlobal().getResources().getString(R.string.menu),3000);

        // Finishes this fragment by its tag whether or not the snackbar showed.
        MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
    }

    @Override
    public void startTracking(String _signs) {

        // "-1" turns the suggestion off and leaves digit, clickID and desc as they were.
        if (_signs.equals("-1")) {
            showDialog = false;
        } else {

            showDialog = true;
            digit = _signs;
            // "1" and "2" set clickID to 24 and 25 along with a message. "3" sets only the message
            // and keeps the previous clickID. Any other value changes neither, though showDialog
            // is still true and digit is updated.
            switch (digit) {
                case "1":
                    clickID = 24;
                    desc = "اگر بابت ترشحات واژنت نگرانی و نمیدونی که چطور درمانشون کنی، پیشنهاد میکنم حتما مقاله ' درمان ترشحات واژن ' رو بخونی";
                    break;
                case "2":
                    clickID = 25;
                    desc = "عزیزم نگران جوش های صورتت در موقع پریودیت نباش. کافیه فقط مقاله ی' درمان جوش صورت ' رو بخونی";
                    break;
                case "3":
                    desc = "عزیزم با توجه به اینکه در نشانه هات ، درد قاعدگی دیده میشه پیشنهاد میکنم حتما یک سر به کالج انلاین بزنی و درد هات رو مهار کنی";
                    break;
            }

        }


    }


}
