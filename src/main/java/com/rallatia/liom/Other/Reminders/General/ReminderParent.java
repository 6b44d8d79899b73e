package com.rallatia.liom.Other.Reminders.General;

import com.rallatia.liom._Core.respons.Reminders.ReminderData;

/**
 * Host of the reminder pages: stores a reminder whose time or on/off state was changed.
 */
public interface ReminderParent {
    void timeSetSuccesfully(ReminderData data);
}
