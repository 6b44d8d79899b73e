package com.rallatia.liom._OfflineData;

import com.rallatia.liom.Main.Moshavere.MoshavereList.ModelMoshavere;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.requset.overallItem;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline lists of consultation models, overall mood items and forum avatars,
 * with the methods that fill and return them.
 */
public class OffLineData {
/**
 * Each list lives as long as this object and starts empty. The methods below add to it rather than
 * replace it, so a second call on the same instance appends the entries again.
 */
List<ModelMoshavere> modelMoshaveres=new ArrayList<>();
    List<overallItem> overallItems=new ArrayList<>();
    List<avatar_list> avatarListTallar=new ArrayList<>();
    /**
     * Returns the field itself, not a copy, so a caller's changes show up in later calls. Ids run
     * 1 to 5 in insertion order, each with two hex color strings and an icon.
     */
    public List<ModelMoshavere> setOfflineMoshavere(){

        modelMoshaveres.add(new ModelMoshavere(1,"روانشناسی","#509cda","#bbdefa"
                , R.drawable.psyco_psyco));
        modelMoshaveres.add(new ModelMoshavere(2,"قاعدگی","#f66387","#ffcdd2"
                , R.drawable.psyco_period));
        modelMoshaveres.add(new ModelMoshavere(3,"تغذیه","#17bd79","#b2dfdc"
                , R.drawable.psyco_food));
        modelMoshaveres.add(new ModelMoshavere(4,"بارداری","#f39c12","#ffe0b2"
                , R.drawable.psyco_prag));
        modelMoshaveres.add(new ModelMoshavere(5,"رابطه جنسی","#8678e6","#d2c6ec"
                , R.drawable.psyco_sex));
        return modelMoshaveres;
    }
    /**
     * Ids run 1 to 7 in the same order as the drawables. A repeat call on one instance yields 14
     * items.
     */
    public List<overallItem> setOverallPicList(){
        overallItems.add(new overallItem(1,R.drawable.depresed));
        overallItems.add(new overallItem(2,R.drawable.anger));
        overallItems.add(new overallItem(3,R.drawable.sad));
        overallItems.add(new overallItem(4,R.drawable.happy));
        overallItems.add(new overallItem(5,R.drawable.tired));
        overallItems.add(new overallItem(6,R.drawable.sick));
        overallItems.add(new overallItem(7,R.drawable.emoji_relx));
        return overallItems;
    }
    /**
     * The last argument is a string id running "1" to "19" in list order. Every entry passes the
     * same 2 and "..".
     */
    public List<avatar_list> ForumAvatars(){
        avatarListTallar.add( new avatar_list(R.drawable.girl_circle_banafsh,2,"..","1"));

        avatarListTallar.add( new avatar_list(R.drawable.girl_circle_golden,2,"..","2"));

        avatarListTallar.add( new avatar_list(R.drawable.girl_d_circle_red,2,"..","3"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_d_cricle_white,2,"..","4"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_d_circle_yellow,2,"..","5"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_e_circle_banafsh,2,"..","6"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_e_circle_golden,2,"..","7"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_e_circle_red,2,"..","8"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_e_circle_white,2,"..","9"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_f_circle_banafsh,2,"..","10"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_f_circle_golden,2,"..","11"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_f_circle_red,2,"..","12"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_f_circle_white,2,"..","13"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_f_circle_yellow,2,"..","14"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_g_circle_banafsh,2,"..","15"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_g_circle_golden,2,"..","16"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_g_circle_red,2,"..","17"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_g_circle_white,2,"..","18"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_g_circle_yellow,2,"..","19"));
        return avatarListTallar;
    }

}
