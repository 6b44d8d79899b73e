package com.rallatia.liom.Main.Main.SelectSuggest;

/**
 * One advice text with its comma-separated tags (level letters, the m/p flags, event and sign
 * codes), e.g. "r,25".
 */
public class SuggestModel {
    String text, type;

    public SuggestModel(String text, String type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    // true when tag is one of the comma-separated tags
    public boolean checkAdvance(String tag) {
        for (String t : type.split(","))
            if (t.trim().equals(tag)) return true;
        return false;
    }
}
