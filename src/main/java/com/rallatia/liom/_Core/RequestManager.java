/*
 * Wraps the app's calls to its server. Each public method builds a request body, often by filling
 * model objects from the local database through DataBaseAccess, and sends it with
 * Presenter.get_global() GetAction or PostAction and an anonymous IView callback. On success, many
 * callbacks record the outcome in mLocalData, nValue or views of MainActivity. Many error
 * callbacks do nothing. The instance fields hold state between calls: waterInfo writes
 * waterDateSend, which the success callback of reqToPartner later reads, and partnerSendSign
 * reuses allSign and signLists. getToken chains onGetData, sendDataUserInfo and UserTokens in that
 * order.
 */
package com.rallatia.liom._Core;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Dialog.TargetDialog;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Signs.ModelSign;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.CustomTimerPicker.utils.PersianCalendarUtils;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.requset.LogLaunch;
import com.rallatia.liom._Core.requset.ReqInfo;
import com.rallatia.liom._Core.requset.RequsetClass;
import com.rallatia.liom._Core.requset.Sign.ResultSign;
import com.rallatia.liom._Core.requset.Sign.SignList;
import com.rallatia.liom._Core.requset.Sign.SignObject;
import com.rallatia.liom._Core.requset.TImerEventModel;
import com.rallatia.liom._Core.requset.User.reqUserInfo;
import com.rallatia.liom._Core.requset.reqType;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Dialog.DialogResult;
import com.rallatia.liom._Core.respons.Dialog.reqDialog;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.Partner.ResultPartner;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._Core.respons.fall.FallExistsResult;
import com.rallatia.liom._Core.respons.userProperties;

import java.util.ArrayList;
import java.util.List;

public class RequestManager {
    /**
     * Filled from the local database by setUserProperties; saveInDB reads its golden value to
     * choose between UPDATE and insert, so it must be loaded before saveInDB runs.
     */
    userProperties userProperties=new userProperties();
    Setting setting=new Setting();
    /**
     * Optional listener, set only by the two-argument constructor; fallExists checks it for null
     * before calling update.
     */
    updateMyData updateMyData;
    Context context;
          UserData userData=new UserData();
          Event event=new Event();
          /**
           * waterDateSend is written by waterInfo and read in the success callback of reqToPartner
           * when the response arrives, so a second waterInfo call on the same instance before then
           * replaces the date that gets stored.
           */
          String dateId,waterDateSend="";
          /**
           * Both lists are cleared and rebuilt by each partnerSendSign call, so they only hold the
           * latest snapshot.
           */
          List<ModelSign> allSign=new ArrayList<>();
          List<SignList> signLists=new ArrayList<>();


    public RequestManager(Context context) {
        this.context = context;
    }
    public RequestManager(Context context,updateMyData updateMyData) {
        this.context = context;
        this.updateMyData=updateMyData;
    }

    /**
     * Sends a GET to module/action and parses the reply as DataModelResponse. On failure it calls
     * both onError overloads, first the one with the status code and then the no-argument one, so
     * a ReqResult that acts in both sees two callbacks per failure.
     */
    public void onGetData(String _module, String _action,final  ReqResult reqResult) {
        Presenter.get_global().GetAction(new IView<DataModelResponse>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(DataModelResponse model) {
                      reqResult.onSucceed(model);
            }

            @Override
            public void OnError(String errMessage, int statusCode) {
                reqResult.onError(statusCode);
                reqResult.onError();
            }
        },_module, _action, "", DataModelResponse.class);
    }
    /**
     * Posts a RequsetClass body. Only when id is empty and oldId is nonzero is the body built from
     * oldId; for example, id "" with oldId 42 gives RequsetClass(42), while id "7" with oldId 42
     * or id "" with oldId 0 gives the default body. A null id throws at equals.
     */
    public void onSendData(String _module, String _action,String id,final  int oldId, ReqResult reqResult) {
        RequsetClass requsetClass=new RequsetClass();
        if (id.equals("") && oldId!=0){
            requsetClass=new RequsetClass(oldId);
        }
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(DataModelResponse model) {
                reqResult.onSucceed(model);
            }

            @Override
            public void OnError(String errMessage, int statusCode) {
                reqResult.onError(statusCode);
                reqResult.onError();
            }
        },_module, _action, "", requsetClass, DataModelResponse.class);
    }

    /**
     * A true requestType reports the install with a GET and then sets the local install flag. A
     * false requestType posts a launch log carrying the app version. In both branches
     * reqResult.onSucceed receives null instead of a model.
     */
    public void Logg( boolean requestType,ReqResult reqResult) {
        if (requestType) {
            Presenter.get_global().GetAction(new IView<String>() {
                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(String s) {
                    mLocalData.setLogInstall(context,true);
                    reqResult.onSucceed(null);
                }

                @Override
                public void OnError(String errMessage, int statusCode) {

                    reqResult.onError(statusCode);
                    reqResult.onError();
                }
            }, "log", "install", "", String.class);
        }
        else{
            // Keeps the first space-separated token of the version name and strips its dots; for
            // example "3.2.1 beta" becomes "321".
            String version = setting.getVersionName().split(" ")[0];
            version = version.replace(".","");
            Presenter.get_global().PostAction(new IView<DialogResult>() {
                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(DialogResult model) {
                    // Failures of this launch request are ignored, so reqResult only ever hears of
                    // success here; on success the launch is marked in nValue and any dialog the
                    // server returns is shown.
                    reqResult.onSucceed(null);
                    nValue.getGlobal().setLaunched(true);
                    if (model.getDialog()!=null)
                        MainActivity.getGlobal().FinishRelStartRel(new TargetDialog(context,model.getDialog()));
                }


                @Override
                public void OnError(String errMessage, int statusCode) {

                }
            },"log", "launchV2","", new LogLaunch(version), DialogResult.class);
        }

    }

    /**
     * Loads the stored user data into the userData field first, because the request body reads its
     * birthday and marital status. The post happens only when the network is up and the
     * changed-social-info flag is set, and clearing the flag on success makes later calls skip
     * until it is set again. The avatar id is parsed with Integer.parseInt, so a non-numeric value
     * throws before anything is sent.
     */
    public void onSendNewData(){
        DataBaseAccess dataBaseAccess=new DataBaseAccess();
        dataBaseAccess.setUserProperties(MainActivity.getGlobal(),userData);
        if (Setting.isNetworkConnect() && mLocalData.getChangeSocialInfo(context)){
            Presenter.get_global().PostAction(new IView<globalResult>() {
                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(globalResult globalResult) {

                    mLocalData.setChangeSocialInfo(context,false);
                }

                @Override
                public void OnError(String errMessage, int statusCode) {

                }
            },"forum","setProfile3","", new reqUserInfo(
                    mLocalData.getName(context),
                    Integer.parseInt(mLocalData.getAvatarID(context)),
                    setting.toMiladi(userData.getBirthday()),
                    userData.getMarital_status(),
                    mLocalData.getBio(context)
            ), globalResult.class);
        }
    }

    /**
     * Reads today's event record into the event field and maps its overall value to an alert type:
     * 1 depresd, 2 angry, 3 sad, 4 happy, 5 tired, 6 sick, 7 peace. A value of 0 sends nothing,
     * and any other value, such as 9 or -1, sends an empty type.
     */
    public void sendPartnerAlert(){
        DateManager dateManager=new DateManager();
        // dateId is the key setEvents uses to find today's record; getTodayDateForNotif(false) is
        // the form used for that lookup.
        dateId= dateManager.getTodayDateForNotif(false);
        DataBaseAccess dataBaseAccess=new DataBaseAccess();
        dataBaseAccess.setEvents(context,event,dateId,null);
        if (event.getOverall()!=0){
            if (event.getOverall()==1)
                reqToPartner("depresd");
            else if (event.getOverall()==2)
                reqToPartner("angry");
            else if (event.getOverall()==3)
                reqToPartner("sad");
            else if (event.getOverall()==4)
                reqToPartner("happy");
            else if (event.getOverall()==5)
                reqToPartner("tired");
            else if (event.getOverall()==6)
                reqToPartner("sick");
            else if (event.getOverall()==7)
                reqToPartner("peace");
            else
                reqToPartner("");
        }
    }
    // Looks up yesterday's (Persian calendar) water record and alerts the partner
    public  void waterInfo() {
        // Takes today's date as year/month/day and works out the previous day with Persian month
        // lengths: a first of month 7 steps back to 6/31, a first of months 8 to 12 steps back to
        // day 30 of the previous month, and a first of months 2 to 6 steps back to day 31. A first
        // of month 1 steps back to 12/30 of the previous year in a leap year and 12/29 otherwise.
        // Any other day just subtracts one, for example 1402/3/15 gives 1402/3/14.
        DateManager dateManager = new DateManager();
        String today = dateManager.getTodayDateForNotif(true);
        int month = Integer.parseInt(today.split("/")[1]);
        int day, year;
        if (month == 7 && Integer.parseInt(today.split("/")[2]) == 1) {
            month = 6;
            day = 31;
            year = Integer.parseInt(today.split("/")[0]);
        } else {
            if (Integer.parseInt(today.split("/")[1]) > 7 && Integer.parseInt(today.split("/")[2]) == 1) {
                month = Integer.parseInt(today.split("/")[1]) - 1;
                day = 30;
                year = Integer.parseInt(today.split("/")[0]);
            } else {
                if (Integer.parseInt(today.split("/")[1]) < 7 && Integer.parseInt(today.split("/")[1]) > 1 && Integer.parseInt(today.split("/")[2]) == 1) {
                    month = Integer.parseInt(today.split("/")[1]) - 1;
                    day = 31;
                    year = Integer.parseInt(today.split("/")[0]);
                } else {
                    if (Integer.parseInt(today.split("/")[1]) == 1 && Integer.parseInt(today.split("/")[2]) == 1) {
                        month = 12;
                        year = Integer.parseInt(today.split("/")[0]) - 1;
                        day = PersianCalendarUtils.isPersianLeapYear(year) ? 30 : 29;
                    } else {
                        day = Integer.parseInt(today.split("/")[2]) - 1;
                        month = Integer.parseInt(today.split("/")[1]);
                        year = Integer.parseInt(today.split("/")[0]);
                    }

                }
            }
        }
        // The lookup key is the three numbers joined without separators and without zero padding,
        // for example 1402, 7, 30 gives "1402730"; the slash form is kept for the stored alert
        // date.
        String eventDateId = year + "" + month + "" + day;
        waterDateSend = year + "/" + month + "/" + day;
        // A fresh Event keeps values left over from an earlier sendPartnerAlert out of this
        // lookup.
        event = new Event();
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.setEvents(context, event, eventDateId, null);
        // An empty water value sends nothing. A numeric value below 8 sends water0 and any other
        // value sends water1, so "5" gives water0 and "8" gives water1. A non-numeric value throws
        // at parseInt.
        if (!event.getWater().equals("") && Integer.parseInt(event.getWater()) < 8)
            reqToPartner("water0");
        else if (!event.getWater().equals("") )
            reqToPartner("water1");
    }

    /**
     * The pregnancy type is the one alert whose success records no date locally.
     */
    public void sendPregnancyToPartner(){
        reqToPartner("pregnancy");
    }


    /**
     * Posts the alert type to the partner endpoint. On success the two water types store
     * waterDateSend as the water alert date, and every other type except pregnancy stores today's
     * date as the overall alert date; this includes the mood types and the empty type. Failures
     * store nothing.
     */
    private void reqToPartner(final String type) {
        Presenter.get_global().PostAction(new IView<ResultPartner>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(ResultPartner resultPartner) {
                if (type.equals("water1") || type.equals("water0"))
                    mLocalData.setWaterAlert(context, waterDateSend);
                else if (!type.equals("pregnancy")) {
                    String today = new DateManager().getTodayDateForNotif(true);
                    mLocalData.setOverAllAlert(context, today);
                }
            }

            @Override
            public void OnError(String errMessage, int statusCode) {

            }
        },"users","alertHamyar","",new reqType(type),ResultPartner.class);
    }

    /**
     * The context parameter shadows the field, and both the database reads and the success
     * callback use the parameter. Signs are gathered from five categories in a fixed order and
     * then mapped to server groups: before becomes pms, now becomes period, and every other
     * category becomes all. The new-sign flag is cleared only when the server reports success.
     */
    public  void partnerSendSign(Context context) {
        allSign.clear();
        DataBaseAccess dbAccess=new DataBaseAccess();
        dbAccess.setNewSign(context,allSign,"before",true);
        dbAccess.setNewSign(context,allSign,"now",true);
        dbAccess.setNewSign(context,allSign,"psychic",true);
        dbAccess.setNewSign(context,allSign,"secretions",true);
        dbAccess.setNewSign(context,allSign,"other",true);
        signLists.clear();
        for (int i=0;i<allSign.size();i++){
            if (allSign.get(i).getType().equals("before")){
                signLists.add(new SignList("pms",allSign.get(i).getImage()));
            }
            else if (allSign.get(i).getType().equals("now")){
                signLists.add(new SignList("period",allSign.get(i).getImage()));
            }
            else {
                signLists.add(new SignList("all",allSign.get(i).getImage()));
            }
        }
        // The final SignObject wraps the rebuilt signLists as the request body for syncSigns.
        final SignObject signObject=new SignObject(signLists);
        Presenter.get_global().PostAction(new IView<ResultSign>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(ResultSign model) {
                if (model.isSuccess()){
                    mLocalData.setSignNew(context,false);
                }
            }

            @Override
            public void OnError(String errMessage, int statusCode) {

            }
        }, "signs", "syncSigns", "", signObject, ResultSign.class);
    }
    /**
     * Builds the partner payload with GeneratePeriodDates from a fresh copy of the stored user
     * data, so the userData field is left untouched. Both the response and any failure are
     * ignored.
     */
    public void partnerNewData() {
        UserData data = new UserData();
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.setUserProperties(context, data);
        GeneratePeriodDates generatePeriodDates=new GeneratePeriodDates(context,data);
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(DataModelResponse globalResult) {


            }

            @Override
            public void OnError(String errMessage, int statusCode) {

            }
        }, "users", "addHamyarV3", "", generatePeriodDates.info(), DataModelResponse.class);
    }


    /**
     * Fetches server flags. On success it updates the package, forum and suggestion values in
     * nValue, the local fall and instagram values, the fall state of MainActivity, and the news
     * dot, which is visible only when news equals 1. It then notifies updateMyData if one was
     * given. Errors are only logged.
     */
    public void fallExists() {
        Presenter.get_global().GetAction(new IView<FallExistsResult>() {

            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(FallExistsResult app) {
                nValue.getGlobal().setPackageExist(app.isPackage_active());
                nValue.getGlobal().setForumDefault(app.getDefaultForum());
                mLocalData.setFall(context,app.isSuccess());
                mLocalData.setInstagram(context,app.getInstagram());

                MainActivity.getGlobal().setFall(app.isSuccess());
                if (app.getNews()==1)   {
                    MainActivity.getGlobal().findViewById(R.id.imgDotNews).setVisibility(View.VISIBLE);
                }
                else
                    MainActivity.getGlobal().findViewById(R.id.imgDotNews).setVisibility(View.GONE);
                // Once a day the article counter is reset, the day is stored and the dot is shown.
                // This happens only when the response succeeds and the stored day differs from
                // today; when the stored day already equals today the dot is hidden. When the
                // response fails and the day differs, the dot is left as it was.
                if ( app.isSuccess() && !new DateManager().getTodayDate(false,false,"-1").equals(mLocalData.getTodayDate(context))) {
                    mLocalData.setCounterArticleMain(context,0);
                    mLocalData.setTodayDate(context,new DateManager().getTodayDate(false,false,"-1"));
                    MainActivity.getGlobal().setFall(app.isSuccess());
                    MainActivity.getGlobal().findViewById(R.id.imgDot).setVisibility(View.VISIBLE);
                } else if (new DateManager().getTodayDate(false,false,"-1").equals(mLocalData.getTodayDate(context)))
                    MainActivity.getGlobal().findViewById(R.id.imgDot).setVisibility(View.GONE);
                nValue.getGlobal().setsItem(app.getSuggest());
                if (updateMyData != null)
                    updateMyData.update();
            }

            @Override
            public void OnError(String errMessage, int statusCode) {
                Log.i("sddfff", "OnError: "+errMessage+statusCode);
            }
        },"fall", "exists_V2", "", FallExistsResult.class);
    }

    public void setUserProperties(){
        if (Setting.isNetworkConnect()) {
            // Online, this fetches the user's coin and star counts from the server; offline, the
            // silver count comes from the local database.
            Presenter.get_global().GetAction(new IView<userProperties>() {


                @Override
                public void SendRequest() {
                    setUserProperties();
                }

                @Override
                public void OnSucceed(userProperties userProperties) {
                      // The stored properties are loaded into the field before saveInDB runs,
                      // because saveInDB decides between update and insert from that field. The
                      // callback parameter shadows the field, which is why the field is reached
                      // through RequestManager.this.
                      new DataBaseAccess().userProperties(MainActivity.getGlobal(),RequestManager.this.userProperties);
                    saveInDB(MainActivity.getGlobal(),userProperties);
                    ((TextView) MainActivity.getGlobal().findViewById(R.id.txtScore)).setText(SplitText.GetOKPrice(String.valueOf(userProperties.getStars())));
                    nValue.getGlobal().setGolden(userProperties.getGolden() );
                    nValue.getGlobal().setSilver(userProperties.getSilver());
                    nValue.getGlobal().setStars(userProperties.getStars());
                }

                @Override
                public void OnError(String errMessage, int statusCode) {

                    // On a failed request only the silver count falls back to the stored value;
                    // golden and stars in nValue keep whatever they held.
                    new DataBaseAccess().userProperties(MainActivity.getGlobal(),RequestManager.this.userProperties);

                    nValue.getGlobal().setSilver(RequestManager.this.userProperties.getSilver());

                }
            }, "users", "properties", "", userProperties.class);
        }
        else{
            new DataBaseAccess().userProperties(MainActivity.getGlobal(),userProperties);
            nValue.getGlobal().setSilver(userProperties.getSilver());
        }
    }

    /**
     * Writes the golden and silver counts from the given properties, not from the field of the
     * same name, into user_data_table.
     */
    public void saveInDB(Context context,com.rallatia.liom._Core.respons.userProperties userProperties) {
        mDataBase mDataBase = new mDataBase(context);
        mDataBase.createDB();
        ContentValues contentValues = new ContentValues();
        contentValues.put(mDataBase.ColGolden, userProperties.getGolden());
        contentValues.put(mDataBase.ColSilver, userProperties.getSilver());
        // The stored properties loaded into the field decide between update and insert
        if (this.userProperties.getGolden() != 0) {
            // The UPDATE has no WHERE clause, so it sets these two columns on every row of
            // user_data_table.
            String query = "UPDATE " + "user_data_table" + " SET " + mDataBase.ColGolden + " = '" + userProperties.getGolden() + "', " + mDataBase.ColSilver + " = '" + userProperties.getSilver() + "'" ;
            mDataBase.getWritableDatabase().execSQL(query);
        } else {
            mDataBase.insert("user_data_table", contentValues, null);
            mDataBase.close();
        }

        mDataBase.close();
    }

    /**
     * When the device is online, this requests the welcome dialog right away. Offline, it shows a
     * message box whose button plays the press animation and then requests the dialog without
     * checking the connection again.
     */
    public void onGetWellcomeReward(){
        Setting setting1=new Setting();
        if (setting1.isNetworkConnect()){
            onChekDialog("wellcome");
        }
        else{
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(context).ButtonWithListeners(false, "","عزیزم برای دریافت جایزه ی خوش آمدگویی اینترنتت رو روشن کن","وصل کردم","", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  mAnimation.PressClick(v);
                  onChekDialog("wellcome");
                }
            },null,"#5972cf",R.drawable.blue_alert));
        }
    }

    /**
     * Asks the server for a dialog for the given target. For "wellcome", the gift flag is set on
     * any successful response, even one that carries no dialog.
     */
    public void onChekDialog(final  String target){
        Presenter.get_global().PostAction(new IView<DialogResult>(){

            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(DialogResult model) {
                if (target.equals("wellcome"))
                    mLocalData.setWellcomGift(context,true);
                // Before the returned dialog is shown, every overlay that MainActivity reports as
                // open is hidden: the special buy dialog, the rel dialog, the main dialogs, the ad
                // dialog and the message box. This way the new dialog is not layered over another
                // one.
                if (model.getDialog()!=null) {
                    if (MainActivity.getGlobal().isShowDialog)
                        MainActivity.getGlobal().hideSpecialBuyDialog();
                    if (MainActivity.getGlobal().isRelShow)
                        MainActivity.getGlobal().HideMyRelDialog();
                    if (MainActivity.getGlobal().isMainDialogShow)
                        MainActivity.getGlobal().hideMainDialogs();
                    if (MainActivity.getGlobal().showAdDialog)
                        MainActivity.getGlobal().hideAdDialog();
                    if (MainActivity.getGlobal().isMessageBox)
                        MainActivity.getGlobal().HideMessageBox();

                    MainActivity.getGlobal().FinishRelStartRel(new TargetDialog(context,model.getDialog()));
                }
            }

            @Override
            public void OnError(String errMessage, int statusCode) {

            }
        },"dialog","getTarget","",new reqDialog(target), DialogResult.class);
    }

    /**
     * Clears timer_event_table, builds a row from the timer model, and then inserts it or updates
     * it by id, depending on whether checkIfExists finds that id.
     */
    private void insertInDBHobbiesTools(TImerEventModel timerSystem){
        String date=setting.getDateTime();
        mDataBase mDataBase=new com.rallatia.liom._Core.DB.mDataBase(context);
        mDataBase.createDB();
        mDataBase.delete("timer_event_table");
        ContentValues values=new ContentValues();
        values.put(mDataBase.ColID,timerSystem.getId());
        // The start date is the model's date followed by the fourth to sixth dash-separated fields
        // of setting.getDateTime(). If that returned "1402-05-10-14-30-00", the suffix would be
        // "-14-30-00". The end date always gets "-00-00-00".
        values.put(mDataBase.ColStartDate,timerSystem.getStartDate()+"-"+date.split("-")[3]+"-"+date.split("-")[4]+"-"+date.split("-")[5] );
        values.put(mDataBase.ColEndDate,timerSystem.getFinishDate()+"-00-00-00" );
        values.put(mDataBase.ColStartColor,timerSystem.getStartColor());
        values.put(mDataBase.ColCenterColor,timerSystem.getCenterColor());
        values.put(mDataBase.ColEndColor,timerSystem.getEndColor());
        values.put(mDataBase.ColTextColor,timerSystem.getTextColor());
        // The success flag is stored as 1 or 0 because the column holds an integer.
        values.put("col_success",timerSystem.isSuccess()?1:0);

        boolean createSucccessful = mDataBase.checkIfExists("timer_event_table", mDataBase.ColID,""+timerSystem.getId(),-1);
        if(!createSucccessful)
            mDataBase.insert("timer_event_table", values,null);
        else{
            mDataBase.update("timer_event_table",values,mDataBase.ColID,String.valueOf(timerSystem.getId()),null);
        }
        mDataBase.close();
    }

    /**
     * Requests a new user through onGetData and stores the returned token, user id and IP in
     * mLocalData before telling the caller. Only after that does it post the profile sync and then
     * the push tokens.
     */
    public void getToken(final ReqResult reqResult) {
        onGetData("users", "new", new ReqResult() {
            @Override
            public void onSucceed(DataModelResponse getDataModel) {
                mLocalData.SetToken(nValue.getGlobal().getContext(), getDataModel.getData().getToken());
                mLocalData.setUserID(nValue.getGlobal().getContext(),getDataModel.getData().getUserID());
                mLocalData.SetUserIP(nValue.getGlobal().getContext(),getDataModel.getData().getUserIP());
                reqResult.onSucceed(getDataModel);
                sendDataUserInfo();
                UserTokens();
            }

            // onGetData calls both error overloads, so a failure reaches the caller twice, and the
            // connection-error message box comes from this no-argument overload alone.
            @Override
            public void onError() {
                reqResult.onError();

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(nValue.getGlobal().getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1)));


            }
            @Override
            public void onError(int statusCode) {
                reqResult.onError(statusCode);
            }
        });
    }

    /**
     * Sends the stored user profile. The last time, birthday and married date are passed through
     * setting.toMiladi only when they are non-null and non-empty; otherwise each becomes an empty
     * string, so a null value is sent as "".
     */
    public void sendDataUserInfo(){
          UserData data=new UserData();
        DataBaseAccess dataBaseAccess=new DataBaseAccess();
        dataBaseAccess.setUserProperties(context,data);
          data.setLast_time(data.getLast_time()!=null && !data.getLast_time().equals("")? setting.toMiladi(data.getLast_time()):"");
          data.setBirthday(data.getBirthday()!=null && !data.getBirthday().equals("")?  setting.toMiladi(data.getBirthday()):"");
          data.setMarridDate(data.getMarridDate()!=null && !data.getMarridDate().equals("")?  setting.toMiladi(data.getMarridDate()):"");

        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(DataModelResponse globalResult) {
                // The result of isSuccess is discarded, so a sync the server rejects has no local
                // effect.
                globalResult.isSuccess();
            }

            @Override
            public void OnError(String errMessage, int statusCode) {

            }
        },"users","sync2","",data, DataModelResponse.class);
    }

    /**
     * Posts the given event unchanged; both the response and any failure are ignored.
     */
    public void addEvent(Event addEvent){
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(DataModelResponse globalResult) {

            }

            @Override
            public void OnError(String errMessage, int statusCode) {

            }
        },"event","add","",addEvent, DataModelResponse.class);
    }
    /**
     * Posts a new ReqInfo and sets the local push flag once the server accepts it, so the flag
     * stays unset after a failure.
     */
    public void UserTokens() {
        Presenter.get_global().PostAction(new IView<globalResult>() {


            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(globalResult app) {
                mLocalData.setPush(context,true);
            }

            @Override
            public void OnError(String errMessage, int statusCode) {

            }
        }, "users", "tokens", "", new ReqInfo(), globalResult.class);

    }

}
