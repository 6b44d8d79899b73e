/*
 * Declares callbacks to select a pill at a list position with its id, name, insert flag and
 * object, or to cancel one.
 */
package com.rallatia.liom.Main.Calander.PillsSelection;

import com.rallatia.liom._Core.respons.Events.Pill;

public interface ISelectionPill {
    void SelectionPills(int position, int id, String name, boolean shouldInsertToDB, Pill pill);

    void cancelPills(int position);
}
