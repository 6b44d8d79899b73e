/*
 * Turns alarm broadcasts into notifications for reminders, birthdays, a post-login welcome, a
 * follow prompt, daily event-logging nudges and named notices loaded from the database. onReceive
 * sets up the notification manager, a tap action and a channel, then hands off to afterNotif.
 * afterNotif uses the intent's extras and the current hour and minute to decide which records
 * apply, and calls pendingNotification for each match. pendingNotification loads today's event and
 * the user's data, picks a title and text, and posts a standard notification or a custom
 * RemoteViews one through setAvatar and showCustomNotification. These methods pass state through
 * instance fields (data, savePosNotifKEY, image, desc), so each field must be set before a later
 * step reads it.
 */
package com.rallatia.liom.Other.Reminders.AlarmManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.rallatia.liom.BroadTest;
import com.rallatia.liom.Main.Calander.RemindMonth;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mSoundManager;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;
import com.rallatia.liom._Core.respons.UserData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotifReceiver extends BroadcastReceiver {
    /**
     * Set in onReceive and used by createNotifChannel and by the standard post in
     * pendingNotification, so onReceive must run first.
     */
    NotificationManager notifManager;
    /**
     * Channel id shared by createNotifChannel and the standard NotificationCompat builder. The two
     * must match for that post to show on Android 8 and above.
     */
    String offerChannelId="Offers";
    /**
     * Filled by DataBaseAccess.setUserProperties in pendingNotification. Its name feeds the
     * birthday text, and its birthday is passed on after a birthday notification is shown.
     */
    UserData userData=new UserData();
    /**
     * Filled with today's record in pendingNotification. The Water branch checks its fields to
     * choose which nudge to send.
     */
    Event event=new Event();
    List<avatar_list> mAatarList=new ArrayList<>();
    /**
     * Drawable chosen by setAvatar and read by showCustomNotification for the avatar layouts. It
     * stays 0 until setAvatar runs.
     */
    int image=0;
    /**
     * Tap action built in onReceive and attached to the standard notification in
     * pendingNotification.
     */
    PendingIntent mpIntent;
    List<ReminderData> reminderData=new ArrayList<>();
    /**
     * Reminder matched in afterNotif. When it is non-null, pendingNotification uses the reminder
     * text ahead of the KEYSHARED, Action and Water branches.
     */
    ReminderData data;
    /**
     * Index into notifModels of the named notice being shown, where -1 means none matched.
     * showCustomNotification reads it for styling and for the small icon.
     */
    int savePosNotifKEY=-1;
    List<NotifModel> notifModels=new ArrayList<>();
    /**
     * isFind records whether any reminder matched in the loop, so afterNotif can fall back to a
     * plain pendingNotification. isNotifDays is set when today is one of a reminder's days and is
     * reset after posting.
     */
    boolean isFind,isNotifDays=false;
    /**
     * Text for the non-avatar custom layout. It is written only in the Water branch of
     * pendingNotification and read by showCustomNotification.
     */
    private String desc;
    /**
     * Captured when the receiver object is created. Its DAY_OF_WEEK (Sunday 1 through Saturday 7)
     * is compared with a reminder's day list.
     */
    Calendar calendar=Calendar.getInstance();
    Setting setting=new Setting();
    @Override
    public void onReceive(Context context, Intent intent) {
        notifManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE) ;
        // Request code 0 with FLAG_UPDATE_CURRENT makes each tap intent for the same action update
        // one shared PendingIntent, which broadcasts to BroadTest with the incoming action.
        mpIntent = PendingIntent.getBroadcast(context,0,
                new Intent(context,BroadTest.class).setAction(intent.getAction()),PendingIntent.FLAG_UPDATE_CURRENT);
        if (context==null)
            context= nValue.getGlobal().getContext();
        // The channel is created before afterNotif so the standard notification built on
        // offerChannelId has a channel to post to.
        createNotifChannel(context);
        afterNotif(context,intent);
    }//end of onReceiver

    private void createNotifChannel(Context context) {
        // Notification channels exist only from Android 8 (API 26), so older versions skip this
        // step.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            //NotificationChannel
            NotificationChannel channel1=new NotificationChannel(
                    offerChannelId,
                    "Shop offers",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel1.setDescription("Best offers for customers");
            channel1.enableLights(true);
            channel1.setLightColor(Color.GREEN);
            // Repeated calls with the same id keep a single channel, so running this on every
            // broadcast does not add channels.
            notifManager.createNotificationChannel(channel1);
        }//end if
    }//end of notif channel

    public void pendingNotification(Context context, Intent intent){
        NotificationCompat.Builder builderNotif;
        String text="";
        String title="";
        // Today's date string from getTodayDateForNotif is the key used to load the day's event
        // record.
        String timeBefore=new DateManager().getTodayDateForNotif(false);
        new DataBaseAccess().setEvents(context, event,timeBefore,null);
        new DataBaseAccess().setUserProperties(context,userData);
        String toDay=new DateManager().getTodayDate(false,false," -1");
        Integer.parseInt(toDay.split("/")[1]);
        Integer.parseInt(toDay.split("/")[2]);

        // The branches are tested in a fixed order, so an intent carrying several extras is
        // handled by the first match: Birthday, AfterLogin, a matched reminder, KEYSHARED, Action,
        // then Water.
        if(intent.hasExtra("Birthday")) {
            // Persian text is used unless the English setting is on.
            if (!Setting.isEnLang()) {
                text = userData.getName() + " تولدت مبارک";
                title = "چه خوبه که با اومدنت دنیارو قشنگ تر کردی ";
            }else {
                text = userData.getName() + " happy birthday ";
                title = "We are glad that you came to this world";
            }
            // Birthday and welcome notifications are posted here through setAvatar. The final
            // block below excludes both extras so they are not posted a second time.
            setAvatar(context,intent,"Birthday",text+"\n"+title);
        }//end birthday notif
        else
        if (intent.hasExtra("AfterLogin")){
            title =intent.getStringExtra("title");
            text = intent.getStringExtra("desc");
            setAvatar(context,intent,"welcome",title+"\n"+text);
        }//end welcome notif
        else if(data!=null){
            text = data.getDescc();
            title = mLocalData.getName(context)+" جان " + data.getText();
            // A sound value of 2 plays the ding sound along with the notification.
            if (data.getSound()==2){
                mSoundManager.getGlobal().OnCreate(context);
                setNotifSound(context, data.getTag());
            }//end if
        }//end of reminders notif
        else if (intent.hasExtra("KEYSHARED")){
            // With no matching name in notifModels the index stays -1 and title stays empty.
            if (savePosNotifKEY!=-1) {
                text = notifModels.get(savePosNotifKEY).getText();
                title = notifModels.get(savePosNotifKEY).getName();
            }//end if
        }else if (intent.hasExtra("Action")){
            text = "بیا به جمع خانومای لیومی";
            title = "عزیزدلم ، اینستاگرام ما رو فالو کن";
        }else if (intent.hasExtra("Water"))
        if ((mLocalData.getNotificationOfWaterAndOverAll(context))){
            // Each flag is true when that part of today's event is empty: a blank string for text
            // fields, or 0 for the overall and sleep scores. For water, weight and note, a null
            // value counts as not empty.
            boolean isFood          =   event.getWater()!=null&&event.getWater().equals("")?true:false;
            boolean isWeight        =   event.getWeight()!=null&&event.getWeight().equals("")?true:false;
            boolean isWatt          =    event.getTemp().equals("")?true:false;
            boolean isSex           =    event.getSex().equals("")?true:false;
            boolean isOveral        =    event.getOverall()==0?true:false;
            boolean isSleep         =    event.getSleep()==0?true:false;
            boolean isHobby         =    event.getHobby().equals("")?true:false;
            boolean isNote          =    event.getNote()!=null && event.getNote().equals("")?true:false;
            // If every part is empty, the general reminder is sent. Otherwise the first empty item
            // in the order water, weight, overall, sleep, hobby is named. Temp, sex and note count
            // only toward the all-empty case, so water logged with weight blank gives the weight
            // nudge.
            if ( (isFood&&isWeight&&isWatt&&isSex&&isOveral&&isSleep&&isHobby&&isNote)) {
                text = mLocalData.getName(nValue.getGlobal().getContext())+" رویداد امروزتو ثبت نکردی ها";
                title="رویداد";
            }//end if nothing recorded
            else if (isFood) {
               text = mLocalData.getName(nValue.getGlobal().getContext())+"، امروز چند لیوان آب خوردی؟ بیا حتما ثبتش کن ";
               title = "آب درمانی";
            }
            else if (isWeight) {
                text = " عزیزم اگه نمودار تغییر وزن برات مهمه، وزن امروزتو ثبت کن";
                title = "رویداد وزن";
            }
            else if (isOveral) {
               text = mLocalData.getName(nValue.getGlobal().getContext())+"، امروز حالت چطور بوده؟ ثبتش کن ";
               title = "رویداد حال";
            }
            else if (isSleep) {
               text = mLocalData.getName(nValue.getGlobal().getContext())+"، دیشب چقدر خوابیدی؟ اگه نمودارش برات مهمه بیا ثبتش کنیم";
               title = "رویداد خواب";
            }
            else if (isHobby) {
               text =  mLocalData.getName(nValue.getGlobal().getContext())+"، امروز بهت خوشگذشت؟ چیکارا کردی؟ بیا ثبتش کنیم";
               title="رویداد سرگرمی";
            }//end else if not hobby notif
            else {
                text = mLocalData.getName(nValue.getGlobal().getContext())+" رویداد امروزتو ثبت نکردی ها";
                title="رویداد";
            }//end else
            // Stored for showCustomNotification, which puts desc in the value line of the
            // non-avatar layout.
            desc=text;
        }//end if
        //********** final notif builder and push/ **************//
         if (!title.equals("")&&!intent.hasExtra("Water")&&
                    !intent.hasExtra("KEYSHARED")&&!intent.hasExtra(
                         "Birthday")&&!intent.hasExtra("AfterLogin")){
            builderNotif=new NotificationCompat.Builder(context,offerChannelId)
                    .setSmallIcon(R.drawable.zangoole)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.app_icon))
                    .setContentIntent(mpIntent)
                    .setAutoCancel(true);
            // The Action extra's int value becomes the notification id, so different actions can
            // coexist. Every other standard post uses id 2 and replaces the previous one.
            notifManager.notify(intent.hasExtra("Action")?intent.getIntExtra("Action",0):2,builderNotif.build());
        }else if (intent.hasExtra("KEYSHARED")&&mLocalData.getNotificationEnable(context)){
            // Here title is the notice's name, which setAvatar uses only as a prefix key for the
            // picture, and text becomes the body.
            setAvatar(context,intent,title,text);
        }
        else if (!title.equals("")&&(mLocalData.getNotificationOfWaterAndOverAll(context)) &&
                    !intent.hasExtra("Birthday") && !intent.hasExtra("AfterLogin"))
            showCustomNotification(intent,context, title, false,888);
        //end final

    }//end of notification pending method

    /**
     * Picks the picture by key prefix: a key starting with "PMS" gets girl_f_banafsh, and a key
     * matching no prefix gets girl_e_red. The keys "Birthday" and "welcome" come from
     * pendingNotification.
     */
    private void setAvatar(Context context, Intent intent,String title,String desc) {
        if (title.startsWith("PMS"))
            image = R.drawable.girl_f_banafsh;
        else if (title.startsWith("FR"))
            image = R.drawable.girl_e_golden;
        else if (title.startsWith("hunderedPercentF"))
            image =R.drawable.girl_f_red;
        else if (title.startsWith("Birth"))
            image =R.drawable.girl_e_golden;
        else if (title.startsWith("welcome"))
            image =R.drawable.girl_e_yellow;
        else
            image =R.drawable.girl_e_red;
        // All avatar notifications share id 777, so a new one replaces the one already shown.
        showCustomNotification(intent, context, desc,true,777);
    }//end avatar avatar

    public void afterNotif(Context context, Intent intent) {
        if (context ==null)
            context= nValue.getGlobal().getContext();
        // With no context from either source, nothing is processed.
        if (context !=null) {
        try {
            Date currentTime = new Date();
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            String formattedDate = df.format(currentTime);
            String [] sed=setting.textSeprator(formattedDate,":");
            // Keeps hours and minutes only. For example, 09:05:41 gives "0905", compared later as
            // the int 905.
            String currentTimeHourMinute=sed[0]+sed[1];
            if (intent.hasExtra("NotifReminder")) {
                if (mLocalData.getUserInfo(context)) {
                    // Loads the stored reminders into the reminderData field before matching them
                    // against the current minute.
                    new DataBaseAccess().setReminders(context,reminderData,-1);
                    for (int i = 0; i < reminderData.size(); i++) {
                        String[] currentTimeSplitter = setting.textSeprator(reminderData.get(i).getTime(), ":");
                        String currentTimeSplitterHourMinute = "";
                        // Single-digit parts get a leading zero, so "9:5" becomes "0905" to line
                        // up with the current-time string. The final comparison is done on the
                        // parsed ints.
                        currentTimeSplitterHourMinute += (Integer.parseInt(currentTimeSplitter[0]) < 10 ? "0" + currentTimeSplitter[0] : currentTimeSplitter[0]);
                        currentTimeSplitterHourMinute += (Integer.parseInt(currentTimeSplitter[1]) < 10 ? "0" + currentTimeSplitter[1] : currentTimeSplitter[1]);

                        // A custom type 2 reminder fires only when its time equals the current
                        // minute and getCountOfRepeatInDay is 0.
                        if (reminderData.get(i).getIsCustome() == 2 && Integer.parseInt(currentTimeSplitterHourMinute)
                                == Integer.parseInt(currentTimeHourMinute)
                                && reminderData.get(i).getCountOfRepeatInDay() == 0) {
                            data = reminderData.get(i);

                            // Day entries are strings parsed to ints and compared with
                            // DAY_OF_WEEK. An empty list lets the reminder post on any day.
                            for (int j = 0; j < reminderData.get(i).getDaysReminderList().size(); j++) {
                                if (calendar.get(Calendar.DAY_OF_WEEK) == Integer.parseInt(reminderData.get(i).getDaysReminderList().get(j)))
                                    isNotifDays = true;
                            }
                            if (isNotifDays || reminderData.get(i).getDaysReminderList().isEmpty()) {
                                pendingNotification(context, intent);
                                // Reset so the next reminder in the loop starts unflagged.
                                isNotifDays = false;
                            }

                            // With a day list the flag returns to 0 and afterAlarm is called on a
                            // new AlaramManager. Without one the flag becomes 3. onUpdateDB then
                            // writes the flag to the reminders table.
                            if (!reminderData.get(i).getDaysReminderList().isEmpty()) {
                                reminderData.get(i).setFlag(0);
                                new AlaramManager(context, -1, -1, -1, true).afterAlarm(context);
                            } else
                                reminderData.get(i).setFlag(3);
                            onUpdateDB(reminderData.get(i), context);
                            isFind = true;
                        }


                        // A type 1 reminder is marked with flag 3, persisted and posted. A new
                        // AlaramManager is then built with the current hour, minute and the
                        // reminder id.
                        if ((reminderData.get(i).getIsCustome() == 1 && Integer.parseInt(currentTimeSplitterHourMinute)
                                == Integer.parseInt(currentTimeHourMinute)
                                && reminderData.get(i).getCountOfRepeatInDay() == 0)) {
                            reminderData.get(i).setFlag(3);
                            data = reminderData.get(i);
                            onUpdateDB(reminderData.get(i), context);
                            pendingNotification(context, intent);
                            new AlaramManager(context, Integer.parseInt(sed[0]), Integer.parseInt(sed[1]), reminderData.get(i).getId(), true);
                            isFind = true;
                        }//end if
                    }//end for
                    // If no reminder matched this minute, pendingNotification runs with data null,
                    // so the intent's other extras decide what is shown.
                    if (!isFind)
                        pendingNotification(context, intent);
                } else
                    pendingNotification(context, intent);
            } else
            if (!intent.hasExtra("KEYSHARED"))
                pendingNotification(context, intent);
            else if (intent.hasExtra("KEYSHARED")) {
                // Named notices are loaded from the database. Each one whose name equals the
                // KEYSHARED value and whose time is not "0" is posted and then passed to
                // RemindMonth.onUpdate. With duplicate names each match posts, and the last one
                // leaves its index in savePosNotifKEY.
                new DataBaseAccess().setNotifList(context,notifModels);
                for (int i = 0; i <notifModels.size(); i++) {
                    if (intent.getStringExtra("KEYSHARED").equals(notifModels.get(i).getName()) &&
                            !notifModels.get(i).getTime().equals("0")) {
                        savePosNotifKEY = i;
                        pendingNotification(context, intent);
                        new RemindMonth().onUpdate(context, notifModels.get(i).getName(), -1);
                    }//end if equals
                }//end loop
            }//end if
        }catch (Exception e){Log.i("Sdfdsf",e.toString());}
    }//end if context != null
}//end of afterNotif

    public void onUpdateDB(ReminderData data,Context context){
        mDataBase mDataBase=new mDataBase(context);
        mDataBase.createDB();
        // Builds the UPDATE by concatenation. For example, flag 3 and id 12 yield an update
        // setting the active column to 3 where the id column is 12. The helper is created, written
        // and closed on each call.
        String sq="UPDATE tbl_Reminders SET "+mDataBase.ColActive+" = "+data.getFlag()+" WHERE "+mDataBase.ColID+" = "+data.getId();
        mDataBase.getWritableDatabase().execSQL(sq);
        mDataBase.close();
    }//end of onUpdateDB

    public void setNotifSound(Context context,String tag){
        // Uses the global context when none is given. The player releases itself when playback
        // ends.
        MediaPlayer MP= MediaPlayer.create(context==null? nValue.getGlobal().getContext():
                context, R.raw.ding);
        MP.start();
        MP.setOnCompletionListener(mp -> {
            mp.release();
        });

    }//end of setNotifSound
    /**
     * Uses one of three layouts. custom_notif_view is for Water nudges: it shows the title and the
     * desc field, with girl_f_yellow for the overall-score title and water_notif otherwise.
     * custom_notif_view2 is for avatars, either plain for Birthday and AfterLogin or styled from
     * the notifModels entry at savePosNotifKEY.
     */
    private void showCustomNotification(Intent intent,Context context, String title, boolean isCustomAvatar,int notifId) {

        if (context==null)
            context= nValue.getGlobal().getContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews   customNotificationView = new RemoteViews(context.getPackageName(), R.layout.custom_notif_view);

        if (!isCustomAvatar) {
            customNotificationView.setTextViewText(R.id.txtReminder, title);
            customNotificationView.setTextViewText(R.id.txtValueReminder, desc);
            customNotificationView.setImageViewResource(R.id.imgNotif, title.equals("رویداد حال")?R.drawable.girl_f_yellow:R.drawable.water_notif);

            customNotificationView.setInt(R.id.layout, "setBackgroundColor",
                    Color.parseColor("#fef3ef"));
        }//end false if

        else {
            // Birthday and welcome put the whole text in the value line and leave the header line
            // empty.
            if (intent.hasExtra("Birthday") || intent.hasExtra("AfterLogin")) {
                customNotificationView = new RemoteViews(context.getPackageName(), R.layout.custom_notif_view2);
                customNotificationView.setTextViewText(R.id.txtValueReminder, title);
                customNotificationView.setTextViewText(R.id.txtReminder, "");
                customNotificationView.setImageViewResource(R.id.imgNotif, image);
                customNotificationView.setInt(R.id.layout, "setBackgroundColor",
                        Color.parseColor("#fef3ef"));
            }//end birthday avatar
            else {
                customNotificationView = new RemoteViews(context.getPackageName(), R.layout.custom_notif_view2);
                customNotificationView.setTextViewText(R.id.txtReminder, "");
                customNotificationView.setTextViewText(R.id.txtValueReminder, title);
                customNotificationView.setImageViewResource(R.id.imgNotif, image);

                // A non-zero large icon on the model replaces the avatar chosen by setAvatar.
                if (notifModels.get(savePosNotifKEY).getLargeIcon() != 0)
                    customNotificationView.setImageViewResource(R.id.imgNotif, notifModels.get(savePosNotifKEY).getLargeIcon());


                // Both text lines take the model's description colour when it is set. Otherwise
                // they default to #000000 and #757575. A non-empty value must be a string
                // Color.parseColor accepts.
                customNotificationView.setTextColor(R.id.txtReminder, Color.parseColor(!notifModels.get(savePosNotifKEY).getTxtDescColor().equals("")?
                        notifModels.get(savePosNotifKEY).getTxtDescColor():"#000000"));
                customNotificationView.setTextColor(R.id.txtValueReminder, Color.parseColor(!notifModels.get(savePosNotifKEY).getTxtDescColor().equals("")?
                        notifModels.get(savePosNotifKEY).getTxtDescColor():"#757575"));

                if (!notifModels.get(savePosNotifKEY).getBgColor().equals(""))
                    customNotificationView.setInt(R.id.layout, "setBackgroundColor",
                            Color.parseColor(notifModels.get(savePosNotifKEY).getBgColor()));

                // Both header text views use the model's head colour, or #a88fff when it is empty.
                customNotificationView.setTextColor(R.id.txt_app, !notifModels.get(savePosNotifKEY).getTxtHeadColor().equals("")?
                        Color.parseColor(notifModels.get(savePosNotifKEY).getTxtHeadColor()):Color.parseColor("#a88fff"));
                customNotificationView.setTextColor(R.id.text_koole, !notifModels.get(savePosNotifKEY).getTxtHeadColor().equals("")?
                        Color.parseColor(notifModels.get(savePosNotifKEY).getTxtHeadColor()):Color.parseColor("#a88fff"));
            }
        }//end else

          // When notifModels has entries, the small icon comes from the model at savePosNotifKEY
          // if it is non-zero. Otherwise the zangoole drawable is used.
          Notification.Builder notBuilder = notifModels.size()>0? new Notification.Builder(context)
                    .setContent(customNotificationView)
                    .setAutoCancel(true)
                    .setSmallIcon(notifModels.get(savePosNotifKEY).getSmallIcon()!=0?
                            notifModels.get(savePosNotifKEY).getSmallIcon():
                            R.drawable.zangoole)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon)):
                  new Notification.Builder(context)
                          .setContent(customNotificationView)
                          .setAutoCancel(true)
                          .setSmallIcon(R.drawable.zangoole)
                          .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));

        // A second channel, separate from offerChannelId, registered with high importance for the
        // custom notifications on Android 8 and above.
        String mChannelId = "test_channel";
        String NameChannel = "تست";
        /*Oreo notification require channel*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int   notificationImportance = NotificationManager.IMPORTANCE_HIGH;
            notBuilder.setChannelId(mChannelId);


            NotificationChannel   channel = new NotificationChannel(mChannelId, NameChannel, notificationImportance);
            notificationManager.createNotificationChannel(channel);
            Log.i("Sdfdsf", " e.toString()");
        }

        // Same tap target as mpIntent: a broadcast to BroadTest with the incoming action and
        // request code 0.
        Intent intent2=new Intent(context,BroadTest.class);
        intent2.setAction(intent.getAction());
          PendingIntent pendingSwitchIntent =PendingIntent.getBroadcast(context,0,intent2,PendingIntent.FLAG_UPDATE_CURRENT);

      notBuilder.setContentIntent(pendingSwitchIntent);
          notificationManager.notify(notifId,notBuilder.build());
          // After a birthday notification, the user's birthday is passed to
          // NotifManager.setNotifBirthday.
          if (intent.hasExtra("Birthday"))
              new NotifManager(context).setNotifBirthday(userData.getBirthday());

    }//end of notif cutom

}//end of class
