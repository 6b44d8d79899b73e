package com.rallatia.liom._OfflineData;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.respons.Events.Pill;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the fixed pill catalogue used when no remote data is available. The entries are
 * hard-coded in the app, so changing the catalogue means changing this class and its string
 * resources.
 */
public class OffLineData {
    /**
     * Created empty with the instance and filled only by pillList(). This list is kept between
     * calls, so it grows with every call.
     */
    List<Pill> pills = new ArrayList<>();

    /**
     * Call this once per instance. Each call appends all 70 entries to the same field without
     * clearing it. A second call on one object returns 140 items, with every id appearing twice.
     * The caller receives the field itself, not a copy, so any change it makes to the returned
     * list also changes this object's list and any later call's result. MainActivity.getGlobal()
     * must already return a usable object when this runs. Otherwise the first resource lookup
     * fails before anything is added, and the list stays empty.
     */
    public List<Pill> pillList() {
        // The first argument is a number from 1 to 70 that matches the suffix of the string
        // resource in the same call. For example, 14 pairs with R.string.pill14. Keep the two in
        // step when adding, removing or reordering entries: nothing here checks that they agree,
        // and no id is repeated within one call. The second argument is read from resources, so it
        // follows the device's current locale. The third argument is a literal and stays the same
        // in every locale. Entries are appended in id order, so the position of an entry in a
        // freshly built list is its id minus one. Code that indexes the list by position depends
        // on this ordering and on there being no gaps.
        pills.add(new Pill(1, MainActivity.getGlobal().getResources().getString(R.string.pill1), "نیازهای روزانه بانوان به ویتامین‌ها و مواد معدنی را برطرف می‌کند و باعث افزایش توان سیستم ایمنی، کمک به درمان کم خونی و کاهش عوارض دوران پساقاعدگی می‌شود"));
        pills.add(new Pill(2, MainActivity.getGlobal().getResources().getString(R.string.pill2), "در عملکرد درست دستگاه ایمنی و عصبی نقش دارند و برای سلامت پوست و ماهیچه‌ها ضروری هستند"));
        pills.add(new Pill(3, MainActivity.getGlobal().getResources().getString(R.string.pill3), "برای تنظیم فعالیت‌های بدن انسان ضروری می‌باشد"));
        pills.add(new Pill(4, MainActivity.getGlobal().getResources().getString(R.string.pill4), "به رشد و استحکام استخوانها از طریق کنترل تعادل و افزایش میزان جذب کلسیم و فسفر و منیزیم کمک می‌کند"));
        pills.add(new Pill(5, MainActivity.getGlobal().getResources().getString(R.string.pill5), "خاصیت آنتی‌اکسیدانی دارد و از بافت‌های بدن در مقابل اثرات مخرب رادیکال آزاد برخی از ترکیب‌های شیمیایی محافظت می‌کند"));
        pills.add(new Pill(6, MainActivity.getGlobal().getResources().getString(R.string.pill6), "مسکن تب‌بر است که در کاهش درد و تب مؤثر است"));
        pills.add(new Pill(7, MainActivity.getGlobal().getResources().getString(R.string.pill7), "برای تسکین دردهای خفیف تا نسبتاً شدید استفاده می‌شود"));
        pills.add(new Pill(8, MainActivity.getGlobal().getResources().getString(R.string.pill8), "تسکین دهنده درد است"));
        pills.add(new Pill(9, MainActivity.getGlobal().getResources().getString(R.string.pill9), "به عنوان ضد درد و تب‌بر مورد استفاده قرار می‌گیرد"));
        pills.add(new Pill(10, MainActivity.getGlobal().getResources().getString(R.string.pill10), "تسکین دهنده درد است"));
        pills.add(new Pill(11, MainActivity.getGlobal().getResources().getString(R.string.pill11), "به عنوان تب‌بر و ضد درد استفاده می‌شود"));
        pills.add(new Pill(12, MainActivity.getGlobal().getResources().getString(R.string.pill12), "برای درمان گرفتگی عضلانی و درد ماهیچه‌ای استفاده می‌شود"));
        pills.add(new Pill(13, MainActivity.getGlobal().getResources().getString(R.string.pill13), "برای درمان تب و درد استفاده می‌شود"));
        pills.add(new Pill(14, MainActivity.getGlobal().getResources().getString(R.string.pill14), "برای تسکین درد، درد قاعدگی، بیماری‌های التهابی مانند روماتیسم مفصلی و تب استفاده می‌شود"));
        pills.add(new Pill(15, MainActivity.getGlobal().getResources().getString(R.string.pill15), "تسکین دهنده درد است"));
        pills.add(new Pill(16, MainActivity.getGlobal().getResources().getString(R.string.pill16), "تب‌بر و ضد درد است"));
        pills.add(new Pill(17, MainActivity.getGlobal().getResources().getString(R.string.pill17), "مسکنی بسیار قوی است که معمولاً برای کاهش دردهای مفصلی برای سالخوردگان تجویز می‌شود"));
        pills.add(new Pill(18, MainActivity.getGlobal().getResources().getString(R.string.pill18), "برای درمان سردرد، درد عضلانی، درد قاعدگی، درد پس از جراحی، تب و زایمان استفاده می‌شود"));
        pills.add(new Pill(19, MainActivity.getGlobal().getResources().getString(R.string.pill19), "مسکن است و کاربرد اصلی آن کاهش یا توقف درد است"));
        pills.add(new Pill(20, MainActivity.getGlobal().getResources().getString(R.string.pill20), "داروی گیاهی و مسکن با اثرات تقویتی می‌باشد"));
        pills.add(new Pill(21, MainActivity.getGlobal().getResources().getString(R.string.pill21), "برای تسکین دردهای شدید به کار می‌رود"));
        pills.add(new Pill(22, MainActivity.getGlobal().getResources().getString(R.string.pill22), "برای درمان سردردهای عروقی مثل میگرن، مشکلات قاعدگی، حملات حاد نقرس است ولی در ایران فقط کاربرد دامپزشکی دارد"));
        pills.add(new Pill(23, MainActivity.getGlobal().getResources().getString(R.string.pill23), "مسکن قوی است و برای درمان دردهای حاد و مزمن به کار می‌رود"));
        pills.add(new Pill(24, MainActivity.getGlobal().getResources().getString(R.string.pill24), "تب‌بر و مسکن است"));
        pills.add(new Pill(25, MainActivity.getGlobal().getResources().getString(R.string.pill25), "برای تسکین دردهای متوسط تا شدید تجویز می‌شود"));
        pills.add(new Pill(26, MainActivity.getGlobal().getResources().getString(R.string.pill26), "ضد افسردگی است"));
        pills.add(new Pill(27, MainActivity.getGlobal().getResources().getString(R.string.pill27), "ضد افسردگی است"));
        pills.add(new Pill(28, MainActivity.getGlobal().getResources().getString(R.string.pill28), "ضد افسردگی است"));
        pills.add(new Pill(29, MainActivity.getGlobal().getResources().getString(R.string.pill29), "ضد افسردگی است"));
        pills.add(new Pill(30, MainActivity.getGlobal().getResources().getString(R.string.pill30), "ضد افسردگی است"));
        pills.add(new Pill(31, MainActivity.getGlobal().getResources().getString(R.string.pill31), "ضد افسردگی است"));
        pills.add(new Pill(32, MainActivity.getGlobal().getResources().getString(R.string.pill32), "ضد افسردگی است"));
        pills.add(new Pill(33, MainActivity.getGlobal().getResources().getString(R.string.pill33), "ضد افسردگی است"));
        pills.add(new Pill(34, MainActivity.getGlobal().getResources().getString(R.string.pill34), "برای درمان بی‌خوابی و اضطراب مصرف می‌شو"));
        pills.add(new Pill(35, MainActivity.getGlobal().getResources().getString(R.string.pill35), "مسکن و خواب‌آور است"));
        pills.add(new Pill(36, MainActivity.getGlobal().getResources().getString(R.string.pill36), "برای درمان بی‌خوابی استفاده می‌شود و آرام‌بخش است"));
        pills.add(new Pill(37, MainActivity.getGlobal().getResources().getString(R.string.pill37), "برای درمان اختلالات اضطرابی و بی‌خوابی استفاده می‌شود"));
        pills.add(new Pill(38, MainActivity.getGlobal().getResources().getString(R.string.pill38), "در درمان اضطراب و بی‌خوابی مؤثر است"));
        pills.add(new Pill(39, MainActivity.getGlobal().getResources().getString(R.string.pill39), "برای تسکین اضطراب، اختلالات خواب و اختلال هراس تجویز می‌شود"));
        pills.add(new Pill(40, MainActivity.getGlobal().getResources().getString(R.string.pill40), "برای درمان اضطراب یا اختلال ترس استفاده می‌شود"));
        pills.add(new Pill(41, MainActivity.getGlobal().getResources().getString(R.string.pill41), "برای درمان اضطراب، بی‌قراری، تشنج و دردهای بعد از قطع عضو استفاده می‌شود"));
        pills.add(new Pill(42, MainActivity.getGlobal().getResources().getString(R.string.pill42), "برای پیشگیری و درمان تشنج، حمله هراس و بیماری‌های حرکتی مانند بی‌قراری حرکتی تجویز می‌شود و آرام‌بخش است"));
        pills.add(new Pill(43, MainActivity.getGlobal().getResources().getString(R.string.pill43), "برای درمان اختلالات اضطرابی، بی‌خوابی و تشنج فعال استفاده می‌شود"));
        pills.add(new Pill(44, MainActivity.getGlobal().getResources().getString(R.string.pill44), "کاربرد اصلی آن در درمان بی‌خوابی و آرام‌بخش است"));
        pills.add(new Pill(45, MainActivity.getGlobal().getResources().getString(R.string.pill45), "برای از بین بردن اضطراب و نگرانی استفاده می‌شود"));
        pills.add(new Pill(46, MainActivity.getGlobal().getResources().getString(R.string.pill46), "ضد اضطراب، آرام‌بخش و شل‌کننده عضلانی است"));
        pills.add(new Pill(47, MainActivity.getGlobal().getResources().getString(R.string.pill47), "دارای خاصیت ضد اضطراب، ضد تشنج، آرام‌بخشی و شل کننده عضلات اسکلتی است"));
        pills.add(new Pill(48, MainActivity.getGlobal().getResources().getString(R.string.pill48), "خواص ضد اضطرابی و آرام‌بخش دارد"));
        pills.add(new Pill(49, MainActivity.getGlobal().getResources().getString(R.string.pill49), "به عنوان خواب‌آور در درمان کوتاه مدت بی‌خوابی به کار می‌رود"));
        pills.add(new Pill(50, MainActivity.getGlobal().getResources().getString(R.string.pill50), "دارای خواص ضد اضطراب، ضد تشنج، شل کننده عضلات و آرام‌بخشی است"));
        pills.add(new Pill(51, MainActivity.getGlobal().getResources().getString(R.string.pill51), "دارای خواص ضد اضطراب، آرام‌بخش و شل کننده عضلانی است"));
        pills.add(new Pill(52, MainActivity.getGlobal().getResources().getString(R.string.pill52), "دارای اثرات ضد اضطرابی، آرام‌بخش، ضد تشنجی و شل‌کننده عضلانی می‌باشد و در موارد بی‌خوابی نیز استفاده می‌شود"));
        pills.add(new Pill(53, MainActivity.getGlobal().getResources().getString(R.string.pill53), "در درمان بی‌خوابی استفاده می‌شود و دارای اثرات ضد اضطرابی، آرام‌بخش، ضد تشنجی و شل‌کننده عضلانی می‌باشد"));
        pills.add(new Pill(54, MainActivity.getGlobal().getResources().getString(R.string.pill54), "ضد افسردگی است."));
        pills.add(new Pill(55, MainActivity.getGlobal().getResources().getString(R.string.pill55), "ضد افسردگی است."));
        pills.add(new Pill(56, MainActivity.getGlobal().getResources().getString(R.string.pill56), "ضد افسردگی‌های سه حلقه‌ای است."));
        pills.add(new Pill(57, MainActivity.getGlobal().getResources().getString(R.string.pill57), "ضد افسردگی‌های سه حلقه‌ای است."));
        pills.add(new Pill(58, MainActivity.getGlobal().getResources().getString(R.string.pill58), "در درمان کهیر، سرفه، تهوع و استفراغ ناشی از مسافرت یا حرکت، به عنوان یک خواب‌آور ملایم و مسکن آرام به کار می‌رود"));
        pills.add(new Pill(59, MainActivity.getGlobal().getResources().getString(R.string.pill59), "در درمان سرگیجه، تهوع، بیماری مسافرت به‌کار برده می‌شود"));
        pills.add(new Pill(60, MainActivity.getGlobal().getResources().getString(R.string.pill60), "خواب‌آور است"));
        pills.add(new Pill(61, MainActivity.getGlobal().getResources().getString(R.string.pill61), "در کاهش اضطراب و بی‌خوابی بسیار مؤثر است"));
        pills.add(new Pill(62, MainActivity.getGlobal().getResources().getString(R.string.pill62), "خواب آور است"));
        pills.add(new Pill(63, MainActivity.getGlobal().getResources().getString(R.string.pill63), "خواب آور است"));
        pills.add(new Pill(64, MainActivity.getGlobal().getResources().getString(R.string.pill64), "خواب آور است"));
        pills.add(new Pill(65, MainActivity.getGlobal().getResources().getString(R.string.pill65), "برای درمان مشکل بی‌خوابی به کار می‌رود"));
        pills.add(new Pill(66, MainActivity.getGlobal().getResources().getString(R.string.pill66), "برای درمان انواع بی‌خوابی استفاده می‌شود"));
        pills.add(new Pill(67, MainActivity.getGlobal().getResources().getString(R.string.pill67), "آرام‌بخش‌ و خواب‌آور است"));
        pills.add(new Pill(68, MainActivity.getGlobal().getResources().getString(R.string.pill68), "ضد اضطراب است."));
        pills.add(new Pill(69, MainActivity.getGlobal().getResources().getString(R.string.pill69), "خواب‌آور و آرام‌بخش است"));
        pills.add(new Pill(70, MainActivity.getGlobal().getResources().getString(R.string.pill70), "برای تسکین درد و عوارض قاعدگی استفاده می‌شود"));

        // The returned list holds exactly 70 entries only on the first call for this instance.
        return pills;
    }

}
