/*
 * Loads the tool items of one pager tab and shows them in a two-column grid. ThreadManager gets
 * two callbacks: the first fills hobbies and the second binds it to the RecyclerView, so the list
 * must be complete when the second runs. The first callback clears this tab's stored "tools" rows
 * once, then reads them back from the local database; if none come back it loads the built-in
 * offline list, saves every item and keeps only this tab's. Builds whose version name contains
 * "Google" also drop items linked to "#OMEN", "#STATISTICS" or "#GENDER".
 */
package com.rallatia.liom.Main.Tools.ToolsMain;

import android.content.ContentValues;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.Entertaiment.AdapterEItem;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.RtlGridLayoutManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.ThreadManage.ThreadManager;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.ArrayList;
import java.util.List;

public class FragChildTools extends CustomFragment {
    int tab;
    List<Hobbies_V2> hobbies  = new ArrayList<>();
    RecyclerView recyclerView ;
    AdapterEItem adapterEItem;

    @Override
    public void onCreateMyView() {
        // Set by AdapterToolsPager; getArguments() is null if the fragment was created without
        // that bundle.
        tab = getArguments().getInt("tab");


        new ThreadManager(() -> {

            // The flag is kept per tab: while it is false the tab's stored rows are wiped so they
            // are rebuilt from the offline list, and setting it true limits this to once per tab.
            if(mLocalData.isUpdateTools(parent.getContext() , tab)==false) {
                deleteTbl();
                mLocalData.setUpdateTools(parent.getContext() , true , tab);
            }
            hobbies.clear();

            new DataBaseAccess().setHobbiesV2FilterTab(getContext() ,  hobbies , getArguments().getInt("tab") , "tools" , true);
            // An empty read, for example right after deleteTbl, falls back to the offline list.
            if(hobbies.size()==0)
            {
                getOfflineToolsAndSaveInDB();
            }

            if(Setting.getVersionName().contains("Google"))
            {
                // After a removal, i-- makes the loop revisit the same index, because the next
                // item has shifted into it. For example, with three items and index 1 removed, the
                // old index 2 moves to 1 and is checked next.
                for (int i = 0 ; i<hobbies.size() ; i++)
                {

                    if(hobbies.get(i).getLink().equals("#OMEN") || hobbies.get(i).getLink().equals("#STATISTICS") || hobbies.get(i).getLink().equals("#GENDER"))
                    {
                        hobbies.remove(hobbies.get(i));
                        i--;
                    }
                }
            }

        } , () -> {
            recyclerView = parent.findViewById(R.id.recy_alphba);

            RtlGridLayoutManager rtlGridLayoutManager = new RtlGridLayoutManager(getContext() , 2);
            recyclerView.setLayoutManager(rtlGridLayoutManager);

            // The adapter gets whatever list the field refers to at this point, which may be the
            // new list built by getOfflineToolsAndSaveInDB.
            adapterEItem  = new AdapterEItem(hobbies , 8 , "");
            recyclerView.setAdapter(adapterEItem);
        });

    }

    private void getOfflineToolsAndSaveInDB() {
           hobbies.clear();
           // Replaces the field with a new list rather than filling the old one.
           hobbies = new OffLineData().toolsList(getArguments().getInt("tab"));
           // Items of both tabs are saved here, before the filter below, so the other tab's rows
           // are stored too.
           for (int i = 0 ; i < hobbies.size(); i++)
           {
               saveInDB(hobbies.get(i));
           }
           // toolsList holds the tools of both tabs
           hobbies.removeIf(hobby -> hobby.getTab() != tab);
    }

    @Override
    public int layout() {
        return R.layout.frag_child_tools;
    }

    /**
     * Removes only rows whose type is 'tools' and whose tag column equals this tab; the int tab is
     * concatenated as a bare number.
     */
    public void deleteTbl() {
        mDataBase mDataBase = new mDataBase(getContext());
        String sql = "DELETE FROM tbl_hobby_v2 WHERE " + mDataBase.ColType + " = " + "'tools' and " + mDataBase.ColTag +
                " = " + tab;

        mDataBase.getWritableDatabase().execSQL(sql);
        mDataBase.close();
    }

    /**
     * Insert-or-update keyed on the hobby id: a row with the same id is overwritten with every
     * column below.
     */
    public void saveInDB(Hobbies_V2 hobby) {
        mDataBase mDataBase = new mDataBase(getContext());
        mDataBase.createDB();

        ContentValues values = new ContentValues();
        values.put(mDataBase.ColID, hobby.getId());
        values.put(mDataBase.ColIimg, hobby.getImg());
        values.put(mDataBase.ColBookmark, hobby.getBookmark());
        values.put(mDataBase.ColPrice, hobby.getPrice());
        values.put(mDataBase.ColIsNew, hobby.getIsNew());
        values.put(mDataBase.ColIS_Buy, hobby.getBought());
        values.put(mDataBase.ColVip, hobby.getVip());
        values.put(mDataBase.ColTitle, hobby.getTitle());
        values.put(mDataBase.ColDesc, hobby.getText());
        values.put(mDataBase.ColLink, hobby.getLink());
        values.put(mDataBase.ColSImage, hobby.getImage());
        values.put(mDataBase.ColShare, hobby.getTextShare());
        values.put(mDataBase.ColType, hobby.getType());
        // The tab is stored in the tag column, the column that deleteTbl and the tab read filter
        // on.
        values.put(mDataBase.ColTag, hobby.getTab());
        values.put(mDataBase.ColNameOwner, hobby.getNameOwner());
        values.put(mDataBase.ColImgOwner, hobby.getImgOwner());
        values.put(mDataBase.ColshareText, hobby.getShareText());
        values.put(mDataBase.ColPreview, hobby.getPreview());
        values.put(mDataBase.ColOrder, hobby.getOrder());


        if (!mDataBase.checkIfExists("tbl_hobby_v2", mDataBase.ColID, hobby.getId() + "", -1)) {
            mDataBase.insert("tbl_hobby_v2", values, null);
            mDataBase.close();
        } else {
            mDataBase.update("tbl_hobby_v2", values, mDataBase.ColID, String.valueOf(hobby.getId()), null);
        }

        mDataBase.close();
    }
}
