package com.rallatia.liom.Main.Data.EntertainmentNew.Category;

import android.content.Context;
import android.widget.ImageView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;

public class RelItemCategory extends CustomRel {
    Setting setting = new Setting();

    public RelItemCategory(Context context) {
        super(context,R.layout.rel_item_package_video);
    }

    /**
     * Loads the category's second icon with a placeholder and sets the tap action. A tap opens
     * FragChildCategoryEntertainment for this category when a network is available or
     * DataBaseAccess reports the category is cached for its type. Otherwise it shows a connection
     * error message box.
     */
    public void onStartCat(CatObject catObject) {
        setting.LoadImageWhitoutSize(getContext(), (ImageView)findViewById(R.id.card), catObject.getIcon_2(), R.drawable.place_holder_b);
        setOnClickListener(view -> {
            Setting.HideKeyBoard();
            DataBaseAccess acces_db = new DataBaseAccess();
            if (Setting.isNetworkConnect() || acces_db.CheckExistsCatInDB(getContext(), catObject.getType(), catObject.getId()))
                MainActivity.getGlobal().FinishFragStartFrag(new FragChildCategoryEntertainment().setCatItem(catObject).setBack(""));
            else
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        });
    }
}
