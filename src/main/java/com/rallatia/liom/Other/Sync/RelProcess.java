/*
 * Row view for one sync step whose look follows the step's change state: 0 shows a progress
 * indicator, 1 a green tick and 2 a dimmed row. Binding also hands the adapter to the fragment.
 * For a state-0 step not yet started, it calls the fragment method matching the step's tag and
 * scrolls the list to that position. A static weak set shared by all rows records started steps
 * across rebinds.
 */
package com.rallatia.liom.Other.Sync;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class RelProcess extends RelativeLayout {
    Setting setting = new Setting();
    RelativeLayout.LayoutParams params;
    /**
     * Keys are held weakly, so a step drops out once nothing else references it. add returns false
     * for a step already present, which is what guards the start.
     */
    private static final Set<ModeProcess> startedSteps = Collections.newSetFromMap(new WeakHashMap<ModeProcess, Boolean>());
    public RelProcess(Context context) {
        super(context);
        ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rel_process, this, true);
    }

        /**
         * Binding styles the row and also starts the work of a state-0 step. Binding repeats on
         * recycling and on notifyD, so each step entry is started only on its first bind at 0.
         */
        public void onStart(ModeProcess model, FragProccess fragProccess, AdapterProcess adapterProcess, int position) {
            ((TextView) findViewById(R.id.txtProcess)).setText(model.getTxt());
            sendReq(model);
            fragProccess.setAdapterProcess(adapterProcess);
          // Reads the step at the same position from the fragment's own list, not the bound model,
          // for both the state check and the tag dispatch.
          if (fragProccess.modeProcessList.get(position).getChangeState() == 0
                  && startedSteps.add(fragProccess.modeProcessList.get(position))) {
              // Tags are matched in order; any tag not listed is passed as it is to Hobbies.
              if (fragProccess.modeProcessList.get(position).getTag().equals("userInfo"))    fragProccess.UserInfo();
              else if (fragProccess.modeProcessList.get(position).getTag().equals("pills")) fragProccess.Pills();
              else if (fragProccess.modeProcessList.get(position).getTag().equals("todo"))    fragProccess.TODO();
              else if (fragProccess.modeProcessList.get(position).getTag().equals("reminder")) fragProccess.REMINDER();
              else if (fragProccess.modeProcessList.get(position).getTag().equals("event")) fragProccess.Events();
              else if (fragProccess.modeProcessList.get(position).getTag().equals("sign")) fragProccess.SIGN();
              else if (fragProccess.modeProcessList.get(position).getTag().equals("report")) fragProccess.REPORT();
              else fragProccess.Hobbies(fragProccess.modeProcessList.get(position).getTag());
              fragProccess.smoothRecyclerViewToBottom(position);
          }


        }

    public void sendReq(ModeProcess model)
    {
        // Values other than 0, 1 and 2 restyle nothing, so a recycled row keeps its previous look.
        switch (model.getChangeState())
        {
            // In progress: 10sdp side margins, a transparent image backdrop, no icon and full
            // opacity, with the progress indicator shown.
            case 0 : setBack(R.attr.process,0,0,Color.parseColor("#00000000"),R.attr.DrakBlueWhite,1.0f);
                changeState((int) getContext().getResources().getDimension(R.dimen._10sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),true) ; break;

            // Done: a translucent green tint on the icon, a green background with a white backdrop
            // behind the tick, 30sdp margins and 0.7 opacity.
            case 1 :  ((ImageView)findViewById(R.id.imgProcess)).setColorFilter(Color.parseColor("#3317bd79"));
                     setBack(R.attr.green, 0,R.drawable.ic_tick,Color.parseColor("#FFFFFF"),R.attr.whiteBlue,0.7f);
                    changeState((int) getContext().getResources().getDimension(R.dimen._30sdp), (int) getContext().getResources().getDimension(R.dimen._30sdp),false) ; break;

            // Pending: the image stroke and the text use the same theme colour, there is no icon,
            // and opacity is 0.6.
            case 2 :    setBack(R.attr.process, R.attr.DrakBlueWhite,0,0,R.attr.DrakBlueWhite,0.6f);
                changeState((int) getContext().getResources().getDimension(R.dimen._30sdp), (int) getContext().getResources().getDimension(R.dimen._30sdp),false); break;
        }

    }

    public void changeState(int start, int end, boolean isProsess)
    {
        // Rebuilds the params on each call with a fixed 35sdp height and 5sdp top margin, so only
        // the side margins vary.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)getContext().getResources().getDimension(R.dimen._35sdp));
        params.setMargins(start, (int)getContext().getResources().getDimension(R.dimen._5sdp), end,0);
        findViewById(R.id.relItems).setLayoutParams(params);
        if (isProsess)
        {
            findViewById(R.id.progress).setVisibility(VISIBLE);
            findViewById(R.id.imgProcess).setVisibility(GONE);

        }else {
            findViewById(R.id.progress).setVisibility(GONE);
            findViewById(R.id.imgProcess).setVisibility(VISIBLE);

        }
    }

    /**
     * backColor, stroke and color are theme attributes resolved through Setting; imgBltColor is a
     * colour value used directly as the icon backdrop fill.
     */
    public void setBack(int backColor, int stroke , int imgBelt,int imgBltColor, int color, float iAlpha)
    {
        findViewById(R.id.relItems)
                .setBackground( setting.setBackGradiantFullRad(getContext(), setting.setColorWithAttrs(getContext(), backColor),
                        setting.setColorWithAttrs(getContext(), backColor),
                        getContext().getResources().getDimension(R.dimen._10sdp)));

        findViewById(R.id.imgProcess).setBackground( setting.setBackWithStroke(getContext(), imgBltColor, setting.setColorWithAttrs(getContext(), stroke),
                getContext().getResources().getDimension(R.dimen._50sdp)));

        ((ImageView) findViewById(R.id.imgProcess)).setImageResource(imgBelt);
        ((TextView) findViewById(R.id.txtProcess)).setTextColor(setting.setColorWithAttrs(getContext(),color));
        findViewById(R.id.relItems).setAlpha(iAlpha);
    }

}
