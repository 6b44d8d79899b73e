/*
 * Builds one page of a face-yoga package from a package reply and its host FragLift. Both must be
 * handed in through setList, and the page number through setPage, before Android calls
 * onCreateView, which reads them only at that point. Page 1 fills the recycler with one
 * RelEntertainmentNew row per video. Any other page hides the recycler and writes a text made of
 * the description, the course time and a comment count per video.
 */
package com.rallatia.liom.Other.Lift.ViewPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.EntertainmentNew.RelEntertainmentNew;
import com.rallatia.liom.Other.Lift.FragLift;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage.onlinePackageResult;

/**
 * One page of a face-yoga package: page 1 lists its videos (locked ones offer the payment),
 * page 0 tells about the course, its length and how many comments each video has.
 */
public class _FragLifePagers<T> extends Fragment {
    /**
     * Set by setList; if they are still null when the view is made, the page shows its bare
     * layout.
     */
    onlinePackageResult result;
    FragLift parent;
    /**
     * Only 1 selects the video list; 0 and every other value give the about text.
     */
    int page;

    public void setList(onlinePackageResult result, FragLift parent) {
        this.result = result;
        this.parent = parent;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_lift_pager, container, false);
        // Without setList the layout is returned with neither the list nor the text filled in.
        if (result == null)
            return view;
        if (page == 1) {
            view.findViewById(R.id.txtAbout).setVisibility(View.GONE);
            // Each row is bound through onStartLift to its own video item and to the parent
            // FragLift, so the row code can reach the host screen.
            new CustomAdapter.RecyclerBuilder<>(getContext(), (RecyclerView) view.findViewById(R.id.recycler), result.getData().getList())
                    .setView(() -> new RelEntertainmentNew(getContext()))
                    .setBind((position, list, row, type, adapter) -> row.onStartLift(list.get(position), parent)).build();
        } else {
            view.findViewById(R.id.recycler).setVisibility(View.GONE);
            // A null description starts the text empty rather than as "null". The time line
            // follows only when a time exists, then one line per video; for example, a video
            // titled X with 4 comments adds "X: 4 نظر".
            StringBuilder about = new StringBuilder(result.getData().getDescc() == null ? "" : result.getData().getDescc());
            if (result.getData().getTime() != null)
                about.append("\n").append(result.getData().getTime());
            for (int i = 0; i < result.getData().getList().size(); i++)
                about.append("\n").append(result.getData().getList().get(i).getTitle()).append(": ")
                        .append(result.getData().getList().get(i).getcComments()).append(" نظر");
            ((TextView) view.findViewById(R.id.txtAbout)).setText(about.toString());
        }
        return view;
    }
}
