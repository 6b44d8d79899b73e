package com.rallatia.liom._Core.DB.reoprtModel;

/**
 * A reportStatsTBL row: one statistic (type and value) of the report whose id is _id.
 */
public class ReportsData {
    private int id, _id;
    private String type, value = "0";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
