/*
 * Holds a mutable list of Event objects that starts empty. getList returns the live list, so edits
 * through it change this object. setEventList replaces the list outright and accepts null.
 */
package com.rallatia.liom._Core.respons.Events;

import java.util.ArrayList;
import java.util.List;

public class EventList {
    public List<Event> list = new ArrayList<>();

    public EventList() {
    }

    public List<Event> getList() {
        return list;
    }

    public void setEventList(List<Event> list) {
        this.list = list;
    }
}
