/*
 * Round-trips local data through the sync screen. Rows are written to the database, synced, then
 * deleted, and a second sync must bring them back without duplicates and without dropping rows
 * made on the phone. sync opens FragProccess and waits for FragMain, the page the process ends on.
 */
package com.rallatia.liom.Other.Sync;

import static com.rallatia.liom.Other.OtherApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.requset.Sycn.TODO.TODO;
import com.rallatia.liom._Core.respons.Events.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SyncTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    private void sync() throws InterruptedException {
        open(new FragProccess());
        // Uses a wait of 60 instead of the default that until takes elsewhere.
        until(() -> page() instanceof FragMain, 60);
    }

    @Test
    public void eventsSyncedUpComeBackOnAFreshInstall() throws Exception {
        String today = DateManager.getTodayDateForNotif(true), id = DateManager.getTodayDateForNotif(false);
        mDataBase db = new mDataBase(activity);
        db.createDB();
        // _ColDate gets today converted by Setting.toMiladi and then Setting.toOrganizeDate, next
        // to the plain ColDate.
        db.getWritableDatabase().execSQL("INSERT INTO tbl_Events (ColID, ColDate, _ColDate, ColWater, ColWeight, ColNote) VALUES (?, ?, ?, '5', '58.5', 'خوب')",
                new Object[]{id, today, Setting.toOrganizeDate(Setting.toMiladi(today))});
        db.close();
        sync();

        // a fresh install of the same user: nothing stored on the phone
        db = new mDataBase(activity);
        db.getWritableDatabase().execSQL("DELETE FROM tbl_Events");
        db.close();
        sync();
        List<Event> events = new ArrayList<>();
        // An empty id with a list collects the stored events; exactly one must come back, so the
        // restored row is not doubled.
        new DataBaseAccess().setEvents(activity, new Event(), "", events);
        assertEquals(1, events.size());
        assertEquals("5", events.get(0).getWater());
        assertEquals("58.5", events.get(0).getWeight());
        // Only the part of the date before the first '/' is compared.
        assertTrue(events.get(0).getDate().startsWith(today.split("/")[0]));
    }

    @Test
    public void aServerTodoIsKeptBesideAnotherOfTheSameDay() throws Exception {
        String today = DateManager.getTodayDateForNotif(true);
        mDataBase db = new mDataBase(activity);
        db.createDB();
        db.getWritableDatabase().execSQL("INSERT INTO tbl_Events_todo (ColID, ColDate, ColTODOState, ColtodoTExt) VALUES (2, ?, 0, 'خرید')", new Object[]{today});
        db.close();
        sync();

        // a fresh install of the same user, who notes another todo for today before the sync
        db = new mDataBase(activity);
        db.getWritableDatabase().execSQL("DELETE FROM tbl_Events_todo");
        db.getWritableDatabase().execSQL("INSERT INTO tbl_Events_todo (ColID, ColDate, ColTODOState, ColtodoTExt) VALUES (1, ?, 0, 'ورزش')", new Object[]{today});
        db.close();
        sync();
        List<TODO> todos = new ArrayList<>();
        new DataBaseAccess().setTodoList(activity, todos, "searchByTitle");
        assertEquals(2, todos.size());
    }
}
