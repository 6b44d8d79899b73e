/*
 * Holds a list of pathItem values given at construction; getItems returns that same list
 * reference.
 */
package com.rallatia.liom._Core.requset.Steps;

import java.util.List;

public class ListPath {
    List<pathItem> items;

    public ListPath(List<pathItem> items) {
        this.items = items;
    }

    public List<pathItem> getItems() {
        return items;
    }
}
