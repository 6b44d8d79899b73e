/*
 * Models a pill with an id, name and description plus its picker state. The (id, name,
 * description) constructor leaves self false, while the (id, name, self) constructor leaves
 * description null.
 */
package com.rallatia.liom._Core.respons.Events;

/**
 * A pill of the pill list; self marks one the user typed in, click and insertedBefore its state in
 * the pill picker.
 */
public class Pill {
    int id;
    String name, description;
    /**
     * click and insertedBefore start false in every constructor and change only through their
     * setters. self has no setter, so it stays as the constructor fixed it.
     */
    boolean self, click, insertedBefore;

    public Pill() {
    }

    public Pill(int id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public Pill(int id, String name, boolean self) {
        this.id = id;
        this.name = name;
        this.self = self;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isInsertedBefore() {
        return insertedBefore;
    }

    public void setInsertedBefore(boolean insertedBefore) {
        this.insertedBefore = insertedBefore;
    }
}
