package com.rallatia.liom._Core.respons.Moshavere;

import java.util.List;

/**
 * Answer of help/getListHelp: the user's questions.
 */
public class ticketResult {
    List<ticket_item> list;

    public List<ticket_item> getList() {
        return list;
    }
}
