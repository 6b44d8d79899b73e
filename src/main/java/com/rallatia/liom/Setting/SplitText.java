package com.rallatia.liom.Setting;

/** Number formatting for prices and counts. */
public class SplitText {

    /** Groups the digits in threes: "1234567" gives "1,234,567". */
    public static String GetOKPrice(String number) {
        StringBuilder b = new StringBuilder(number);
        int start = number.startsWith("-") ? 1 : 0;
        for (int i = b.length() - 3; i > start; i -= 3) b.insert(i, ',');
        return b.toString();
    }
}
