/*
 * Pairs a month string with a theme string, set once through the constructor.
 */
package com.rallatia.liom._Core.respons.fall;

public class SendMonth {
    String month ;
    String theme ;

    public SendMonth(String month ,String theme ) {
        this.month = month;
        this.theme = theme;
    }
}
