package com.rallatia.liom._Core.respons.Forum;

import java.io.Serializable;

/**
 * An in-feed card: an ad (banner, text, action link) or, with an owner, a suggested post.
 */
public class Ads implements Serializable {
    owner_info ownerInfo;
    String action = "", text = "", banner = "";

    public owner_info getOwnerInfo() {
        return ownerInfo;
    }

    public String getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

    public String getBanner() {
        return banner;
    }
}
