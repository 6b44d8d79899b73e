/*
 * Holds one shared list of UserDataModel; getGlobal returns the stored instance, or, when none is
 * stored, builds one whose constructor registers it as the global.
 */
package com.rallatia.liom.Main.Forum;

import com.rallatia.liom.Main.Forum.UserPost.UserDataModel;

import java.util.ArrayList;
import java.util.List;

public class UserDataSingleton {

    List<UserDataModel> userDataModels = new ArrayList<>();

    //Singleton-----------------------------------------------------------
    private static UserDataSingleton global ;

    public static void setGlobal(UserDataSingleton global) {
        UserDataSingleton.global = global;
    }
    public static UserDataSingleton getGlobal() {
        return (global == null ? new UserDataSingleton() : global);
    }
    private UserDataSingleton() {
        UserDataSingleton.global = this;
    }

    public List<UserDataModel> getUserDataModels() {
        return userDataModels;
    }

}
