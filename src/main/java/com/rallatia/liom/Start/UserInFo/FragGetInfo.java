/*
 * Runs an eight-page question pager whose pages share this fragment's userData and picker
 * positions, then stores the answers. onCreateView schedules notifications, records the install
 * date and builds the pager before the dots, because setDot attaches its listener to the pager.
 * Pages are moved in code through onChangePage and mBackPressed, since swiping is turned off.
 * OnFinish writes a single user row, then sets the local flags and opens FragMain, the fragment
 * given to setNotif, or a pending deep link.
 */
package com.rallatia.liom.Start.UserInFo;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Reminders.AlarmManager.AlaramManager;
import com.rallatia.liom.Other.Reminders.AlarmManager.NotifManager;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomViewPager;
import com.rallatia.liom.Setting.DateMiladi;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.WrapViewPagerNew;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.ReportStats;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.Status.Calendar._DatesClass;
import com.rallatia.liom._Core.respons.UserData;

import ir.metrix.Metrix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragGetInfo extends mFragment {

    private View parent;
    mFragment mFragment;
    WrapViewPagerNew viewPager ;
    /**
     * When empty, OnFinish opens FragMain; otherwise it opens the mFragment stored alongside this
     * value.
     */
    String notif="";

    List<ImageView> dots=new ArrayList<>();
    public UserData userData=new UserData();
    /**
     * Picker positions kept on the fragment; the adapter hands this fragment to every page it
     * creates, so each page can read or change them.
     */
    public  int birthYearPos=27,birthMonthPos=1,birthDayPos=1;
    int legthPos=2,cyclePos=6;

    int[] Miladi ;
    /**
     * Returns this so it can be chained when the fragment is created; the values are only read in
     * OnFinish.
     */
    public FragGetInfo setNotif(String notif, mFragment mFragment){
        this.notif=notif;
        this.mFragment=mFragment;
        return this;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       parent=inflater.inflate(R.layout.frag_viewpager,container,false);
        Metrix.newEvent("kwdvk");
       MainActivity.getGlobal().setHeaderAndFooter(false,"",false);

        new NotifManager(getContext()).setNotifAfterWeek(404);
        new NotifManager(getContext()).setNotifWater(404404);
        new NotifManager(getContext()).setProfileNotif(365);
        mLocalData.setInstallDate(getContext(),new Setting().getTodayDate(false,false,"-1"));
        setViewPager();
        setDot();
       return parent;
    }

    /**
     * Reads today's date as three "/"-separated numbers, converts it with DateMiladi, and
     * schedules two alarms from the current clock: one at the current minute plus 2 with 366, and
     * a reminder on today's converted date at the current minute plus 1 with 365.
     */
    public void setNotif(){

        String today=new Setting().getTodayDate(false,false,"-1");
        String[] split=today.split("/");
        Miladi=
                new DateMiladi().toGregorian(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2]));
        Date date=new Date();
        String hm= new SimpleDateFormat("HH:mm:ss").format(date);

        String[] hour=Setting.textSeprator(hm,":");


        new  AlaramManager(getContext(),Integer.parseInt(hour[0]),Integer.parseInt(hour[1])+2,366,true);

        new  AlaramManager(getContext(), -1, -1, -1, true).
                 setNotificationReminder(Miladi, Integer.parseInt(hour[0]),Integer.parseInt(hour[1])+1,365);

    }


    /**
     * The eight dots are added in pager order, cur0 to cur7, so list index i marks page i;
     * changing their order would highlight the wrong dot.
     */
    public void setDot(){
        dots.clear();
        dots.add((ImageView) parent.findViewById(R.id.cur0));
        dots.add((ImageView) parent.findViewById(R.id.cur1));
        dots.add((ImageView) parent.findViewById(R.id.cur2));
         dots.add((ImageView) parent.findViewById(R.id.cur3));
         dots.add((ImageView) parent.findViewById(R.id.cur4));
         dots.add((ImageView) parent.findViewById(R.id.cur5));
         dots.add((ImageView) parent.findViewById(R.id.cur6));
         dots.add((ImageView) parent.findViewById(R.id.cur7));


     // The listener only fires on later page changes, so the first dot is highlighted here by
     // hand.
     setColorDot(0);

    viewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setColorDot(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    });
    }

    public WrapViewPagerNew getViewPager(){
        return viewPager;
    }
    public void setViewPager() {
  viewPager=parent.findViewById(R.id.viewPagerTabPage);
    viewPager.setAdapter(new PagerAdapter(getContext(),this));
    viewPager.setCurrentItem(0);
    // With SwipeDirection.none the user cannot swipe, so every page change comes from code calling
    // setCurrentItem.
    viewPager.setAllowedSwipeDirection(WrapViewPagerNew.SwipeDirection.none);
    }


public void onChangePage(String page){
       // The keys map to the adapter's positions: "cycle", "longLength" and "date" all land on
       // RelDatesQuest pages set up in different ways. An unknown key leaves the page as it is.
       switch (page){
           case "name":viewPager.setCurrentItem(0);break;
           case "country":viewPager.setCurrentItem(1);break;
           case "cycle":viewPager.setCurrentItem(2);break;
           case "longLength":viewPager.setCurrentItem(3);break;
           case "date":viewPager.setCurrentItem(4);break;
           case "marriage":viewPager.setCurrentItem(5);break;
           case "birth":viewPager.setCurrentItem(6);break;
           case "password":viewPager.setCurrentItem(7);break;

       }
}

    public void setColorDot(int pos){
                // The dot at pos gets the #17bd79 fill and every other dot gets #b8c5cc; a pos
                // outside 0..7 leaves them all in the second color.
                for (int i=0;i<dots.size();i++){
                    if (i==pos){
                        dots.get(i).setBackground(Setting.setBackGradiantFullRad(getContext(),
                                Color.parseColor("#17bd79"),Color.parseColor("#17bd79"),MainActivity.getGlobal().getResources().getDimension(R.dimen._30sdp)));
                    }else {
                        dots.get(i).setBackground(Setting.setBackGradiantFullRad(
                                getContext(), Color.parseColor("#b8c5cc"),Color.parseColor("#b8c5cc"),
                                MainActivity.getGlobal().getResources().getDimension(R.dimen._30sdp)));
                    }
                }
            }


    public void OnFinish(boolean skiped){

        // The name is saved locally before the insert and again on success, so it is stored even
        // if the insert fails.
        mLocalData.setName(getContext(),userData.getName());
        mDataBase mDataBase = new mDataBase(getContext());
        mDataBase.createDB();
        ContentValues contentValues =new ContentValues();
        // ID 1 keeps the profile as one fixed row.
        contentValues.put(mDataBase.ColID,1);
        contentValues.put(mDataBase.ColCountry,userData.getCountry());
        contentValues.put(mDataBase.ColName,userData.getName());
        // A default that the non-skipped branch replaces, since a later put with the same key
        // overwrites it.
        contentValues.put(mDataBase.ColMaritalStatus, "single");

        if (!skiped) {
            contentValues.put(mDataBase.ColBirthDate, userData.getBirthday());
            contentValues.put(mDataBase.ColCycle, userData.getCycle());
            contentValues.put(mDataBase.ColLength, userData.getLength());
            contentValues.put(mDataBase.ColLastTime, userData.getLast_time());
            // Also stores last_time after converting it with toMiladi and toOrganizeDate.
            contentValues.put(mDataBase._ColLastTime, new Setting().toOrganizeDate(Setting.toMiladi(userData.getLast_time())));
            contentValues.put(mDataBase.ColMaritalStatus, userData.getMarital_status());
            contentValues.put(mDataBase.ColPassword, userData.getPassword());
        }


        // onError does nothing, so after a failed insert no flags are set and the fragment stays
        // open.
        mDataBase.insert("tbl_User_Properties", contentValues, new dbResults() {
            @Override
            public void onSuccessed() {
                if (!skiped) {

                    new DataBaseAccess().setUserProperties(getContext(), userData);
                    new _DatesClass(Setting.currentYear(getContext()), userData);

                    new ReportStats(getContext()).saveStats(userData.get_mlast_time(),
                            new Setting().counter(userData.get_mlast_time(), Integer.parseInt(userData.getLength()) - 1));
                }
                mLocalData.setName(getContext(),userData.getName());
                mLocalData.setChangeSocialInfo(getContext(),true);
                mLocalData.setAppLang(getContext(),userData.getCountry());
                mLocalData.setUserInfo(getContext(),true);
                // With no pending join model, the choice depends on notif; otherwise the deep link
                // is started and the model is cleared so it runs only once.
                if (nValue.getGlobal().getJoinModel()==null) {
                    nValue.getGlobal().setUserInApp(true);

                    if (notif.equals("")) {
                        MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                    }
                else
                    MainActivity.getGlobal().FinishFragStartFrag(mFragment);

                }else {
                    new DeepLinks(nValue.getGlobal().getJoinModel()).onStart();
                    nValue.getGlobal().setJoinModel(null);
                    nValue.getGlobal().setUserInApp(true);
                }


            }

            @Override
            public void onError() {

            }
        });
        mDataBase.close();
    }

    public int getLegthPos() {
        return legthPos;
    }

    public void setLegthPos(int legthPos) {
        this.legthPos = legthPos;
    }

    public int getCyclePos() {
        return cyclePos;
    }

    public void setCyclePos(int cyclePos) {
        this.cyclePos = cyclePos;
    }

    @Override
    public void mBackPressed() {

  // Back on the first page closes the app; on any other page it steps back one page.
  if (viewPager.getCurrentItem()==0){
      MainActivity.getGlobal().closeApp();
  }else
      viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
    }
}
