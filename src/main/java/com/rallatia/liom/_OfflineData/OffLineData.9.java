package com.rallatia.liom._OfflineData;
import com.rallatia.liom.Main.Tools.Books.ModelBookCategory;
import com.rallatia.liom.Main.Tools.wisheslist.wishesfragment.BookListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed text and lists built in code, with no storage or network access. Each call builds new
 * objects, so callers can change the returned lists without affecting later calls.
 */
public class OffLineData
{
    /**
     * Returns Persian step-by-step settings guides for auto start, background running and battery
     * saving, chosen by a short key. Keys are case-sensitive. Any other key, including an empty
     * one, gets the default guide. A null key throws NullPointerException, because a switch on a
     * String calls hashCode on it. This is an instance method, while the list builders below are
     * static.
     */
    public String getDifficult(String key)
    {
        String temp;

        switch (key) {
            case "xia":
                // Each guide is split into numbered blocks. A line such as ".1" starts a block,
                // and a blank line separates blocks. Steps inside a block are separate lines, and
                // some carry numbered sub-steps like "1)". Anything that splits or formats this
                // text depends on these markers.
                temp = ".1\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "قسمت برنامه‌ها رو انتخاب کن (app)\n" +
                        "حالا وارد مدیریت برنامه‌ها شو (manage app)\n" +
                        "لیوم رو انتخاب کن\n" +
                        "1) تیک شروع خودکار رو فعال کن (auto start)\n" +
                        "2) به قسمت سایر مجوز ها برو (other permission)\n" +
                        "آغاز در پس زمینه رو انتخاب کن (start in background)\n" +
                        "بعد تأیید و قبولش کن (accept)\n" +
                        "\n" +
                        ".2\n" +
                        "باطری و عملکرد رو انتخاب کن (battery & performance)\n" +
                        "محافظ باتری رو خاموش کن (battery saver)\n" +
                        "باتری و عملکرد رو انتخاب کن (battery & performance)\n" +
                        "محافظ باتری برنامه رو انتخاب کن (app battery saver)\n" +
                        "لیوم رو بدون محدودیت کن (unlimited)\n" +
                        "\n" +
                        ".3\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "قسمت برنامه‌ها رو انتخاب کن (app)\n" +
                        "حالا وارد مدیریت برنامه‌ها شو (manage app)\n" +
                        "بعد سایر مجوزها گزینه همه موارد رو قبول کن (other permissions)";

                break;
            case "hua":
                temp = ".1\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "حالا قسمت باتری رو انتخاب کن (battery)\n" +
                        "تو این قسمت راه اندازی رو انتخاب کن (app lunch)\n" +
                        "حالا لیوم رو غیرمجاز کن و بذار (run in background) فعال باشه\n" +
                        "\n" +
                        ".2\n" +
                        "به تنظیمات برو (setting)\n" +
                        "قسمت باتری رو انتخاب کن (battery)\n" +
                        "حالت ذخیره نیرو رو خاموش کن (power saving mode)\n" +
                        "\n" +
                        ".3\n" +
                        "به تنظیمات برو (setting)\n" +
                        "قسمت باتری رو انتخاب کن (battery)\n" +
                        "حالت ذخیره نیرو بیشتر رو خاموش کن (ultra power saving mode)\n" +
                        "\n" +
                        ".4\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "قسمت باتری رو انتخاب کن (battery)\n" +
                        "حالا قسمت بهینه ساز باتری رو انتخاب کن (optimize battery)\n" +
                        "بعد لیوم رو غیر مجاز کن";


                break;
            case "sam":
                temp = ".1\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "حالا قسمت مراقب دستگاه رو انتخاب کن (device care)\n" +
                        "روی سه نقطه بالای صفحه بزن\n" +
                        "پیشرفته رو انتخاب کن (advanced)\n" +
                        "1) بهینه سازی خودکار رو انتخاب و غیر فعال کن (auto optimizition)\n" +
                        "2) بهینه کردن تنظیمات رو غیرفعال کن (optimize setting)\n" +
                        "\n" +
                        ".2\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "حالا قسمت مراقب دستگاه رو انتخاب کن (device care)\n" +
                        "باتری رو انتخاب کن (battery)\n" +
                        "حالت نیرو رو انتخاب کن (power mode)\n" +
                        "1) حالت بهینه شده رو خاموش کن (optimized)\n" +
                        "2) ذخیره نیرو انطباقی رو خاموش کن (adaptive power saving)";

                break;
            // The default guide is close to the "sam" one, with two more blocks, so an
            // unrecognised key still gets a complete guide.
            default:
                temp = ".1\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "حالا قسمت مراقب دستگاه رو انتخاب کن (device care)\n" +
                        "بعد سه نقطه بالای صفحه رو انتخاب کن\n" +
                        "قسمت (advanced) رو انتخاب کن\n" +
                        "1) بهینه سازی خودکار رو خاموش کن (auto optimization)\n" +
                        "2) بهینه کردن تنظیمات رو خاموش کن (optimize setting)\n" +
                        "\n" +
                        ".2\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "حالا قسمت مراقب دستگاه رو انتخاب کن (device care)\n" +
                        "باتری رو انتخاب کن  (battery)\n" +
                        "حالت نیرو رو انتخاب کن (power mod)\n" +
                        "1) حالت بهینه شده رو خاموش کن (optimized)\n" +
                        "2) ذخیره نیرو انطباقی رو خاموش کن (adaptive power saving)\n" +
                        "\n" +
                        ".3\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "حالا قسمت مراقب دستگاه رو انتخاب کن (device care)\n" +
                        "باتری رو انتخاب کن (battery)\n" +
                        "مدیریت نیروی برنامه رو انتخاب کن (app power managment)\n" +
                        "1) برنامه‌های در حال خواب لیوم رو غیر فعال کن (sleeping apps)\n" +
                        "2) برنامه‌هایی که به خواب نمی‌روند لیوم را به قسمت افزودن برنامه اضافه کن (wont be to sleep apps that)\n" +
                        "3) باتری تطبیقی رو خاموش کن (adaptive baterry)\n" +
                        "\n" +
                        ".4\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "برنامه‌ها رو انتخاب کن (app)\n" +
                        "لیوم رو انتخاب کن\n" +
                        "باتری رو انتخاب کن (battery)\n" +
                        "1) فعالیت در پس زمینه رو روشن کن\n" +
                        "2) بهینه سازی رو انتخاب کن (optimize battery usage)\n" +
                        "از قسمت نوار بالای صفحه همه برنامه‌ها رو انتخاب کن\n" +
                        "لیوم رو غیر فعال کن";

                break;
        }
        return temp;
    }

    /**
     * Entries stay in the order they are added. The ids are not positions in the list, because 5
     * is skipped: id 6 sits at index 4, and id 11 sits at index 9 of 10 entries.
     */
    public static List<ModelBookCategory> getModelBookCategory() {
        List<ModelBookCategory> modelBookCategories = new ArrayList<>();

        modelBookCategories.add(new ModelBookCategory(1, "taghzieh", "", "سلامتی و تغذیه"));
        modelBookCategories.add(new ModelBookCategory(2, "teb_sonati", "", "طب سنتی"));
        modelBookCategories.add(new ModelBookCategory(3, "madarvabardari", "", "مادر و بارداری"));
        modelBookCategories.add(new ModelBookCategory(4, "farzand", "", "فرزند پروری"));
        modelBookCategories.add(new ModelBookCategory(6, "jensi", "", "مسائل جنسی و زناشویی"));
        modelBookCategories.add(new ModelBookCategory(7, "mazhabi", "", "مذهبی"));
        modelBookCategories.add(new ModelBookCategory(8, "roman", "", "رمان و داستانی"));
        modelBookCategories.add(new ModelBookCategory(9, "ravanshenasi", "", "روانشناسی"));
        modelBookCategories.add(new ModelBookCategory(10, "tarikhi", "", "تاریخی"));
        modelBookCategories.add(new ModelBookCategory(11, "falsafeh", "", "فلسفه"));

        return modelBookCategories;
    }

    /**
     * The bound is exclusive, so the loop yields 29 entries with ids 1 to 29. Each id equals its
     * index plus one.
     */
    public static List<BookListModel> getBookList() {
        List<BookListModel> bookListModels = new ArrayList<>();

        for (int i = 1; i < 30; i++) {
            BookListModel bookListModel = new BookListModel();
            bookListModel.setId(i);
            // The name and author strings start with a space before the Persian word, so entry 3
            // gets " کتاب 3". Trimming would change what is shown.
            bookListModel.setBookName(" کتاب "+i);
            bookListModel.setState(1);
            bookListModel.setType("+");
            // Every entry is given the same category "1", state 1, type "+", image name, summary
            // and URI, so only the id, name and author tell entries apart.
            bookListModel.setCat("1");
            bookListModel.setAuthorName(" نویسنده "+i);
            bookListModel.setImageResource("app_icon");
            bookListModel.setSummary("غذاهای سرشار از آهن مانند عدس احساس خستگی را از بین می‌برند و انرژی ما را افزایش می‌دهند");
            bookListModel.setBookUri("http://library.example/uploads/veronika_decides_to_die.pdf");
            bookListModels.add(bookListModel);
        }


        return bookListModels;
    }



}
