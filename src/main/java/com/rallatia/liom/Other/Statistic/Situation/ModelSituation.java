/*
 * Holds the data for one statistics situation item, filled in one of two ways. One way is a value
 * TextView with a drawable resource id. The other is advice and article text, a tab view, a title,
 * a deep link, an image resource id and extra text. Fields that the chosen constructor does not
 * set stay null or 0. The getters and setters store and return values without checks.
 */
package com.rallatia.liom.Other.Statistic.Situation;

import android.widget.TextView;

public class ModelSituation {



    String txtTodayAdvice;
    String txtArticle;
    /**
     * Holds a view object rather than text, so the model keeps a reference to that view.
     */
    TextView tab;
    String txtTitle;
    String deepLink;
    int img;
    int textValueDrawable;
    String moreTxt;
    TextView value;

    /**
     * Sets only the value view and drawable id, so every text field, tab and deepLink stays null
     * and img stays 0.
     */
    public ModelSituation(TextView value, int textValueDrawable) {
        this.value = value;
        this.textValueDrawable = textValueDrawable;
    }

    /**
     * value stays null and textValueDrawable stays 0 with this constructor.
     */
    public ModelSituation(String txtTodayAdvice, String txtArticle, TextView tab, String txtTitle, String deepLink, int img, String moreTxt) {
        this.txtTodayAdvice = txtTodayAdvice;
        this.txtArticle = txtArticle;
        this.tab = tab;
        this.txtTitle = txtTitle;
        this.deepLink = deepLink;
        this.img = img;
        this.moreTxt = moreTxt;
    }

    public TextView getValue() {
        return value;
    }

    public void setValue(TextView value) {
        this.value = value;
    }

    public String getTxtTodayAdvice() {
        return txtTodayAdvice;
    }

    public void setTxtTodayAdvice(String txtTodayAdvice) {
        this.txtTodayAdvice = txtTodayAdvice;
    }

    public String getTxtArticle() {
        return txtArticle;
    }

    public void setTxtArticle(String txtArticle) {
        this.txtArticle = txtArticle;
    }

    public TextView getTab() {
        return tab;
    }

    public void setTab(TextView tab) {
        this.tab = tab;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getMoreTxt() {
        return moreTxt;
    }

    public void setMoreTxt(String moreTxt) {
        this.moreTxt = moreTxt;
    }
}
