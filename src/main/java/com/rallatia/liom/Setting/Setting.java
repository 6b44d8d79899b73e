package com.rallatia.liom.Setting;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Setting.CustomTimerPicker.TypefaceHelper;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.Events.Event;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * App-wide helpers: language and theme, fonts, drawables, images, lists, keyboard, sharing, timers
 * and the date rules (Shamsi "y/m/d", Miladi "y-m-d"; the pickers and today's date come from
 * DateManager).
 */
public class Setting extends DateManager {
    private CountDownTimer countDownTimer;
    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    public interface OnTextChange {
        void onChange(CharSequence changes);
    }

    public interface OnPageChange {
        void onChange(int position);
    }

    private static Context context() {
        return nValue.getGlobal().getContext();
    }

    /** Whether Integer.parseInt reads the text, as the sign-in code is sent. */
    public static boolean isParsableCode(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isEnLang() {
        return mLocalData.getLanguage(context()).equals("en");
    }

    public static boolean isDark() {
        return mLocalData.getDarkThemeStatus(context());
    }

    public static boolean isNetworkConnect() {
        NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getVersionName() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ---- dates ----

    /** The first three numbers of a date ("1402/1/5", "2023-03-21 10:00"), or null (also for year 0, "0000-00-00"). */
    static int[] parts(String date) {
        if (date == null) return null;
        String[] p = date.trim().split("[^0-9]+");
        int[] r = new int[3];
        int n = 0;
        for (String s : p) {
            if (s.isEmpty()) continue;
            r[n++] = Integer.parseInt(s);
            if (n == 3) return r[0] == 0 ? null : r;
        }
        return null;
    }

    private static int miladiDay(String date) {
        int[] g = parts(date);
        if (g == null) throw new IllegalArgumentException("Not a date: " + date);
        return PersianDate.g2d(g[0], g[1], g[2]);
    }

    private static int shamsiDay(String date) {
        int[] j = parts(date);
        if (j == null) throw new IllegalArgumentException("Not a date: " + date);
        return PersianDate.j2d(j[0], j[1], j[2]);
    }

    /** Miladi "y-m-d" to Shamsi "y/m/d" (no padding); "" when the text holds no date. */
    public static String toShamsi(String miladi) {
        if (parts(miladi) == null) return "";
        int[] j = PersianDate.d2j(miladiDay(miladi));
        return j[0] + "/" + j[1] + "/" + j[2];
    }

    /** Shamsi "y/m/d" (or "y-m-d") to Miladi "y-m-d" (no padding); "" when the text holds no date. */
    public static String toMiladi(String shamsi) {
        if (parts(shamsi) == null) return "";
        int[] g = PersianDate.d2g(shamsiDay(shamsi));
        return g[0] + "-" + g[1] + "-" + g[2];
    }

    public static String toOrganizeDate(String date) {
        return toOrganizeDateStatic(date);
    }

    /** The padded date as digits only: "1402/1/5" gives "14020105". */
    public static String toOrganizeDateID(String date) {
        return toOrganizeDateStatic(date).replaceAll("[^0-9]", "");
    }

    /** The Miladi date days later (earlier when negative), as "yyyy-MM-dd"; "" for no date. A text that starts with
     *  a letter (Date.toString(), which the pickers pass) counts from today, as the pages' SimpleDateFormat counters do. */
    public static String counter(String date, int days) {
        if (date != null && date.matches("[A-Za-z].*")) date = DateManager.TodayMiladi(null);
        if (parts(date) == null) return "";
        int[] g = PersianDate.d2g(miladiDay(date) + days);
        return String.format(Locale.US, "%04d-%02d-%02d", g[0], g[1], g[2]);
    }

    /** Whole days between two Shamsi dates, in either order; 0 when one holds no date. */
    public static int dateDifference(String first, String second) {
        if (parts(first) == null || parts(second) == null) return 0;
        return Math.abs(shamsiDay(second) - shamsiDay(first));
    }

    /** Whole days between two Miladi dates, in either order. */
    public static int dateDifferenceMiladi(String first, String second) {
        return Math.abs(miladiDay(second) - miladiDay(first));
    }

    /** 0 when the Miladi dates are the same day, 1 when first is later, 2 when first is earlier. */
    public static int CompareTwoDateMiladi(String first, String second) {
        int a = miladiDay(first), b = miladiDay(second);
        return a == b ? 0 : a > b ? 1 : 2;
    }

    /** The Shamsi day before the given one, as "y/m/d". */
    public static String oneDayBefore(int year, int month, int day) {
        int[] j = PersianDate.d2j(PersianDate.j2d(year, month, day) - 1);
        return j[0] + "/" + j[1] + "/" + j[2];
    }

    /** A Miladi date written in Shamsi with weekday: "شنبه 5 فروردین 1402". */
    public static String getDayOfWeekWithYearShamsi(String miladi) {
        int d = miladiDay(miladi);
        int[] j = PersianDate.d2j(d);
        return PersianDate.DAY_NAMES[PersianDate.dayOfWeek(d)] + " " + j[2] + " " + DateShamsi.MONTHS[j[1] - 1] + " " + j[0];
    }

    /** Now as "yyyy-MM-dd-HH-mm-ss". */
    public static String getDateTime() {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.US, "%04d-%02d-%02d-%02d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    /**
     * When events has no weight, fills in the last weight recorded on or before date (Shamsi), or
     * the last one recorded at all when latest is set. eventList receives every stored day.
     */
    public static void setWeight(Context context, Event allEvents, List<Event> eventList, Event events, String date, boolean latest) {
        if (hasWeight(events)) return;
        eventList.clear();
        new DataBaseAccess().setEvents(context, allEvents, "", eventList);
        long limit = latest ? Long.MAX_VALUE : Long.parseLong(toOrganizeDateID(date)), best = -1;
        for (Event e : eventList) {
            if (!hasWeight(e) || parts(e.getDate()) == null) continue;
            long day = Long.parseLong(toOrganizeDateID(e.getDate()));
            if (day <= limit && day > best) {
                best = day;
                events.setWeight(e.getWeight());
            }
        }
    }

    private static boolean hasWeight(Event e) {
        return e.getWeight() != null && !e.getWeight().equals("") && !e.getWeight().equals("0");
    }

    // ---- text ----

    public static String[] textSeprator(String text, String separator) {
        return text.split(Pattern.quote(separator));
    }

    /** Persian and Arabic digits to ASCII digits. */
    public static String PersianToEnglish(String text) {
        StringBuilder b = new StringBuilder(text);
        for (int i = 0; i < b.length(); i++) {
            char c = b.charAt(i);
            if (c >= '۰' && c <= '۹') b.setCharAt(i, (char) ('0' + c - '۰'));
            else if (c >= '٠' && c <= '٩') b.setCharAt(i, (char) ('0' + c - '٠'));
        }
        return b.toString();
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour up. */
    public static String GetTimerString(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static void onEditTextChangeListener(EditText editText, OnTextChange listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onChange(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static void CopyTextInClipBoard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        MainActivity.getGlobal().startActivity(Intent.createChooser(intent, null));
    }

    /** Shares a picture of the activity's window with the text through the host. */
    public static void takeScreenshot(Context context, Activity activity, String text) {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        MainActivity.getGlobal().shareIconBitmap(bitmap, text == null ? "" : text);
    }

    // ---- fonts and colours ----

    private static String defaultFont() {
        return isEnLang() ? "poppins_light" : "dana_fa_num_regular";
    }

    /** The app font, from assets/fonts/dana_fa_num_regular.ttf (poppins_light.ttf in English). */
    public static void setTypeFace(TextView textView) {
        textView.setTypeface(TypefaceHelper.get(textView.getContext(), defaultFont()));
    }

    /** A font by name from assets/fonts/name.ttf; "dana" (or none) is the app font. */
    public static void setCustomFont(TextView textView, String font) {
        boolean app = font == null || font.equals("") || font.equals(AppFontManager.dana);
        textView.setTypeface(TypefaceHelper.get(textView.getContext(), app ? defaultFont() : font));
    }

    /** assets/fonts/iran_sans_bold.ttf */
    public static Typeface IranSensTypeBold(Context context) {
        return TypefaceHelper.get(context, "iran_sans_bold");
    }

    public static void changeSvgColor(Context context, ImageView imageView, int colorRes) {
        imageView.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
    }

    public static void setIconTinitColor(Context context, ImageView imageView, int colorRes) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }

    /** The colour a theme attribute stands for. */
    public static int setColorWithAttrs(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static void setNavigationColor(int colorRes) {
        MainActivity.getGlobal().getWindow().setNavigationBarColor(ContextCompat.getColor(MainActivity.getGlobal(), colorRes));
    }

    // ---- drawables: a colour of 0 is left out; corner radii run top-left, top-right, bottom-right, bottom-left ----

    private static GradientDrawable gradient(GradientDrawable.Orientation orientation, int[] colors, float... radii) {
        int[] given = new int[colors.length];
        int n = 0;
        for (int c : colors) if (c != 0) given[n++] = c;
        GradientDrawable d = new GradientDrawable();
        d.setOrientation(orientation);
        if (n > 1) d.setColors(Arrays.copyOf(given, n));
        else d.setColor(n == 1 ? given[0] : 0);
        if (radii.length == 1) d.setCornerRadius(radii[0]);
        else d.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        return d;
    }

    public static GradientDrawable setBackGradiantFullRad(Context context, int startColor, int endColor, float radius) {
        return gradient(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor}, radius);
    }

    public static GradientDrawable setBackGradiantFullRadTB(Context context, int topColor, int bottomColor, float radius) {
        return gradient(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor}, radius);
    }

    public static GradientDrawable setBackGradiantFullRadBT(Context context, int bottomColor, int topColor, float radius) {
        return gradient(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{bottomColor, topColor}, radius);
    }

    public static GradientDrawable setBackColor(int startColor, int endColor, float radius) {
        return setBackGradiantFullRad(null, startColor, endColor, radius);
    }

    public static GradientDrawable setBackGradiantWithRadiuse(int c1, int c2, int c3, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return gradient(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{c1, c2, c3}, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable setBackGradiantWithRadiuseTB(int c1, int c2, int c3, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return gradient(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{c1, c2, c3}, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable setBackGradiantWithRadiuseWithAngle(int c1, int c2, int c3, float topLeft, float topRight,
                                                                       float bottomRight, float bottomLeft, GradientDrawable.Orientation orientation) {
        return gradient(orientation, new int[]{c1, c2, c3}, topLeft, topRight, bottomRight, bottomLeft);
    }

    /** Filled with fillColor (0 for none) inside a 1dp line of strokeColor. */
    public static GradientDrawable setBackWithStroke(Context context, int fillColor, int strokeColor, float radius) {
        return setBackWithStrokeWith(context, fillColor, strokeColor, radius, 0);
    }

    /** As setBackWithStroke with the line width taken from a dimension resource. */
    public static GradientDrawable setBackWithStrokeWith(Context context, int fillColor, int strokeColor, float radius, int widthRes) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fillColor);
        d.setCornerRadius(radius);
        d.setStroke(widthRes == 0 ? Math.round(context.getResources().getDisplayMetrics().density)
                : context.getResources().getDimensionPixelSize(widthRes), strokeColor);
        return d;
    }

    public static GradientDrawable setCircle(Context context, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    // ---- images ----

    /** A drawable's id by its name, 0 when there is none. */
    public static int getImageId(String name, Context context) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void LoadImageWhitoutSize(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }

    public static void LoadImageWhitoutSizeNoPLace(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** The forum category's picture, drawable cat_id. */
    public static void setCatPic(Context context, int id, ImageView imageView) {
        imageView.setImageResource(getImageId("cat_" + id, context));
    }

    /** The forum category's banner, drawable cat_banner_id. */
    public static void setCatBanner(Context context, int id, ImageView imageView) {
        imageView.setImageResource(getImageId("cat_banner_" + id, context));
    }

    // ---- files ----

    /** Whether Download (or Downloads)/folder + id + format is on the device. */
    public static boolean isFilePresent(Hobbies_V2 model, String folder, String format) {
        String name = "/" + folder + model.getId() + format;
        return new File(Environment.getExternalStoragePublicDirectory("Download").getAbsolutePath() + name).exists()
                || new File(Environment.getExternalStoragePublicDirectory("Downloads").getAbsolutePath() + name).exists();
    }

    /** A media file's length in milliseconds, 0 when it cannot be read. */
    public static long getDurationOfMedia(Context context, String fileName) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(new File(fileName)));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // ---- animation and lists ----

    public static void OnAnimationEnd(Animation animation, IAnimationEnd end) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                end.TheEnd();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
    }

    /** Animates the next size and position changes inside the view (a plain view: inside its parent). */
    public static void TransitionResize(View view) {
        TransitionManager.beginDelayedTransition((ViewGroup) (view instanceof ViewGroup ? view : view.getParent()), new ChangeBounds());
    }

    public static void TransitionTransform(ViewGroup view, boolean reparent, int duration) {
        ChangeTransform transform = new ChangeTransform();
        transform.setReparent(reparent);
        transform.setDuration(duration);
        TransitionManager.beginDelayedTransition(view, transform);
    }

    public static void ViewPagerChanged(ViewPager viewPager, OnPageChange listener) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onChange(position);
            }
        });
    }

    private static void list(RecyclerView recyclerView, RecyclerView.Adapter adapter, RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public static void SetRecyclerAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        list(recyclerView, adapter, new LinearLayoutManager(recyclerView.getContext()));
    }

    public static void SetVerticalRecyclerAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        SetRecyclerAdapter(recyclerView, adapter);
    }

    /** A vertical list inside a CoordinatorLayout: the list does not scroll on its own. */
    public static void SetRecyclerAdapterCoordiante(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        SetRecyclerAdapter(recyclerView, adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public static void SetHorizaentalRecyclerAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        list(recyclerView, adapter, new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public static void SetGridRecyclerAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter, int columns) {
        list(recyclerView, adapter, new GridLayoutManager(recyclerView.getContext(), columns));
    }

    // ---- keyboard ----

    private static InputMethodManager keyboard(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void HideKeyBoard() {
        Activity host = MainActivity.getGlobal();
        View focus = host.getCurrentFocus();
        keyboard(host).hideSoftInputFromWindow((focus != null ? focus : host.getWindow().getDecorView()).getWindowToken(), 0);
    }

    public static void ShowKeyBoard(Context context) {
        keyboard(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /** True when the visible part of the window is a quarter or more shorter than the window. */
    public static boolean checkIsKeyboardOpen() {
        View root = MainActivity.getGlobal().getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return root.getHeight() - visible.height() > root.getHeight() / 4;
    }

    /** Scrolls the field into view when it takes the focus. */
    public static void OnScrollOnKeyBoard(EditText editText, ScrollView scrollView) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) scrollView.postDelayed(() -> scrollView.smoothScrollTo(0, editText.getBottom()), 300);
        });
    }

    // ---- timers (one per Setting instance) ----

    /** Counts seconds down to 0, telling the seconds left once a second. */
    public void countDownTimer(long seconds, CountDownEvent event) {
        removeCountDown();
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                event.onTick((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                event.onFinish();
            }
        }.start();
    }

    public void removeCountDown() {
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = null;
        timerHandler.removeCallbacksAndMessages(null);
    }

    /** Shows seconds left as text once a second from now, then finishes (at once for 0). */
    public void ShowTimer(long seconds, TimerEvent event) {
        Handler handler = timerHandler;
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            long left = seconds;

            @Override
            public void run() {
                if (left > 0) {
                    event.onTick(GetTimerString(left--));
                    handler.postDelayed(this, 1000);
                } else event.onFinish();
            }
        });
    }
}
