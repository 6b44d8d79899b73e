package com.rallatia.liom._OfflineData;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.respons.Advice.Advices;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a fixed list of Advices built from the app's own string resources and a few literals.
 * Each entry carries a text, the constant 0, a third argument (4, 2, 3 or 1 depending on its
 * block) and the result of signsPr for three codes. Some entries also carry a trailing "married"
 * string.
 */
public class OffLineData {

    /**
     * Created once per instance and shared by all calls to adviceTexts(). ArrayList is not
     * synchronized, so calls from several threads on one instance need outside locking.
     */
    List<Advices> advicesList = new ArrayList<>();

    /**
     * Appends every entry to the advicesList field and never clears it first. One call on a new
     * instance yields 162 entries. A second call on the same instance appends them all again,
     * giving 324. Use a new OffLineData for each call if each advice should appear once.
     */
    public List<Advices> adviceTexts() {

        // Every resource-backed text goes through MainActivity.getGlobal().getResources(). The
        // method therefore throws a NullPointerException if getGlobal() returns null. Each string
        // is taken from the resource configuration in effect at the moment of the call. Entries
        // keep insertion order. In this block the second and third constructor arguments are
        // always 0 and 4, for advice1 through advice55.
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice1), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice2), 0, 4, signsPr("-2", "-2", "-2")));
        // The three codes are passed as strings. Across all entries, "-2" only ever appears as all
        // three values together. "-1" fills the slots that carry no code, as in ("11", "-1",
        // "-1").
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice3), 0, 4, signsPr("11", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice4), 0, 4, signsPr("2", "6", "8")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice5), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice6), 0, 4, signsPr("14", "15", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice7), 0, 4, signsPr("2", "6", "14")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice8), 0, 4, signsPr("10", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice9), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice10), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice11), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice12), 0, 4, signsPr("14", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice13), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice14), 0, 4, signsPr("5", "13", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice15), 0, 4, signsPr("4", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice16), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice17), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice18), 0, 4, signsPr("11", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice19), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice20), 0, 4, signsPr("10", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice21), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice22), 0, 4, signsPr("2", "4", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice23), 0, 4, signsPr("10", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice24), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice25), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice26), 0, 4, signsPr("11", "16", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice27), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice28), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice29), 0, 4, signsPr("4", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice30), 0, 4, signsPr("11", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice31), 0, 4, signsPr("2", "6", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice32), 0, 4, signsPr("12", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice33), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice34), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice35), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice36), 0, 4, signsPr("10", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice37), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice38), 0, 4, signsPr("10", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice39), 0, 4, signsPr("11", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice40), 0, 4, signsPr("2", "6", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice41), 0, 4, signsPr("2", "6", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice42), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice43), 0, 4, signsPr("2", "6", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice44), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice45), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice46), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice47), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice48), 0, 4, signsPr("9", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice49), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice50), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice51), 0, 4, signsPr("9", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice52), 0, 4, signsPr("9", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice53), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice54), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice55), 0, 4, signsPr("-2", "-2", "-2")));


	/*
	 * 56 to 87
	 * 
	 */
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice56), 0, 2, signsPr("13", "14", "15")));
        // Here the "-1" slot comes first and the codes sit in the second and third positions. Code
        // that reads these values cannot assume the filled slots are packed at the front.
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice57), 0, 2, signsPr("-1", "14", "15")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice58), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice59), 0, 2, signsPr("10", "13", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice60), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice61), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice62), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice63), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice64), 0, 2, signsPr("14", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice65), 0, 2, signsPr("14", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice66), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice67), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice68), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice69), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice70), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice71), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice72), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice73), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice74), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice75), 0, 2, signsPr("15", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice76), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice77), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice78), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice79), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice80), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice81), 0, 2, signsPr("10", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice82), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice83), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice84), 0, 2, signsPr("2", "6", "11")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice85), 0, 2, signsPr("13", "14", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice86), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice87), 0, 2, signsPr("17", "-1", "-1")));

        // These four texts are string literals, not R.string resources. They stay the same
        // whatever the device locale, and they must be edited here rather than in the resource
        // files. They share the third argument 2 with the resource block above, even though they
        // come after advice87, the last entry that block's range comment names.
        advicesList.add(new Advices("اگه این روزا احساس خشم و عصبانیتت در حدی که از کنترلت خارج شده، مشاوره لیوم میتونه بهت کمک کنه", 0, 2, signsPr("17", "-1", "-1")));
        advicesList.add(new Advices("بعضی روزا سریع عصبانی می‌شیم و اطرافیانمون رو ناراحت می‌کنیم. تو این مواقع یک مشاور میتونه کمکمون کنه.", 0, 2, signsPr("17", "-1", "-1")));
        advicesList.add(new Advices("اگه چند وقتیه مدام غر میزنی و اعصاب نداری، هیچی بیشتر از راهنمایی‌های یک مشاور نمی‌تونه کمکت کنه", 0, 2, signsPr("17", "-1", "-1")));
        advicesList.add(new Advices("احساس ناامیدی داری و همش گریه میکنی؟ صحبت با مشاوره لیوم میتونه خیلی بهت کمک کنه", 0, 2, signsPr("17", "15", "-1")));

        // From here through advice125 the third argument is 3. Entries that end with "married" use
        // the five-argument constructor; the rest of this block uses the four-argument one. The
        // "married" literal is repeated on each such entry, so changing its spelling means
        // changing every occurrence, including the literal block below.
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice88), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice89), 0, 3, signsPr("14", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice90), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice91), 0, 3, signsPr("5", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice92), 0, 3, signsPr("13", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice93), 0, 3, signsPr("2", "3", "15")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice94), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice95), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice96), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice97), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice98), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice99), 0, 3, signsPr("14", "-1", "-1"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice100), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice101), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice102), 0, 3, signsPr("28", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice103), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice104), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice105), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice106), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice107), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice108), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice109), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice110), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice111), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice112), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice113), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice114), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice115), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice116), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice117), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice118), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice119), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice120), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice121), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice122), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice123), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice124), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice125), 0, 3, signsPr("-2", "-2", "-2"), "married"));


        // Like the block at 111, these are literals outside the string resources. All four carry
        // the codes ("14", "5", "2") in that written order, plus the "married" tag. The third
        // argument is 3, so they join the block that starts at advice88.
        advicesList.add(new Advices("دوست داری بچه دار شی ولی از زایمان میترسی؟ یک مشاوره خوب میتونه بهت کمک کنه، یه سر به مشاوره لیوم بزن.", 0, 3, signsPr("14", "5", "2"), "married"));
        advicesList.add(new Advices("تصمیم داری بچه دار شی ولی نگران بارداری و روندشی؟ نگران نباش مشاور لیوم میتونه کمکت کنه.", 0, 3, signsPr("14", "5", "2"), "married"));
        advicesList.add(new Advices("این روزا زمان مناسبی برای بارداریه، اگه تصمیم به بارداری داری، قبلش از مشاوره تغذیه لیوم کمک بگیر.", 0, 3, signsPr("14", "5", "2"), "married"));
        advicesList.add(new Advices("استرس زیاد میتونه روی باروری تأثیر منفی بذاره، از مشاور لیوم کمک بگیر تا بتونی استرست رو کنترل کنی", 0, 3, signsPr("14", "5", "2"), "married"));


        // Last block: the third argument is 1, and every entry uses "-2" for all three codes.
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice126), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice127), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice128), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice129), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice130), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice131), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice132), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice133), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice134), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice135), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice136), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice137), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice138), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice139), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice140), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice141), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice142), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice143), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice144), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice145), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice146), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice147), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice148), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice149), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice150), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice151), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice151), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice151), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice151), 0, 1, signsPr("-2", "-2", "-2")));


        // Returns the field itself, not a copy. Changes the caller makes to the returned list are
        // seen by this instance, and later calls append to the list the caller already holds.
        return advicesList;
    }
}
