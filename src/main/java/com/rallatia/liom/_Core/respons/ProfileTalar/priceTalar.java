package com.rallatia.liom._Core.respons.ProfileTalar;

/**
 * The price of one paid profile item, by item name ("bio", "header"...), as "unit-amount".
 */
public class priceTalar {
    String name, value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
