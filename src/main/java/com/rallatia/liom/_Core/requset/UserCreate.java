/*
 * Holds user fields set by one of three constructors, which differ in which of name, mobile,
 * length, last_time, cycle and code they fill; strings a constructor skips stay null.
 */
package com.rallatia.liom._Core.requset;

public class UserCreate {


    String mobile,name,length,last_time,cycle;
    /**
     * Stays 0 unless the three-argument constructor sets it.
     */
    int code;

    public UserCreate(String name,String mobile, String length, String last_time, String cycle) {
        this.name = name;
        this.mobile = mobile;
        this.length = length;
        this.last_time = last_time;
        this.cycle = cycle;
    }



    public UserCreate(String mobile, int code, String name) {
        this.mobile = mobile;
        this.code = code;
        this.name = name;
    }

    public UserCreate(String mobile){
        this.mobile = mobile;
    }
}
