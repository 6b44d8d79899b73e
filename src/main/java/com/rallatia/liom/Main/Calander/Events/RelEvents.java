/*
 * Shows the details panel for one calendar day. The constructor reads the day's Persian date,
 * loads that day's stored events and to-do list from the database, and fills in a fallback weight.
 * It then sets up a ViewPager of pages with a horizontal icon strip below it that follows the
 * selected page. The panel opens in title mode, which lists the categories; the first tap on any
 * category row switches it to detail mode for good, and every tap highlights the row and moves the
 * pager to the page mapped from the row's tag. The constructor's order matters: Data must set the
 * date before the ID and the database queries use it, and the pager and strip views must be looked
 * up before listeners and adapters are attached. It registers itself with the calendar fragment
 * and the main activity's global instance, which later hide it.
 */
package com.rallatia.liom.Main.Calander.Events;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rallatia.liom.Main.Calander.AdapterMonth;
import com.rallatia.liom.Main.Calander.Events.Pages.RelList;
import com.rallatia.liom.Main.Calander.FragCalendar;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.NumberToText;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TrackingUser.IUserTracking;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.ReportAvgSaveInDB;
import com.rallatia.liom._Core.requset.Sycn.TODO.TODO;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Inflates rel_events_dialog through the CustomRel constructor and, as an IUserTracking, maps a
 * relation-type id to a message and a click id.
 */
public class RelEvents extends CustomRel implements IUserTracking {


    /**
     * Year, month and day segments joined with no separator and no zero padding, so a one-digit
     * month adds one digit and a two-digit month adds two.
     */
    public String generateID;
    View title;
    int position;
    Utils utils;
    AdapterMonth adapter;
    DayEntity dayEntity;
    /**
     * Resolved from the DrakBlueWhite theme attribute in Data; its resourceId is the highlight
     * colour setStyles gives the selected category row.
     */
    private TypedValue colorWS= new TypedValue();
    private TypedValue colorWB= new TypedValue();
    /**
     * Filled in place by DataBaseAccess.setEvents and by setWeight, then handed to the pager
     * adapter and returned by getEventData, so the pages and callers share this one instance.
     */
    Event events=new Event();
    /**
     * The ten strip icons added by SetRecy; onPageSelected uses the page index as the strip
     * position, so entry n stands for page n.
     */
    List<ModelRecyEvent> modelRecyEvents=new ArrayList<>();
    AdapterRecyEvent adapterRecyEvent;
    Setting setting=new Setting();
    List<TODO> todoList=new ArrayList<>();
    ViewPager viewPager;
    RecyclerView recyclerView;
    List<Event> eventList=new ArrayList<>();
    Event allEvent=new Event();
    /**
     * True while the category titles are shown; only the first category click sets it to false,
     * and nothing here sets it back.
     */
    boolean isShowTitles=true;
    /**
     * Bound to the main looper so the delayed auto-click in OnStart runs on the UI thread.
     */
    Handler handler=new Handler(Looper.getMainLooper());
    /**
     * Category rows built by addList; their order differs from the page order, which is why
     * onShowPages maps by tag rather than by index.
     */
    List<eventsClickeModel> models=new ArrayList<>();
    /**
     * Set in setOnClicks to the row tagged "drug", and only while nValue's dialog-event flag is
     * on; OnStart then taps it automatically.
     */
    eventsClickeModel eventsClickeModel;
    FragCalendar parent;
    String date;
    String dateString;
    RelList relList;
    public RelList getRelList() {
        return relList;
    }

    public void setRelList(RelList relList) {
        this.relList = relList;
    }

    public RelEvents(Context context,DayEntity dayEntity,
                     AdapterMonth adapter, int position, FragCalendar parent) {
        super(context, R.layout.rel_events_dialog);

        this.parent=parent;
        // Registers this panel with the fragment before any other setup.
        parent.setRelList(this);
        MainActivity.getGlobal().setEvents(this);
        this.dayEntity=dayEntity;
        this.adapter=adapter;
        this.position=position;
        setting.changeSvgColor(getContext(),findViewById(R.id.btn_close_main),R.color.black);
        findViewById(R.id.btn_close_main).setOnClickListener(v -> {
            v.setVisibility(GONE);
            onBackPressed();
        });
        // Must run first because it sets date, which the conversion, the ID and both database
        // queries below read.
        Data();
        if (Setting.isEnLang()){
            date=setting.toShamsi(date);
        }
        // Splits the date on "/" into year, month and day; the next line reads indexes 0 to 2.
        String []getDate=setting.textSeprator(date,"/");
        generateID=getDate[0]+getDate[1]+getDate[2];
        new DataBaseAccess().setEvents(getContext(),events,generateID,null);
        new DataBaseAccess().setTodoList(getContext(),todoList,date);
        // Runs after the events load because it checks the weight that was loaded.
        setWeight();
        viewPager=findViewById(R.id.viewPagerForum);
        recyclerView=findViewById(R.id.recy_footer);
        // Needs viewPager and recyclerView from the two lookups just above.
        onPageChangeListener();
        recyclerView.setVisibility(VISIBLE);
        mAnimation.myTrans_ToTop(findViewById(R.id.relParent),0,300);
        // Builds the category rows and their click listeners.
        OnStart();
         // Picks fade gradients by theme: in dark mode the two colours swap between the top and
         // bottom images, while in light mode both images use the same order.
         if (Setting.isDark()){
             findViewById(R.id.imgFadeBot).setBackground(setting.setBackGradiantFullRadTB(getContext(),Color.parseColor("#192040"),Color.parseColor("#334688"),0));
             findViewById(R.id.imgFadeTop).setBackground(setting.setBackGradiantFullRadTB(getContext(),Color.parseColor("#334688"),Color.parseColor("#192040"),0));
         }else {
             findViewById(R.id.imgFadeBot).setBackground(setting.setBackGradiantFullRadTB(getContext(),Color.parseColor("#F7F7F7"),Color.parseColor("#ffffff"),0));
             findViewById(R.id.imgFadeTop).setBackground(setting.setBackGradiantFullRadTB(getContext(),Color.parseColor("#F7F7F7"),Color.parseColor("#ffffff"),0));
         }
        // The icon list must be filled before the strip adapter is created over it.
        SetRecy();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        adapterRecyEvent=new AdapterRecyEvent(modelRecyEvents,viewPager,position);
        recyclerView.setAdapter(adapterRecyEvent);
    }

    /**
     * Appends on every call, so a second call would add a second set of ten icons.
     */
    public void SetRecy(){
        modelRecyEvents.add(new ModelRecyEvent(R.drawable.ic_list));
        modelRecyEvents.add(new ModelRecyEvent(R.drawable.ic_note));
        modelRecyEvents.add(new ModelRecyEvent(R.drawable.pills));
        modelRecyEvents.add(new ModelRecyEvent(R.drawable.hobby));
        modelRecyEvents.add(new ModelRecyEvent(R.drawable.sleep));
        modelRecyEvents.add(new ModelRecyEvent(R.drawable.feel));
        modelRecyEvents.add(new ModelRecyEvent(R.drawable.sex));
        modelRecyEvents.add(new ModelRecyEvent(R.drawable.temp));
        modelRecyEvents.add(new ModelRecyEvent(R.drawable.vazne));
        modelRecyEvents.add(new ModelRecyEvent(R.drawable.glass));
    }
    /**
     * Asks setting.setWeight to fill events. If the weight is still null, empty or "0", the
     * profile weight is copied in, but only when it is itself non-null, non-empty and not "0";
     * otherwise events keeps its value. Null is tested first, so equals never runs on null.
     */
    private void setWeight() {
        setting.setWeight(getContext(),allEvent,eventList,events,date,false);
        if (events.getWeight()==null ||events.getWeight().equals("") || events.getWeight().equals("0")){
            // Fall back to the weight stored in the user's profile
            UserData data=new UserData() ;
            new DataBaseAccess().setUserProperties(getContext(),data);
            if (data.getWeight()!=null && !data.getWeight().equals("") && !data.getWeight().equals("0")){
                events.setWeight(data.getWeight());
            }
        }
    }
    /**
     * Puts the panel in title mode and resolves the theme colours. It builds date as
     * "year/month/day" with no padding, reports it to the global activity, and builds the display
     * title "day monthName year".
     */
    public void Data(){
        utils=Utils.getInstance(getContext());
        findViewById(R.id.relTitles).setVisibility(VISIBLE);
        findViewById(R.id.relDeatails).setVisibility(GONE);
        title=findViewById(R.id.linTitle);
        getContext().getTheme().resolveAttribute(R.attr.DrakBlueWhite,colorWS,true);
        getContext().getTheme().resolveAttribute(R.attr.white_lightBlue,colorWB,true);
        date=dayEntity.getPersianDate().getYear()+"/"
                +dayEntity.getPersianDate().getMonth()+"/"+dayEntity.getPersianDate().getDayOfMonth();
        MainActivity.getGlobal().dateClickedCalendar(date);
        // NumberToText.month is passed month minus one, so a month value of 1 looks up index 0.
        dateString=dayEntity.getPersianDate().getDayOfMonth()+" "+ NumberToText.month(dayEntity.getPersianDate().getMonth()-1)+" "
                +dayEntity.getPersianDate().getYear();
        ((TextView)findViewById(R.id.txtDateTitle)).setText(dateString);
    }

    /**
     * addList must run before setOnClicks, because setOnClicks iterates the rows that addList
     * creates.
     */
    public void OnStart(){

        addList();
        setOnClicks();
        // When titles are hidden the pager is shown. Otherwise tapping relClickMain hides the
        // fragment's imgBlackCal view, saves report averages for date through ReportAvgSaveInDB
        // and hides the dialog.
        if (!isShowTitles){
            findViewById(R.id.relClickMain).setVisibility(GONE);
            setViewPagerM();
        }else {
            findViewById(R.id.relClickMain).setVisibility(VISIBLE);
            findViewById(R.id.relClickMain).setOnClickListener(v -> {
                parent.getView().findViewById(R.id.imgBlackCal).setVisibility(GONE);
                new ReportAvgSaveInDB(getContext(),date);
                MainActivity.getGlobal().HideEventDialog();
            });
        }
        // Opens the "drug" page automatically 800 ms after startup. The flag is cleared first so
        // this happens only once, and eventsClickeModel is only non-null when the flag was on
        // while setOnClicks ran.
        if (eventsClickeModel!=null)
            if (nValue.getGlobal().isDialogEvent()){
                nValue.getGlobal().setDialogEvent(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        eventsClickeModel.getLinearLayout().callOnClick();
                        handler.removeCallbacks(this);
                    }
                },800);
            }
    }

    public void setViewPagerM(){
        viewPager.setVisibility(VISIBLE);
    }
    /**
     * Creates the pager adapter over the shared events, to-do list and date strings, then keeps
     * the icon strip in step with page swipes.
     */
    private void onPageChangeListener() {
        viewPager.setAdapter(new eventsAdapter(getContext(),this, dayEntity,
                date,dateString, events,todoList, adapter,parent,this));
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights strip entry n for page n.
                adapterRecyEvent.notifyItem(position);
                // Posted so the scroll runs after the current layout pass rather than during the
                // page change.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(position);
                        recyclerView.removeCallbacks(this);
                    }
                });
                // Hides the keyboard on every page change, so input on the previous page does not
                // keep it open.
                Setting.HideKeyBoard();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    public Event getEventData() {
        return events;
    }

    /**
     * The first click in title mode does a one-time switch: it hides the close button and title
     * labels, removes the title view, animates the parent and shows the details section. Every
     * click then highlights the row and moves the pager by its tag. Each row's view tag must be
     * non-null, because toString is called on it.
     */
    public void setOnClicks(){
        for (int i = 0; i <models.size() ; i++) {
            models.get(i).getLinearLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.btn_close_main).setVisibility(GONE);
                    if (isShowTitles){
                        goneTitles();
                        ((LinearLayout)findViewById(R.id.relTitles)).removeView(title);
                        setting.TransitionTransform(findViewById(R.id.relParent),false,200);
                        isShowTitles=!isShowTitles;
                        findViewById(R.id.relDeatails).setVisibility(VISIBLE);
                        findViewById(R.id.relTitles).setVisibility(GONE);
                        setViewPagerM();
                    }
                    setStyles(v.getTag().toString());
                    onShowPages(v.getTag().toString());
                }
            });
            if (models.get(i).getLinearLayout().getTag().equals("drug"))
                if (nValue.getGlobal().isDialogEvent()){
                    eventsClickeModel=models.get(i);
                }
        }

    }
    public void goneTitles(){
        findViewById(R.id.txtList).setVisibility(GONE);
        findViewById(R.id.txtNote).setVisibility(GONE);
        findViewById(R.id.txtWeight).setVisibility(GONE);
        findViewById(R.id.txtFeel).setVisibility(GONE);
        findViewById(R.id.txtDrug).setVisibility(GONE);
        findViewById(R.id.txtWater).setVisibility(GONE);

        findViewById(R.id.txtSleep).setVisibility(GONE);
        findViewById(R.id.txtRelation).setVisibility(GONE);
        findViewById(R.id.txtEntertainment).setVisibility(GONE);
        findViewById(R.id.txtTemp).setVisibility(GONE);
    }

    /**
     * Gives only the row whose tag equals the argument the colorWS background and a true clicked
     * flag; all other rows go transparent and false, and a tag that matches no row clears them
     * all.
     */
    public void setStyles(String tag){
        for (int i = 0; i <models.size() ; i++) {
            if (models.get(i).getLinearLayout().getTag().equals(tag)){
                models.get(i).setClicked(true);
                models.get(i).getLinearLayout()
                        .setBackgroundColor(ContextCompat.getColor(getContext(),colorWS.resourceId));
            }else {
                models.get(i).setClicked(false);
                models.get(i).getLinearLayout().setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Each row wraps its container, icon and label views; every call appends ten rows, so OnStart
     * should run only once.
     */
    public void addList(){

        models.add(new eventsClickeModel(findViewById(R.id.linTOdo),findViewById(R.id.imgList)
        ,findViewById(R.id.txtList),false));


        models.add(new eventsClickeModel(findViewById(R.id.LinNote),findViewById(R.id.imgNote)
                ,findViewById(R.id.txtNote),false));
        models.add(new eventsClickeModel(findViewById(R.id.linFeels),findViewById(R.id.imgFeel)
                ,findViewById(R.id.txtFeel),false));

        models.add(new eventsClickeModel(findViewById(R.id.linDrugs),findViewById(R.id.imgDrug)
                ,findViewById(R.id.txtDrug),false));

        models.add(new eventsClickeModel(findViewById(R.id.linWater),findViewById(R.id.imgWater)
                ,findViewById(R.id.txtWater),false));

        models.add(new eventsClickeModel(findViewById(R.id.linWeight),findViewById(R.id.imgWeight)
                ,findViewById(R.id.txtWeight),false));

        models.add(new eventsClickeModel(findViewById(R.id.linTemp),findViewById(R.id.imgTemp)
                ,findViewById(R.id.txtTemp),false));

        models.add(new eventsClickeModel(findViewById(R.id.linEntertainment),findViewById(R.id.imgEntertainment)
                ,findViewById(R.id.txtEntertainment),false));

        models.add(new eventsClickeModel(findViewById(R.id.linSleep),findViewById(R.id.imgSleep)
                ,findViewById(R.id.txtSleep),false));

        models.add(new eventsClickeModel(findViewById(R.id.linRelation),findViewById(R.id.imgRelation)
                ,findViewById(R.id.txtRelation),false));

    }
    public void onShowPages(String id){
        switch (id){
            case "todo":
                viewPager.setCurrentItem(0);
                adapterRecyEvent.notifyItem(0);
                recyclerView.smoothScrollToPosition(0);
                break;
            case "note":
                viewPager.setCurrentItem(1);
                break;
            case "drug":
                viewPager.setCurrentItem(2);
                break;
            case "Entertainment":
                viewPager.setCurrentItem(3);
                break;
            case "Sleep":
                viewPager.setCurrentItem(4);
                break;
            case "feel":
                viewPager.setCurrentItem(5);
                break;
            case "Relation":
                viewPager.setCurrentItem(6);
                break;
            case "Temp":
                viewPager.setCurrentItem(7);
                break;
            case "weight":
                viewPager.setCurrentItem(8);
                break;
            case "water":
                viewPager.setCurrentItem(9);
                break;
        }
        Setting.HideKeyBoard();
    }
    private String startTrack="";
    private int clickId;
    // Chooses the suggested article message and its click id for the tracked relation type
    @Override
    public void startTracking(String Id) {
        // For "3", nextInt(2) returns 0 or 1 with equal chance, giving clickId 26 or 27 and one of
        // two messages. "4" and "5" each set their own fixed message with clickId 27. Any other id
        // leaves startTrack and clickId unchanged from before.
        switch (Id){
            case "3":

                Random randomGenerator = new Random();

                int randomInt = randomGenerator.nextInt(2);

                clickId=randomInt+26;
               if (randomInt==0) startTrack="\u0639\u0632\u06cc\u0632\u0645 \u0628\u0627 \u062a\u0648\u062c\u0647 \u0628\u0647 \u0627\u06cc\u0646\u06a9\u0647 \u0631\u0627\u0628\u0637\u0647 \u062c\u0646\u0633\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0646\u0634\u062f\u0647 \u062f\u0627\u0634\u062a\u06cc \u060c \u0627\u06af\u0647 \u0642\u0635\u062f \u0628\u0627\u0631\u062f\u0627\u0631 \u0634\u062f\u0646 \u0646\u062f\u0627\u0631\u06cc \u0645\u06cc\u062a\u0648\u0646\u06cc \u0628\u0627 \u062e\u0648\u0627\u0646\u062f\u0646 \u0645\u0642\u0627\u0644\u0647 ' \u062c\u0628\u0631\u0627\u0646 \u0641\u0631\u0627\u0645\u0648\u0634\u06cc \u0642\u0631\u0635 \u0636\u062f \u0628\u0627\u0631\u062f\u0627\u0631\u06cc ' \u0628\u0631\u0627\u06cc \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0627\u0632 \u0628\u0627\u0631\u062f\u0627\u0631 \u0634\u062f\u0646 \u0627\u0642\u062f\u0627\u0645 \u06a9\u0646\u06cc";
               else startTrack="\u0639\u0632\u06cc\u0632\u0645 \u0628\u0627 \u062a\u0648\u062c\u0647 \u0628\u0647 \u0627\u06cc\u0646\u06a9\u0647 \u0631\u0627\u0628\u0637\u0647 \u062c\u0646\u0633\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0646\u0634\u062f\u0647 \u062f\u0627\u0634\u062a\u06cc \u060c \u0627\u06af\u0647 \u0642\u0635\u062f \u0628\u0627\u0631\u062f\u0627\u0631 \u0634\u062f\u0646 \u0646\u062f\u0627\u0631\u06cc \u0645\u06cc\u062a\u0648\u0646\u06cc \u0628\u0627 \u062e\u0648\u0627\u0646\u062f\u0646 \u0645\u0642\u0627\u0644\u0647 ' \u0631\u0648\u0634 \u0647\u0627\u06cc \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0627\u0632 \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u0642\u0628\u0644 \u0631\u0627\u0628\u0637\u0647 ' \u0628\u0631\u0627\u06cc \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0627\u0632 \u0628\u0627\u0631\u062f\u0627\u0631 \u0634\u062f\u0646 \u0627\u0642\u062f\u0627\u0645 \u06a9\u0646\u06cc";

                break;
            case "4":
                startTrack="\u0639\u0632\u06cc\u0632\u0645 \u0628\u0627 \u062a\u0648\u062c\u0647 \u0628\u0647 \u0627\u06cc\u0646\u06a9\u0647 \u0631\u0627\u0628\u0637\u0647 \u062c\u0646\u0633\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0634\u062f\u0647 \u062f\u0627\u0634\u062a\u06cc \u060c \u0627\u06af\u0647 \u0642\u0635\u062f \u0628\u0627\u0631\u062f\u0627\u0631 \u0634\u062f\u0646 \u0646\u062f\u0627\u0631\u06cc \u0645\u06cc\u062a\u0648\u0646\u06cc \u0628\u0627 \u062e\u0648\u0627\u0646\u062f\u0646 \u0645\u0642\u0627\u0644\u0647 ' \u0631\u0648\u0634 \u0647\u0627\u06cc \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0627\u0632 \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u0642\u0628\u0644 \u0631\u0627\u0628\u0637\u0647 ' \u0627\u0632 \u0628\u0627\u0631\u062f\u0627\u0631 \u0634\u062f\u0646\u062a \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u06a9\u0646\u06cc";
                clickId=27;
                break;
            case "5":
                startTrack=" \u0627\u06af\u0631 \u0645\u06cc\u062e\u0648\u0627\u06cc \u0627\u062d\u062a\u0645\u0627\u0644 \u0628\u0627\u0631\u062f\u0627\u0631 \u0634\u062f\u0646\u062a \u0631\u0648 \u062d\u062f \u0632\u06cc\u0627\u062f\u06cc \u067e\u0627\u06cc\u06cc\u0646  \u0628\u06cc\u0627\u0631\u06cc \u0645\u0642\u0627\u0644\u0647 ' \u0631\u0648\u0634 \u0647\u0627\u06cc \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0627\u0632 \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u0642\u0628\u0644 \u0631\u0627\u0628\u0637\u0647 ' \u0631\u0648 \u062d\u062a\u0645\u0627 \u0628\u062e\u0648\u0646";
                clickId=27;
                break;
        }
    }

    /**
     * Also called by the close button, and hides both the event dialog and the rel dialog through
     * the global activity.
     */
    @Override
    public void onBackPressed() {
        MainActivity.getGlobal().HideEventDialog();
        MainActivity.getGlobal().HideMyRelDialog();
    }

}
