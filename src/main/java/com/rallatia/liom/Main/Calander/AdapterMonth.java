/*
 * RecyclerView adapter that fills a fixed grid of 49 cells for one month. Each cell's view type is
 * its own position. When no FragGedner is given, cells are RelDay_item views bound with the day
 * list, notifications and events. Otherwise they are Rel_Calendar_Item views tied to the
 * FragGedner. The selected day is held here and passed to every cell on bind, and setDaySelected
 * redraws the affected cells.
 */
package com.rallatia.liom.Main.Calander;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Tools.Gender.FragGedner;
import com.rallatia.liom.Main.Tools.Gender.calendar.Rel_Calendar_Item;
import com.rallatia.liom._Core.respons.Events.DayEvents;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;

import java.util.List;

public class AdapterMonth extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DayEntity> days;
    Context context;
    private final int totalDays;
    private final int firstDayDayOfWeek;
    FragCalendar parent;
    int currentMonth;
    private int selectedDay = -1;
    private FragMonth fragMonth;
    FragGedner fragGedner;
    /**
     * Passed unchanged to every cell in onBindViewHolder; -1 means no day is selected yet.
     */
    public int daySelected=-1;
    /**
     * Read by setDaySelected to refresh the cell that was previously selected; starts at -1.
     */
    public int positionLastSelected=-1;
    private Utils utils;
    private boolean persianDigit;
    List<NotifModel> notifModels;
    List<DayEvents> dayEvents;
    DayEntity dayEntity;


    public AdapterMonth(Context context, FragMonth fragMonth, List<DayEntity> days, FragCalendar parent,
                        FragGedner fragGedner, int currentMonth, List<NotifModel> notifModels,
                        List<DayEvents> dayEvents, DayEntity dayEntity) {
        this.days = days;
        // The days list must not be empty here, since get(0) on an empty list throws.
        firstDayDayOfWeek = days.get(0).getDayOfWeek();
        totalDays = days.size();
        this.fragMonth = fragMonth;
        this.context = context;
        this.parent = parent;
        this.currentMonth = currentMonth;
        this.fragGedner = fragGedner;
        this.notifModels=notifModels;
        utils=Utils.getInstance(context);
        persianDigit = utils.isPersianDigitSelected();
        this.dayEvents=dayEvents;
        this.dayEntity=dayEntity;


    }

    /**
     * A distinct type per position means RecyclerView never reuses a holder made for one cell at
     * another position; onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        // every cell gets its own view type
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The cell class depends only on whether fragGedner was null at construction, and
        // onBindViewHolder casts with the same test, so the two must stay in sync.
        if (fragGedner ==null)
            return new DayHolder(new RelDay_item(viewGroup.getContext()));

        return new CalHolder(new Rel_Calendar_Item((fragGedner.getContext()),fragGedner));
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {



        if (fragGedner ==null){
            RelDay_item relDay_item = (RelDay_item) viewHolder.itemView;
            relDay_item.OnStart(fragMonth, days,parent,  this, position,currentMonth,daySelected,notifModels,dayEvents,dayEntity);

        } else {
            Rel_Calendar_Item rel_calendar_item = (Rel_Calendar_Item) viewHolder.itemView;
            rel_calendar_item.OnStart(fragMonth, days, fragGedner, this,
                    position,currentMonth,daySelected);
        }

    }

    /**
     * Stores the new day, then rebinds both the newly chosen cell and the last selected one so
     * both redraw with the updated daySelected.
     */
    public void setDaySelected(int daySelected,int position){



        this.daySelected=daySelected;
        notifyItemChanged(position);
        notifyItemChanged(positionLastSelected);



    }


    @Override
    public int getItemCount() {
        // Fixed at 7 rows by 7 columns, independent of days.size().
        return 49;
    }



    public class CalHolder extends RecyclerView.ViewHolder{

        Rel_Calendar_Item VIEW;

        public CalHolder(@NonNull Rel_Calendar_Item itemView) {
            super(itemView);
            this.VIEW =itemView;

        }
    }

    public class DayHolder extends RecyclerView.ViewHolder {
        RelDay_item VIEW;

        public DayHolder(@NonNull RelDay_item itemView) {
            super(itemView);
            this.VIEW =itemView;

        }
    }

}
