/*
 * Shows one page of news. It requests a list from the server, then fills a RecyclerView of
 * RelItemNews rows, or shows an info panel when the list is empty. Tag stores the page index, and
 * onCreateView reads it back from the arguments to choose the request. getData drives the progress
 * view from sending the request to success or error, and the Presenter callback decides what is
 * shown.
 */
package com.rallatia.liom.Other.News;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.requset.News.NewsResult;

public class FragListNews  extends mFragment {

    View parent;
    Setting setting = new Setting() ;

 int pos ;
    /**
     * Call this before the view is created. pos is kept in the arguments too, so a page that the
     * system rebuilds loads the same list.
     */
    public FragListNews Tag(int tag){
        pos = tag;
        Bundle args = new Bundle();
        args.putInt("pos", tag);
        setArguments(args);
        return this;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        parent = inflater.inflate(R.layout.frag_list_news, container, false);
        // If no arguments were set, pos keeps its field value, which is 0 unless Tag ran.
        if (getArguments() != null)
            pos = getArguments().getInt("pos");
        // Index 1 requests "getBroadcast"; 0 and every other value request "getMessage".
        getData(pos == 1 ? "getBroadcast":"getMessage");
          setting.setTypeFace((TextView) parent.findViewById(R.id.txtInfo));
        return parent;
    }


    private void getData(String sug) {
        ((mProgress)parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.relList));
        Presenter.get_global().GetAction(new IView<NewsResult>() {
            @Override
            public void OnSucceed(NewsResult response) {
               ((mProgress)parent.findViewById(R.id.mProgress)).onSucceed();
                // An empty list shows linInfo and hides the list; a non-empty one does the
                // reverse, so the two never show together.
                if (response.getList().isEmpty()){
                    parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.recy).setVisibility(View.GONE);
                }else {
                    parent.findViewById(R.id.linInfo).setVisibility(View.GONE);
                    parent.findViewById(R.id.recy).setVisibility(View.VISIBLE);
                    // Each row is a new RelItemNews bound to its list entry. Inside the bind
                    // lambda, pos is the row index, not the page field.
                    new CustomAdapter.RecyclerBuilder<>(
                            getContext(), (RecyclerView) parent.findViewById(R.id.recy), response.getList())
                            .setView(() -> new RelItemNews(getContext())
                            ).setBind((pos, list, itemView, lastPosItem, adapter) -> itemView.OnStart(list.get(pos))).build();

                }
            }

            @Override
            public void OnError(String message, int code) {
                ((mProgress)parent.findViewById(R.id.mProgress)).onError(this);
            }



            @Override
            public void SendRequest() {

            }
        }, "news", sug, "", NewsResult.class);
    }

}
