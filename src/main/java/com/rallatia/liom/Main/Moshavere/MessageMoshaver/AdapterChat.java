/*
 * Feeds the consultation chat `RecyclerView` by choosing a row type from each item's view type.
 * Type 2 builds a voice row; any other value builds a text row. The user's avatar drawable is
 * resolved once in the constructor and passed to every voice row. `setList` must supply a list
 * before the view asks for counts or types, since the list starts unset.
 */
package com.rallatia.liom.Main.Moshavere.MessageMoshaver;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.VoiceChat.IPlayVoice;
import com.rallatia.liom.VoiceChat.Voice.RelItemVoice;
import com.rallatia.liom._Core.requset.Moshavere.doctor;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Moshavere.moshaverMessageResult;
import com.rallatia.liom._Core.respons.Moshavere.moshaver_messgae_item;
import com.rallatia.liom._Core.updateMyData;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.List;

public class AdapterChat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<moshaver_messgae_item> list;
    /**
     * Avatar catalog loaded once when the adapter is built.
     */
    List<avatar_list> avatar_lists = new OffLineData().ForumAvatars();
     moshaverMessageResult moshaverMessageResult;
     private IPlayVoice iPlayVoice;

    private com.rallatia.liom._Core.requset.Moshavere.doctor doctor;
    private int status;
    private updateMyData updateMyData;
    /**
     * Drawable id of the user's avatar; it stays 0 when no catalog entry matches the stored avatar
     * id.
     */
    private int userImage;

    public AdapterChat(com.rallatia.liom._Core.respons.Moshavere.moshaverMessageResult moshaverMessageResult, IPlayVoice iPlayVoice, com.rallatia.liom._Core.requset.Moshavere.doctor doctor, int status, updateMyData updateMyData) {
        this.moshaverMessageResult = moshaverMessageResult;
        this.iPlayVoice = iPlayVoice;
        this.doctor = doctor;
        this.status = status;
        this.updateMyData = updateMyData;
        // Both sides are parsed as integers, so type "07" matches stored id "7". The last match
        // wins. A non-numeric value throws `NumberFormatException`.
        for (int i = 0; i<avatar_lists.size(); i++){
            if (Integer.parseInt(avatar_lists.get(i).getType())==Integer.parseInt(mLocalData.getAvatarID(MainActivity.getGlobal())))
                userImage = avatar_lists.get(i).getImage();
        }

    }

    /**
     * Only swaps the reference and does not notify observers, so the caller must trigger a
     * refresh.
     */
    public void setList(List<moshaver_messgae_item> list) {
        this.list = list;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 2 gets a voice row; every other value falls through to a text row.
        if (viewType==2 )
            return new VoiceViewHolder( new RelItemVoice(parent.getContext(),iPlayVoice,userImage,doctor));
        else
            return new TextViewHolder(new RelItemMessageMoshaver(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Voice rows receive the whole list and its size. Text rows also get the update callback,
        // the doctor and the status.
        if (holder.getItemViewType()==2)
        ((RelItemVoice)holder.itemView).onStart(list,position,list.size());
        else
        ((RelItemMessageMoshaver) holder.itemView).onStart(list.get(position),position,list,updateMyData,doctor,status);
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Neither holder keeps its own fields; binding works by casting `itemView` back to the row
     * view.
     */
    public static class VoiceViewHolder extends RecyclerView.ViewHolder {

        public VoiceViewHolder(RelItemVoice itemView  ) {
            super(itemView);

        }
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {

        public TextViewHolder(View itemView) {
            super(itemView);

        }
    }



}
