package com.rallatia.liom._Core.requset.Sycn.REMINDER;

import com.rallatia.liom._Core.respons.Reminders.ReminderData;

import java.util.List;

/**
 * The custom reminders sent to and returned by reminder/syncReminder2.
 */
public class REMINDER {
    List<ReminderData> list;

    public List<ReminderData> getList() {
        return list;
    }

    public void setList(List<ReminderData> list) {
        this.list = list;
    }
}
