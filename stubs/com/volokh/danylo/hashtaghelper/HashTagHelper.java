// Stand-in for HashTagHelper by Danylo Volokh (not served by any registry), own code: colours the
// '#' words of a TextView, makes them clickable and lists them.
package com.volokh.danylo.hashtaghelper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class HashTagHelper {

    public interface OnHashTagClickListener {
        void onHashTagClicked(String hashTag);
    }

    public static final class Creator {
        /**
         * additionalSymbols may appear inside a tag besides letters and digits.
         */
        public static HashTagHelper create(int color, OnHashTagClickListener listener, char... additionalSymbols) {
            return new HashTagHelper(color, listener, additionalSymbols);
        }
    }

    private final int color;
    private final OnHashTagClickListener listener;
    private final String symbols;
    private TextView textView;

    private HashTagHelper(int color, OnHashTagClickListener listener, char[] additionalSymbols) {
        this.color = color;
        this.listener = listener;
        this.symbols = new String(additionalSymbols);
    }

    /**
     * Colours only the text present at this call and can be called again, whereas the
     * HashTagHelper library adds a TextWatcher that re-colours tags as the text changes and throws
     * when one helper is given a second TextView.
     */
    public void handle(TextView textView) {
        this.textView = textView;
        SpannableString text = new SpannableString(textView.getText());
        for (int[] tag : tags(text)) {
            String name = text.subSequence(tag[0] + 1, tag[1]).toString();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null)
                        listener.onHashTagClicked(name);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(color);
                }
            }, tag[0], tag[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
    }

    /**
     * The tags of the handled text, without their '#'.
     */
    public List<String> getAllHashTags() {
        List<String> all = new ArrayList<>();
        CharSequence text = textView.getText();
        for (int[] tag : tags(text))
            all.add(text.subSequence(tag[0] + 1, tag[1]).toString());
        return all;
    }

    // start (at '#') and end of each tag
    private List<int[]> tags(CharSequence text) {
        List<int[]> found = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != '#')
                continue;
            int end = i + 1;
            while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || symbols.indexOf(text.charAt(end)) >= 0))
                end++;
            if (end > i + 1)
                found.add(new int[]{i, end});
            i = end - 1;
        }
        return found;
    }
}
