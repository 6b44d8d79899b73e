/*
 * Runs the app's splash screen and decides which screen follows it. When the view is created, it
 * loads the stored user properties, rewrites two country codes as language codes, flips a local
 * flag, restores the server key and shows a tip while animations play. Two seconds later it sends
 * the install and launch logs, first registering a new user when no token is stored, and seeds the
 * offline pill table once. One second after that, onFinish routes to password login, the default
 * tab, the given fragment, a deep link or new-user setup. forceUpdate and defaultTab are written
 * by the launch response and read by onFinish at whatever value they hold when it runs.
 */
package com.rallatia.liom.Start;

import android.content.ContentValues;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallatia.liom.Dialog.TargetDialog;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Password.FragPasswordLogin;
import com.rallatia.liom.Other.Password.FragPasswordLoginOldDevices;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom.Start.UserInfoNew.FragGetInfoNew;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.ReqResult;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.Status.Calendar._DatesClass;
import com.rallatia.liom._Core.requset.LogLaunch;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Dialog.DialogResult;
import com.rallatia.liom._Core.respons.Events.Pill;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FragSplash extends mFragment {

    /**
     * An empty value sends the user to the default tab. Any other value, including null, opens the
     * fragment passed to builder instead.
     */
    String notif="";
    private View parent;
    mFragment mFragment;

    UserData userData=new UserData();
    Setting setting=new Setting();
    /**
     * Set to true when the launch response has dialog type 0 or carries a dialog. While true,
     * onFinish navigates nowhere.
     */
    boolean forceUpdate;
    RequestManager requestManager;
    /**
     * A value of 0 opens FragMain and any other value opens FragForum, so the initial 1 means the
     * forum until the launch response replaces it.
     */
    int defaultTab=1;
    List<Pill> pills=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the notification value and the fragment to open for it, and returns this so it can be
     * chained before the fragment is shown.
     */
    public FragSplash builder(String notiff,mFragment mFragment){
        this.mFragment=mFragment;
        notif=notiff;
        return this;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        parent=inflater.inflate(R.layout.frag_spalsh, container, false);
        // Clears the stored EVENT_CLICK_ITEM value with an empty string at the start of each
        // splash.
        Bundle bundle=new Bundle();
        bundle.putString("EVENT_CLICK_ITEM","");
        MainActivity.getGlobal().saveData(bundle);
        DataBaseAccess dataBaseAccess=new DataBaseAccess();
        // Fills userData from the local database, and onFinish repeats this before routing.
        dataBaseAccess.setUserProperties(getContext(),userData);
        if(userData.getCountry()!=null){
            // For named users only, "IR" becomes "fa" and "AF" becomes "ps", both in memory and in
            // the database. After the first rewrite the second check cannot also match.
            if(userData.getCountry().equals("IR") && userData.getName()!=null) {
                userData.setCountry("fa");
                update("fa");
            }
            if(userData.getCountry().equals("AF") && userData.getName()!=null) {
                userData.setCountry("ps");
                update("ps");
            }
        }
        requestManager=new RequestManager(getContext());

        String water_over=mLocalData.getWaterOverAll(MainActivity.getGlobal());
        // Toggles on each launch: "water" becomes "over" and any other value becomes "water".
        mLocalData.setWaterOverAll(MainActivity.getGlobal(), water_over.equals("water") ? "over" : "water");
        nValue.getGlobal().setFooterStart("home");
        MainActivity.getGlobal().setHeaderAndFooter(false, MainActivity.getGlobal().getResources().getString(R.string.app_name), false);
        String tokenn=mLocalData.getToken(MainActivity.getGlobal());
        // A stored non-empty token is set as the presenter's server key so requests made before
        // registration can use it.
        if(!tokenn.equals(""))
            Presenter.get_global().setSERVER_KEY(tokenn);
        // The version and tip text are filled only when the app language is not "en".
        if (!mLocalData.getLanguage(getContext()).equals("en")) {
            infoText();
        }
        OnShowProgress();

        setting.setTypeFace((TextView) parent.findViewById(R.id.txtIntro));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtPercent));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtSplash));
        return parent;
    }
    /**
     * Saves the user's name locally, then writes the given language into the country column of the
     * user-properties row whose id is "1".
     */
    public void update(String lang){
        mLocalData.setName(getContext(), userData.getName());
        mDataBase dataBase;
        dataBase = new mDataBase(getContext());
        dataBase.createDB();

        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColCountry, lang);
        dataBase.update("tbl_User_Properties", cv, mDataBase.ColID, "1", null);
        dataBase.close();
    }
    public void infoText() {
        ((TextView) parent.findViewById(R.id.txtVersion)).setText(Setting.getVersionName());
        List tips=new OffLineData().MainTexts();
        Random r1 = new Random();
        // Picks an index in the range 0 to size minus 1. With three tips, nextInt(3) gives 0, 1 or
        // 2, and an empty list would make nextInt throw.
        int arrInt = r1.nextInt(tips.size());
        TextView txtIntro = parent.findViewById(R.id.txtIntro);
        txtIntro.setText(mLocalData.getName(getContext()) + " " + (String) tips.get(arrInt));
    }

    /**
     * Starts the logo, intro and splash-text animations, then schedules the rest of the startup
     * through WhenProgress.
     */
    public void OnShowProgress() {
        mAnimation.townScaleMiddle(parent.findViewById(R.id.txtLogo), 0.09f, 0.09f, 1f, 1f, 0L, 700);
        mAnimation.townScale(parent.findViewById(R.id.txtIntro), 0f, 0f, 1f, 1f, 0L, 700);
        mAnimation.myTransInLeft(parent.findViewById(R.id.txtSplash), 200L, 700, -1f);
        WhenProgress();
    }

    public void WhenProgress() {
        Handler handler = new Handler(Looper.getMainLooper());
        // After two seconds on the main thread, this runs logging, pill seeding and the final
        // delayed routing in that order.
        handler.postDelayed(() -> {
            onSetLog();
            createOffLinePillData();
            WhenFinish();
        }, 2000);
    }

    /**
     * Everything here is skipped when there is no network, so neither the install nor the launch
     * log is sent on that run. The install flag is set only on success, so a failed install log is
     * sent again on a later launch.
     */
    public void onSetLog() {
        if (Setting.isNetworkConnect()) {
            if(!mLocalData.getLogInstall(parent.getContext())){
                requestManager.Logg(true, new ReqResult() {
                    @Override
                    public void onSucceed(DataModelResponse data) {
                        mLocalData.setLogInstall(parent.getContext(), true);
                        Log.i("checkSteps", "install");
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onError(int mode) {

                    }
                });
            }
            // With no stored token, a new user is registered first and onLogReq runs only after
            // the token, user id and IP are saved. Otherwise the launch log is sent at once.
            if (mLocalData.getToken(parent.getContext()).equals("")) {
                requestManager.onGetData("users", "new", new ReqResult() {
                    @Override
                    public void onSucceed(DataModelResponse data) {
                        mLocalData.SetToken(parent.getContext(), data.getData().getToken());
                        mLocalData.setUserID(parent.getContext(),data.getData().getUserID());
                        mLocalData.SetUserIP(parent.getContext(), data.getData().getUserIP());
                        requestManager.UserTokens();
                        Log.i("checkSteps", "user new ");
                        onLogReq();
                        Log.i("checkSteps", "logLaunch");
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onError(int mode) {

                    }
                });
            } else {
                onLogReq();
                Log.i("checkSteps", "loglaunch2");
            }
        }else{
            Log.i("checkSteps", "no internet");
        }
    }

    public void WhenFinish() {
        // Handler() binds to the looper of the calling thread, which is the main thread here
        // because this runs inside the main-looper callback.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            onFinish();
        }, 1000);
    }

    private void onFinish() {
        Log.i("checkSteps", "onfinish");
        if(!forceUpdate) {
            // A user who is not logged in but has a password or fingerprint set goes to password
            // login. Devices on API 23 and above get FragPasswordLogin and older ones get
            // FragPasswordLoginOldDevices, both with mode 3 and the same notification target.
            if (!mLocalData.getLoggedIn(parent.getContext()) && (!mLocalData.getPassword(parent.getContext()).equals("") || mLocalData.getIsSetFingerPrint(parent.getContext()))) {
                MainActivity.getGlobal().setHeaderAndFooter(false, "", false);

                if (Build.VERSION.SDK_INT >= 23) {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragPasswordLogin().confirmCode(mLocalData.getPassword(parent.getContext()), 3).setNotif(notif,mFragment));
                } else {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragPasswordLoginOldDevices().confirmCode(mLocalData.getPassword(parent.getContext()), 3).setNotif(notif, mFragment));
                }
            } else if (mLocalData.getUserInfo(parent.getContext())) {
                nValue.getGlobal().setUserInApp(true);

                DataBaseAccess dataBaseAccess = new DataBaseAccess();
                dataBaseAccess.setUserProperties(parent.getContext(), userData);

                String lastPeriodDay = userData.getCycle();
                // Calendar dates are built for the current year only when a last period day is
                // stored.
                if (lastPeriodDay != null && !lastPeriodDay.equals(""))
                    new _DatesClass(DateManager.currentYear(parent.getContext()), userData);

                // With no pending join model, the app opens the default tab and requests ads, or
                // opens mFragment when notif is non-empty.
                if (nValue.getGlobal().getJoinModel() == null || nValue.getGlobal().getJoinModel().length() == 0) {
                    nValue.getGlobal().setUserInApp(true);
                    if(notif!=null && notif.equals("")) {
                        MainActivity.getGlobal().FinishFragStartFrag(defaultTab==0?new FragMain():new FragForum());
                        MainActivity.getGlobal().getAdsMoshavereFromServer(true);
                    } else
                        MainActivity.getGlobal().FinishFragStartFrag(mFragment);
                } else {

                    // The pending deep link is started and then cleared so it is handled only
                    // once.
                    new DeepLinks(nValue.getGlobal().getJoinModel()).onStart();
                    nValue.getGlobal().setJoinModel(null);
                    nValue.getGlobal().setUserInApp(true);
                }
            } else {
                nValue.getGlobal().setUserInApp(true);
                MainActivity.getGlobal().FinishFragStartFrag(new FragGetInfoNew());
            }
        }
    }

    void onLogReq(){
        // app version without dots, e.g. "1.2.3 beta" -> "123"
        String currentTime = Setting.getVersionName().split(" ")[0].replace(".", "");
        Presenter.get_global().PostAction(new IView<DialogResult>() {
            @Override
            public void OnSucceed(DialogResult data) {
                nValue.getGlobal().setLaunched(true);
                defaultTab=data.getDefaultTab();
                // Dialog type 0 forces an update, and any other type clears it. A non-null dialog
                // also forces it and is shown, so onFinish navigates nowhere if it has not run
                // yet.
                if(data.getDialogType() == 0)
                    forceUpdate=true;
                else
                    forceUpdate=false;

                if(data.getDialog() != null) {
                    forceUpdate = true;
                    MainActivity.getGlobal().FinishRelStartRel(new TargetDialog(getContext(),data.getDialog()));
                }
            }

            @Override
            public void OnError(String message, int model) {

            }

            @Override
            public void SendRequest() {

            }
        }, "log", "launchV2", "",new LogLaunch(currentTime),DialogResult.class);
    }

    /**
     * Offline pills are written only until the pill table is flagged as filled, so this normally
     * runs once per install.
     */
    public void createOffLinePillData() {
        if (!mLocalData.pillGetIsInDB(parent.getContext())) {
            pills = new OffLineData().pillList();
            onSetLists();
        }
    }

    /**
     * Inserts each pill before setting the flag, so an exception partway through leaves the flag
     * unset and the seeding runs again next time.
     */
    public void onSetLists() {
        for (int i = 0; i < pills.size(); i++)
            OnSaveInDB(pills.get(i).getId(), pills.get(i).getName(), pills.get(i).getDescription());
        mLocalData.pillSetIsInDB(parent.getContext(), true);

        if (!mLocalData.getPillTblIsInDB(parent.getContext()))
            onSetEventPillTbl();
        Log.i("checkSteps", "pills");
    }

    /**
     * Opens and closes a database connection for every single pill row.
     */
    public void OnSaveInDB(int id, String name, String desc) {
        mDataBase dataBase=new mDataBase(parent.getContext());
        dataBase.createDB();

        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColID, id);
        cv.put(mDataBase.ColPillName, name);
        cv.put(mDataBase.ColPillDesc, desc);
        dataBase.insert("pill", cv, null);

        dataBase.close();
    }

    /**
     * Loads all pills through DataBaseAccess with -1 as the last argument, then marks the event
     * pill table as set so this is not called again.
     */
    public void onSetEventPillTbl() {
        ArrayList<Pill> list = new ArrayList<>();
        DataBaseAccess dataBaseAccess=new DataBaseAccess();
        dataBaseAccess.allPillsList(parent.getContext(), list, -1);
        mLocalData.pillTblIsSetInDB(parent.getContext(), true);
    }
}
