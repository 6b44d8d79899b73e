/*
 * Picks one advice text to show without a network call. It loads the stored signs of five groups
 * and the offline advice list, collects the advice linked to those signs whose marital status fits
 * the user, shuffles the collection and returns the first text. With no sign-linked match it falls
 * back to all advice that fits the user's status, and with no advice at all it returns a fixed
 * message. modelList is a field that is never cleared, so a second call on the same instance also
 * draws from entries collected by the first.
 */
package com.rallatia.liom._OfflineData;

import android.content.Context;

import com.rallatia.liom.Main.Main.RecyclerMain.RecyclerModel;
import com.rallatia.liom.Other.Signs.ModelSign;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.respons.Advice.Advices;
import com.rallatia.liom._Core.respons.UserData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OfflineSuggestion {
    UserData userData;
    Context context;
    int section;

    List<Advices> advicesList = new ArrayList<>();
    List<RecyclerModel> modelList = new ArrayList<>();



    List<ModelSign>  beforePeriods = new ArrayList<>();
    List<ModelSign>  nowPeriods = new ArrayList<>();
    List<ModelSign>  signPsychics = new ArrayList<>();
    List<ModelSign>   Secretions = new ArrayList<>();
    List<ModelSign>   others = new ArrayList<>();
    String  married ;

    public OfflineSuggestion(Context context, UserData userData, int section) {
        this.context = context;
        this.section = section;
        this.userData = userData;
    }

    public String listSuggestion() {
        // Read once here and used as the filter by both ChooseSigns and checkIfEpmty, so it must
        // be set before either one runs.
        married = userData.getMarital_status();
        OffLineData offLineData = new OffLineData();
        advicesList = offLineData.adviceTexts() ;

        DataBaseAccess dataBaseAccess = new DataBaseAccess();

        // Each group is loaded by its type name, and groups that come back empty are skipped
        // below.
        dataBaseAccess.setNewSign(context, beforePeriods, "before", true);
        dataBaseAccess.setNewSign(context, nowPeriods, "now", true);
        dataBaseAccess.setNewSign(context, signPsychics, "psychic", true);
        dataBaseAccess.setNewSign(context, Secretions, "secretions", true);
        dataBaseAccess.setNewSign(context, others, "other", true);


        if (!beforePeriods.isEmpty()){
            ChooseSigns(beforePeriods);
        }
        if (!nowPeriods.isEmpty()){
            ChooseSigns(nowPeriods);
        }
        if (!signPsychics.isEmpty()){
            ChooseSigns(signPsychics);
        }
        if (!Secretions.isEmpty()){
            ChooseSigns(Secretions);
        }
        if (!others.isEmpty()){
            ChooseSigns(others);
        }

        // One entry is picked at random. Advice linked to several of the user's signs was added
        // once per link, so it is more likely to be picked.
        if (modelList.size()!=0){
            Collections.shuffle(modelList);
            return modelList.get(0).getDesc();
        }

        else if (advicesList.size()!=0){
            // Reached only when no stored sign matched any advice, so modelList is empty before
            // this fill.
            checkIfEpmty();
            Collections.shuffle(modelList);
            return modelList.get(0).getDesc();
        }
        else {
            return "هیچ دیتایی ثبت نشده";
        }

    }

    /**
     * Adds advice marked "single" or "married" only when that status equals the user's, and adds
     * advice with any other status regardless of the user.
     */
    private void checkIfEpmty() {
        for (int i = 0; i < advicesList.size(); i++) {
            if (advicesList.get(i).getMarital_status().equals("single")) {
                if (married.equals("single")) {
                    modelList.add(new RecyclerModel("توصیه امروز", advicesList.get(i).getText()));
                }
            } else if (advicesList.get(i).getMarital_status().equals("married")) {
                if (married.equals("married")) {
                    modelList.add(new RecyclerModel("توصیه امروز", advicesList.get(i).getText()));
                }
            } else {
                modelList.add(new RecyclerModel("توصیه امروز", advicesList.get(i).getText()));
            }

        }
    }

    /**
     * For every sign in the group and every advice that has a signs list, checks each listed id;
     * the entries are Strings parsed as ints, and -1 entries never match. Example: with sign ids 3
     * and 5 stored, and an advice listing "3", "-1" and "5" whose status is neither single nor
     * married, that advice's text is added twice.
     */
    private void ChooseSigns(List<ModelSign> modelSign) {
        for (int i = 0; i < modelSign.size(); i++) {
            for (int i1 = 0; i1 < advicesList.size(); i1++) {
                if (advicesList.get(i1).getSings() != null) {

                    for (int i2 = 0; i2 < advicesList.get(i1).getSings().size(); i2++) {

                        // Single-only advice is added on an id match only when the user is single,
                        // and the married branch mirrors this. Advice with any other status falls
                        // to the last branch and is added on any id match.
                        if (advicesList.get(i1).getMarital_status().equals("single") &&
                                Integer.parseInt((String) advicesList.get(i1).getSings().get(i2)) != -1 &&
                                modelSign.get(i).getId() == Integer.parseInt((String) advicesList.get(i1).getSings().get(i2))) {

                            if (married.equals("single")) {
                                modelList.add(new RecyclerModel("توصیه امروز", advicesList.get(i1).getText()));
                            }

                        } else if (advicesList.get(i1).getMarital_status().equals("married") &&
                                Integer.parseInt((String) advicesList.get(i1).getSings().get(i2)) != -1 &&
                                modelSign.get(i).getId() == Integer.parseInt((String) advicesList.get(i1).getSings().get(i2))
                        ) {
                            if (married.equals("married")) {
                                modelList.add(new RecyclerModel("توصیه امروز", advicesList.get(i1).getText()));
                            }

                        } else {
                            if (Integer.parseInt((String) advicesList.get(i1).getSings().get(i2)) != -1 &&
                                    modelSign.get(i).getId() == Integer.parseInt((String) advicesList.get(i1).getSings().get(i2))) {
                                modelList.add(new RecyclerModel("توصیه امروز", advicesList.get(i1).getText()));
                            }
                        }
                    }
                }
            }
        }
    }
}
