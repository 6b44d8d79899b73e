/*
 * Wraps a list of Advices in data; no code here assigns it, so it reads null unless set from
 * outside.
 */
package com.rallatia.liom._Core.respons.Advice;

import java.util.List;

public class AdviceResults {
    List<Advices> data ;

    public List<Advices> getData() {
        return data;
    }
}
