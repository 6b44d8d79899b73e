/*
 * Holds a list of StepItem values passed to the constructor; getItems returns that same reference,
 * not a copy.
 */
package com.rallatia.liom._Core.requset.Steps;

import java.util.List;

public class ListStep {
    List<StepItem> items;

    public ListStep(List<StepItem> items) {
        this.items = items;
    }

    public List<StepItem> getItems() {
        return items;
    }
}
