/*
 * Draws one text message in the consultation chat, as either the user's bubble or the consultant's
 * bubble. `onStart` fills the bubble through `setData` and then compares the item with the next
 * one in the list, showing an avatar only at the end of a run from the same sender. On the last
 * message, when it comes from the consultant, the row offers an end-conversation prompt.
 * Confirming that prompt in a message box calls `updateMyData.update()`. The first message, when
 * it comes from the user, shows a form link that clicks the activity's `relQuests` view. A status
 * of -1 hides the prompt, the form link and `relQuests`.
 */
package com.rallatia.liom.Main.Moshavere.MessageMoshaver;

import android.content.Context;
import android.graphics.Color;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.requset.Moshavere.doctor;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Moshavere.moshaver_messgae_item;
import com.rallatia.liom._Core.updateMyData;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.List;

public class RelItemMessageMoshaver extends RelativeLayout {
    Setting setting = new Setting();
    /**
     * Avatar catalog loaded per row in the constructor.
     */
    List<avatar_list> avatar_lists;

    public RelItemMessageMoshaver(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_item_message_moshaver, this, true);
        avatar_lists = new OffLineData().ForumAvatars();

    }

    public void onStart(moshaver_messgae_item item, int position, List<moshaver_messgae_item> list, updateMyData updateMyData,doctor doctor, int status) {
        // Inter-word justification is applied only on Android O and later; older versions keep the
        // default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ((TextView) findViewById(R.id.txtUser)).setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        setting.setTypeFace(((TextView) findViewById(R.id.txtMoshavere)));
        // `setData` runs first so that the visibility rules below can override the avatar it makes
        // visible.
        setData(item, doctor);
        // Example with the list user, user, consultant: position 0 hides its avatar, and position
        // 1 shows it because the next item is not from the user.
        if (position + 1 != list.size()) {
            if (list.get(position).getIsUser() == 1 && list.get(position + 1).getIsUser() == 1)
                findViewById(R.id.imgUser).setVisibility(View.INVISIBLE);
            else
                findViewById(R.id.imgUser).setVisibility(View.VISIBLE);

            // The same rule applies to the consultant's image across runs of consultant messages.
            if (list.get(position).getIsUser() == 0 && list.get(position + 1).getIsUser() == 0)
                findViewById(R.id.imgNews).setVisibility(View.INVISIBLE);
            else if (list.get(position).getIsUser() == 0 && list.get(position + 1).getIsUser() != 0) {
                findViewById(R.id.imgNews).setVisibility(VISIBLE);
            }

        } else {

            // Only a final message from the consultant gets the end-conversation prompt.
            if (list.get(position).getIsUser() == 0) {

                findViewById(R.id.txtEndConversation).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.txtEndConversation)).setText("آیا جوابت رو از دکتر گرفتی؟");
                // The same colour at both gradient ends gives a flat fill with a 10sdp corner
                // radius.
                findViewById(R.id.txtEndConversation).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#d95d5d"), Color.parseColor("#d95d5d"), getContext().getResources().getDimension(R.dimen._10sdp)));

                findViewById(R.id.txtEndConversation).setOnClickListener(v -> {
                    mAnimation.PressClick(v);
                    // The confirm button calls `update`, hides the prompt and closes the box. The
                    // other button only closes the box.
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", "عزیزم در صورت تایید دیگه نمیتونی برای این تیکت پیامی بفرستی", "تایید", getContext().getResources().getString(R.string.notNow), v1 -> {
                        mAnimation.PressClick(v1);
                        updateMyData.update();
                        findViewById(R.id.txtEndConversation).setVisibility(GONE);
                        MainActivity.getGlobal().HideMessageBox();
                    }, v1 -> {
                        mAnimation.PressClick(v1);
                        MainActivity.getGlobal().HideMessageBox();

                    }, "#FDAE50", R.drawable.yellow_alert));
                });

            }

        }
        // Set explicitly in both branches so that a reused row does not keep a stale form link.
        if (position==0 && item.getIsUser()==1)
            findViewById(R.id.relForm).setVisibility(VISIBLE);
        else
            findViewById(R.id.relForm).setVisibility(GONE);

        // Runs after the rules above so that status -1 overrides them. It also hides `relQuests`
        // on the activity, outside this row.
        if (status==-1){
            findViewById(R.id.txtEndConversation).setVisibility(GONE);
            findViewById(R.id.relForm).setVisibility(GONE);
            MainActivity.getGlobal().findViewById(R.id.relQuests).setVisibility(GONE);

        }
        // Forwards the click to the activity's `relQuests` view instead of handling the form here.
        findViewById(R.id.relForm).setOnClickListener(v -> {
            MainActivity.getGlobal().findViewById(R.id.relQuests).callOnClick();
        });
    }

    private void setData(moshaver_messgae_item item, doctor doctor) {
        if (item.getIsUser() == 1) {
            findViewById(R.id.imgUser).setVisibility(VISIBLE);
            // Avatar ids up to 19 map to bundled drawables from the catalog. Higher ids load a
            // remote image built from `getAvatarTallar`.
            if (Integer.parseInt(mLocalData.getAvatarID(getContext()))<=19){
                for (int i = 0; i<avatar_lists.size(); i++){
                    if (Integer.parseInt(avatar_lists.get(i).getType())==Integer.parseInt(mLocalData.getAvatarID(getContext())))
                        ((ImageView) findViewById(R.id.imgUser)).setImageResource(avatar_lists.get(i).getImage());
                }
            }else
                setting.LoadImageWhitoutSize(getContext(),((ImageView) findViewById(R.id.imgUser)),"https://media.example"+mLocalData.getAvatarTallar(getContext())+".jpg",R.drawable.place_holder_s);
            findViewById(R.id.relUser).setVisibility(View.VISIBLE);
            findViewById(R.id.relNews).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txtUser)).setText(item.getText());
            ((TextView) findViewById(R.id.txtUserTimeStamp)).setText(setting.toShamsi(item.getTimestamp().split(" ")[0]));
        } else {
            findViewById(R.id.relUser).setVisibility(View.GONE);
            findViewById(R.id.relNews).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtSupport)).setText(item.getText());
            ((TextView) findViewById(R.id.txtSupportTimeStamp)).setText(setting.toShamsi(item.getTimestamp().split(" ")[0]));
            // With a null `doctor`, the consultant image is left as it is. A null image path is
            // replaced by an empty string before loading.
            if (doctor!=null)
                setting.LoadImageWhitoutSize(getContext(), ((ImageView) findViewById(R.id.imgNews)), doctor.getImage() != null ? doctor.getImage() : "", R.drawable.place_holder_s);

        }
    }

}
