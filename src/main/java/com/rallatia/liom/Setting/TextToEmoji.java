/*
 * Replaces every occurrence of each text smiley with its emoji, one table row at a time in table
 * order.
 */
package com.rallatia.liom.Setting;

/** Text smileys to emoji. */
public class TextToEmoji {
    private static final String[][] SMILEYS = {{":D", "😁"}, {":)", "😊"}, {";)", "😉"}, {":(", "😔"},
            {":*", "😘"}, {"<3", "❤️"}, {":P", "😋"}};

    public String ConvertText(String text) {
        for (String[] s : SMILEYS) text = text.replace(s[0], s[1]);
        return text;
    }
}
