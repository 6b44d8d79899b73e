package com.rallatia.liom.Main.Calander.Events.Pages.TODO;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.rallatia.liom.Main.Calander.Events.Pages.RelList;
import com.rallatia.liom.Main.Calander.Events.RelEvents;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Statistic.EventsMethodes;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.requset.Sycn.TODO.TODO;
import com.rallatia.liom._Core.respons.Events.Event;

import java.util.List;

public class RelTodo_item extends RelativeLayout {
    /**
     * Theme attribute values resolved in the constructor; circle's resourceId supplies the check
     * icon's outline drawable once text is entered.
     */
    private TypedValue circle=new TypedValue(),txtColor=new TypedValue();
    TODO item;
    Setting setting=new Setting();
    /**
     * When non-null, check toggles are saved through the RelList and raise the day-events flag;
     * when null they go through EventsMethodes.
     */
    RelEvents mainParent;
    /**
     * A non-null event means todayID is computed in OnStart and the unchecked text colour stays
     * fixed regardless of theme.
     */
    Event events;
    /**
     * The whole list this row belongs to, passed unchanged to EventsMethodes.
     */
    List<TODO> itemList;
    /**
     * The first three pieces of date, split on "/", joined together; set only when events is
     * non-null.
     */
    String todayID;
    String date;

    /**
     * Inflates the row layout with this view as its root, keeps date for todayID and
     * EventsMethodes, restricts the characters allowed in the title field, and resolves the two
     * theme attributes.
     */
    public RelTodo_item(Context context, String date) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_events_todo_item,this,true);
        this.date=date;
        MainActivity.getGlobal().blcokCharacter((EditText) findViewById(R.id.txtTitle));
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.circleSormeGrayStroke, circle, true);
        theme.resolveAttribute(R.attr.DrakBlueWhite, txtColor, true);
    }

    public void OnStart(TODO item, RelList parent, RelEvents mainParent, Event events, List<TODO> itemList){
        this.item=item;
        this.mainParent=mainParent;
        this.events=events;
        this.itemList=itemList;
        // Needs date to split into at least three pieces; for example pieces "x", "y", "z" give
        // todayID "xyz".
        if(events!=null){
            String[] date=setting.textSeprator(this.date,"/");
            todayID=date[0]+date[1]+date[2];
        }
        // Placeholder rows show their title only as a hint, so the field itself stays empty.
        if(item.getTodo_status()==-1){//plus status
            styles(-1);
            ((EditText)findViewById(R.id.txtTitle)).setHint(item.getTitle());
        }else{
            // A blank title gets empty text and the localized add hint; a non-blank one gets its
            // text and an empty hint, which the icon visibility below depends on.
            if(item.getTodo_status()==0){//uncheck status
                styles(0);
                ((EditText)findViewById(R.id.txtTitle)).setText(item.getTitle().trim().equals("")?"":item.getTitle());
                ((EditText)findViewById(R.id.txtTitle)).setHint(item.getTitle().trim().equals("")?MainActivity.getGlobal().getResources().getString(R.string.add):"");
            }else{ //check status
                styles(1);
                ((EditText)findViewById(R.id.txtTitle)).setText(item.getTitle().trim().equals("")?"":item.getTitle());
                ((EditText)findViewById(R.id.txtTitle)).setHint(item.getTitle().trim().equals("")?MainActivity.getGlobal().getResources().getString(R.string.add):"");
            }
        }
        // An empty hint means real text is present, so the check shows and the plus hides; any
        // non-empty hint shows the plus instead. Example: status 0 with title "Buy" gives hint "",
        // so the check is visible.
        findViewById(R.id.imgCheck).setVisibility(((EditText)findViewById(R.id.txtTitle)).getHint().toString().equals("")?RelativeLayout.VISIBLE:RelativeLayout.INVISIBLE);
        findViewById(R.id.imgPlus).setVisibility(((EditText)findViewById(R.id.txtTitle)).getHint().toString().equals("")?RelativeLayout.INVISIBLE:RelativeLayout.VISIBLE);
        findViewById(R.id.relEdit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in the edit area focuses the title field.
                findViewById(R.id.txtTitle).requestFocus();
            }
        });
        findViewById(R.id.imgCheck).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // Placeholder rows have nothing to toggle.
                if(item.getTodo_status()==-1){//plus status
                    return;
                }

                // The status flips 1 to 0 or 0 to 1, and the style is redrawn before saving, so
                // the new status is the one written.
                if(item.getTodo_status()==1){//check status
                    item.setTodo_status(0);
                    styles(0);
                    if(mainParent!=null){
                        parent.updateToDODB(item.getTitle(),item.get_id(),item.getTodo_status());
                        // Marks that the day's events changed, only on the RelList path.
                        nValue.getGlobal().setSetEventForDay(true);
                    }else{
                        // A new EventsMethodes is built on every tap from the current event,
                        // todayID, date and list.
                        EventsMethodes eventsMethodes=new EventsMethodes(getContext(),events,todayID,RelTodo_item.this.date,itemList);
                        eventsMethodes.updateToDODB(item.getTitle(),item.get_id(),item.getTodo_status(),true);
                    }
                }else{//uncheck status
                    if(item.getTodo_status()==0){
                        item.setTodo_status(1);
                        styles(1);
                        if(mainParent!=null){
                            parent.updateToDODB(item.getTitle(),item.get_id(),item.getTodo_status());
                            nValue.getGlobal().setSetEventForDay(true);
                        }else{
                            EventsMethodes eventsMethodes=new EventsMethodes(getContext(),events,todayID,RelTodo_item.this.date,itemList);
                        eventsMethodes.updateToDODB(item.getTitle(),item.get_id(),item.getTodo_status(),true);
                        }
                    }
                }
            }
        });
        ((EditText)findViewById(R.id.txtTitle)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Before any edit, the plus icon is shown and the text colour is reset to the
                // unchecked colour, which undoes the checked accent colour.
                findViewById(R.id.imgPlus).setVisibility(RelativeLayout.VISIBLE);
                if(events!=null){
                    ((EditText)findViewById(R.id.txtTitle)).setTextColor(Color.parseColor("#222f5f"));
                }else{
                    if(Setting.isDark()){
                        ((EditText)findViewById(R.id.txtTitle)).setTextColor(Color.parseColor("#ffffff"));

                    }else{
                        ((EditText)findViewById(R.id.txtTitle)).setTextColor(Color.parseColor("#222f5f"));
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field brings back the add hint and removes any strike-through left
                // from a checked state.
                if(s.length()==0){
                    ((EditText)findViewById(R.id.txtTitle)).setHint(MainActivity.getGlobal().getResources().getString(R.string.add));
                    ((EditText)findViewById(R.id.txtTitle)).setPaintFlags(((EditText)findViewById(R.id.txtTitle)).getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field clears the item's title but keeps its status; any text makes it
                // an unchecked item with status 0.
                if(s.length()==0){
                    findViewById(R.id.imgPlus).setVisibility(RelativeLayout.VISIBLE);
                    findViewById(R.id.imgCheck).setVisibility(RelativeLayout.INVISIBLE);//add
                    item.setTitle("");
                }else{
                    findViewById(R.id.imgPlus).setVisibility(RelativeLayout.INVISIBLE);
                    findViewById(R.id.imgCheck).setVisibility(RelativeLayout.VISIBLE);// uncheck
                    // This outline is replaced at once by the theme's circle drawable set just
                    // after.
                    findViewById(R.id.imgCheck).setBackground(setting.setBackWithStroke(getContext(),
                            Color.parseColor("#00000000"),
                            Color.parseColor("#a366cc"),
                            MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp)));
                    ((ImageView)findViewById(R.id.imgCheck)).setImageResource(0);
                    findViewById(R.id.imgCheck).setBackground(ContextCompat.getDrawable(getContext(),
                            circle.resourceId));
                    item.setTitle(s.toString());
                    item.setTodo_status(0);
                }
                // Every text change is saved; if both parent and events are set, both write paths
                // run.
                if(parent!=null)
                    parent.updateToDODB(item.getTitle(),item.get_id(),item.getTodo_status());
                if(events!=null){
                    EventsMethodes eventsMethodes=new EventsMethodes(getContext(),events,todayID,RelTodo_item.this.date,itemList);
                    eventsMethodes.updateToDODB(item.getTitle(),item.get_id(),item.getTodo_status(),true);
                }
            }
        });
    }

    /**
     * Redraws icons, strike-through and colours for a status without changing item: -1 shows only
     * the plus, 0 an empty outlined check, and any other value a filled accent circle with a tick
     * and struck-through accent text.
     */
    public void styles(int state){
        if(state==-1){//add
            findViewById(R.id.imgPlus).setVisibility(RelativeLayout.VISIBLE);
            findViewById(R.id.imgCheck).setVisibility(RelativeLayout.INVISIBLE);
            ((EditText)findViewById(R.id.txtTitle)).setPaintFlags(((EditText)findViewById(R.id.txtTitle)).getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
        }else if(state==0){ //uncheck
            findViewById(R.id.imgPlus).setVisibility(RelativeLayout.INVISIBLE);
            findViewById(R.id.imgCheck).setVisibility(RelativeLayout.VISIBLE);
            ((EditText)findViewById(R.id.txtTitle)).setPaintFlags(((EditText)findViewById(R.id.txtTitle)).getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
            findViewById(R.id.imgCheck).setBackground(setting.setBackWithStroke(getContext(),
                    Color.parseColor("#00000000"),
                    Color.parseColor("#a366cc"),
                    MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp)));
            ((ImageView)findViewById(R.id.imgCheck)).setImageResource(0);
            // Event rows always use the fixed colour; other rows pick white or the fixed colour by
            // Setting.isDark.
            if(events!=null){
                ((EditText)findViewById(R.id.txtTitle)).setTextColor(Color.parseColor("#222f5f"));
            }else{
                if(Setting.isDark()){
                    ((EditText)findViewById(R.id.txtTitle)).setTextColor(Color.parseColor("#ffffff"));

                }else{
                    ((EditText)findViewById(R.id.txtTitle)).setTextColor(Color.parseColor("#222f5f"));
                }
            }
        }else { // check
            findViewById(R.id.imgPlus).setVisibility(RelativeLayout.INVISIBLE);
            findViewById(R.id.imgCheck).setVisibility(RelativeLayout.VISIBLE);
            ((ImageView)findViewById(R.id.imgCheck)).setImageResource(0);
            ((EditText)findViewById(R.id.txtTitle)).setPaintFlags(((EditText)findViewById(R.id.txtTitle)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            findViewById(R.id.imgCheck).setBackground(setting.setBackGradiantFullRad(getContext(),
                    Color.parseColor("#a366cc"),
                    Color.parseColor("#a366cc"),
                    MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp)));
            ((ImageView)findViewById(R.id.imgCheck)).setImageResource(R.drawable.ic_tick);
            ((EditText)findViewById(R.id.txtTitle)).setTextColor(Color.parseColor("#a366cc"));
        }
    }
}
