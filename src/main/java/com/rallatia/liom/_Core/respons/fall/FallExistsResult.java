/*
 * Holds a flat set of flags and values: success states, a news count, an Instagram handle, a
 * suggestion item, a default forum and activity flags. Only getters are declared, and no
 * constructor or setter assigns the package-private fields, so their values must come from outside
 * these methods.
 */
package com.rallatia.liom._Core.respons.fall;

public class FallExistsResult {
    boolean success_fal ;
    boolean success ;
    int news ;
    String instagram ;
    SuggestItem suggest;
    int defaultForum;
    boolean help_active ;
    boolean package_active ;
    boolean appID ;

    public boolean isSuccess_fal() {
        return success_fal;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isHelp_active() {
        return help_active;
    }

    public boolean isPackage_active() {
        return package_active;
    }

    public boolean isAppID() {
        return appID;
    }

    public int getNews() {
        return news;
    }

    public String getInstagram() {
        return instagram;
    }

    public SuggestItem getSuggest() {
        return suggest;
    }

    public int getDefaultForum() {
        return defaultForum;
    }
}
