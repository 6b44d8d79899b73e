package com.rallatia.liom._Core.respons.Quest;

import java.util.List;

/**
 * Answer of help/getFormQuestion: a topic's questions.
 */
public class quetsResult {
    List<quest_item> list;

    public List<quest_item> getList() {
        return list;
    }
}
