/*
 * Holds state for a consultation that screens share through one global instance: the chosen item,
 * doctor and sub-list ids, form questions, ticket text, shop ids and price, a price-check flag and
 * the loaded messages. getGlobal returns the registered instance or builds a new one, which
 * registers itself in its constructor.
 */
package com.rallatia.liom.Main.Moshavere;

import com.rallatia.liom._Core.requset.Form.form_item;
import com.rallatia.liom._Core.respons.Moshavere.moshaver_messgae_item;

import java.util.ArrayList;
import java.util.List;

public class MoshavereSingleton {
    /**
     * Defaults to item 1 and doctor 0 until they are set.
     */
    int itemID = 1;
    int doctorID = 0;
    int subListID;
    /**
     * Has no setter; callers change this list through the reference that getQuest_items returns.
     */
    List<form_item> quest_items = new ArrayList<>();
    String ticketMessage = "";
    String ticketTitle = "";
    private int shopID;
    private int shopIdBz;
    private int shopPrice;
    boolean checkPrice;
    List<moshaver_messgae_item> moshavereMessages = new ArrayList<>();

    // singleton
    private static MoshavereSingleton global;

    /**
     * Replaces the registered instance; passing null makes the next getGlobal build a fresh
     * instance with default values.
     */
    public static void setGlobal(MoshavereSingleton global) {
        MoshavereSingleton.global = global;
    }

    /**
     * When none is registered, the private constructor stores the new instance in global, so later
     * calls return that same object.
     */
    public static MoshavereSingleton getGlobal() {
        if (global != null)
            return global;
        else
            return new MoshavereSingleton();
    }

    private MoshavereSingleton() {
        global = this;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public int getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(int doctorID) {
        this.doctorID = doctorID;
    }

    public int getSubListID() {
        return subListID;
    }

    public void setSubListID(int subListID) {
        this.subListID = subListID;
    }

    public List<form_item> getQuest_items() {
        return quest_items;
    }

    public String getTicketMessage() {
        return ticketMessage;
    }

    public void setTicketMessage(String ticketMessage) {
        this.ticketMessage = ticketMessage;
    }

    public String getTicketTitle() {
        return ticketTitle;
    }

    public void setTicketTitle(String ticketTitle) {
        this.ticketTitle = ticketTitle;
    }

    public int getShopID() {
        return shopID;
    }

    public void setShopID(int shopID) {
        this.shopID = shopID;
    }

    public void setShopIdBz(int shopIdBz) {
        this.shopIdBz = shopIdBz;
    }

    public int getShopIdBz() {
        return shopIdBz;
    }


    public int getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(int shopPrice) {
        this.shopPrice = shopPrice;
    }

    public List<moshaver_messgae_item> getMoshavereMessages() {
        return moshavereMessages;
    }

    /**
     * Swaps the list reference instead of copying items into the current list.
     */
    public void setMoshavereMessages(List<moshaver_messgae_item> moshavereMessages) {
        this.moshavereMessages = moshavereMessages;
    }

    public boolean isCheckPrice() {
        return checkPrice;
    }

    public void setCheckPrice(boolean checkPrice) {
        this.checkPrice = checkPrice;
    }
}
