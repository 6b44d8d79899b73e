/*
 * Shows one consultation category's doctor page. On creation it clears any pending ticket title
 * and message, styles the shared header and this layout, then requests the sub-topic list for the
 * category item ID held in MoshavereSingleton. When the reply arrives, it fills in the doctor's
 * name, description, response time, photo and star rating, stores the doctor ID in the singleton,
 * starts a separate price-check request, and builds a grid of RelItemDoctor cells.
 * MoshavereSingleton is the shared state: RelItemDoctor writes the chosen sub-topic, shop ID and
 * price into it, and onSuccedBuy reads them back to open the ticket form after a purchase.
 */
package com.rallatia.liom.Main.Moshavere.MoshavereDoctor;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.Article.StoreParent;
import com.rallatia.liom.Main.Moshavere.MoshavereList.FragMoshavere;
import com.rallatia.liom.Main.Moshavere.MoshavereSingleton;
import com.rallatia.liom.Main.Moshavere.Ticket.FragSendTicket;
import com.rallatia.liom.Main.Moshavere.Ticket.FragTicketList;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.Moshavere.MoshavereResult;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class FragMoshavereDoctor extends mFragment implements IView<MoshavereResult>, StoreParent {
    View parent;
    /**
     * Holds the five star image views in display order. setStyle fills this list and OnSucceed
     * reads it, so setStyle must run before any reply arrives.
     */
    List<starModel>starModels=new ArrayList<>();
    Setting setting=new Setting();
    /**
     * Status from the last checkPrice reply; 0 turns the price check off.
     */
    int status;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // parent must be set before setStyle and SendRequest, because both look up views inside
        // it.
        parent = inflater.inflate(R.layout.frag_moshavere_doctor, container, false);
        MainActivity.getGlobal().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Clears a ticket title and message left over from an earlier ticket, so the form opened
        // from this page starts empty.
        MoshavereSingleton.getGlobal().setTicketTitle("");
        MoshavereSingleton.getGlobal().setTicketMessage("");
        RequestManager requestManager=new RequestManager(MainActivity.getGlobal());
        requestManager.setUserProperties();
        setStyle();
        SendRequest();
        return parent;
    }
    private void setStyle(){
        MainActivity.getGlobal().setHeaderForMainPage("moshavere","","",null);
        MainActivity.getGlobal().setHeaderAndFooter(true,"",false);
        ((ImageView)MainActivity.getGlobal().findViewById(R.id.relRight)).setImageResource(R.drawable.ic_arrows);
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(v->{
            mAnimation.PressClick(v);
            mBackPressed();
        });

        // imgWhite is made visible only in dark mode, but it always gets the same white rounded
        // background with a _10sdp radius.
        if (Setting.isDark()){
            parent.findViewById(R.id.imgWhite).setVisibility(View.VISIBLE);
        }
        parent.findViewById(R.id.imgWhite).setBackground(setting.setBackGradiantFullRad(getContext(),Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
                parent.getContext().getResources().getDimension(R.dimen._10sdp)));
        setting.setTypeFace(parent.findViewById(R.id.txtRezayat));
        setting.setTypeFace(parent.findViewById(R.id.txtName));
        setting.setTypeFace(parent.findViewById(R.id.txtTime));
        setting.setTypeFace(parent.findViewById(R.id.txtTimeRespond));
        starModels.add(new starModel(parent.findViewById(R.id.star1)));
        starModels.add(new starModel(parent.findViewById(R.id.star2)));
        starModels.add(new starModel(parent.findViewById(R.id.star3)));
        starModels.add(new starModel(parent.findViewById(R.id.star4)));
        starModels.add(new starModel(parent.findViewById(R.id.star5)));
        // Logs one Metrix event per category item ID. IDs 1 to 4 each have their own event, and
        // every other ID shares the last one.
        if (MoshavereSingleton.getGlobal().getItemID()==1){
            Metrix.newEvent("xagat");
        }else if (MoshavereSingleton.getGlobal().getItemID()==2){
            Metrix.newEvent("ygbaz");
        }else if (MoshavereSingleton.getGlobal().getItemID()==3){
            Metrix.newEvent("jfwtg");
        }else if (MoshavereSingleton.getGlobal().getItemID()==4){
            Metrix.newEvent("wnibs");
        }else {
            Metrix.newEvent("bvwkh");
        }
        // The header's txtLeft button replaces this page with the ticket list.
        MainActivity.getGlobal().findViewById(R.id.txtLeft).setOnClickListener(v->{
            mAnimation.PressClick(v);
            MainActivity.getGlobal().FinishFragStartFrag(new FragTicketList());
        });
    }
    @Override
    public void SendRequest() {
        ((mProgress)parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.nestedScrollView));
        // Asks the "help" endpoint for "getSubList", passing the item ID as a string; the reply is
        // parsed into a MoshavereResult and delivered to this fragment.
        Presenter.get_global().GetAction(this,"help","getSubList",MoshavereSingleton.getGlobal().getItemID()+"",MoshavereResult.class);
    }

    @Override
    public void OnSucceed(MoshavereResult response) {
        ((mProgress)parent.findViewById(R.id.mProgress)).onSucceed();
        // checkPrice sends its own request, so its flag lands in the singleton later and does not
        // hold up filling this page.
        checkPrice();
        ((TextView)parent.findViewById(R.id.txtName)).setText(response.getDoctor().getName());
        ((TextView)parent.findViewById(R.id.txtDescription)).setText(response.getDoctor().getDescription());
        ((TextView)parent.findViewById(R.id.txtTime)).setText("حداکثر "+response.getDoctor().getTime()+" ساعت");
        setting.LoadImageWhitoutSize(getContext(), parent.findViewById(R.id.imgUser), response.getDoctor().getImage(), R.drawable.place_holder_s);
        // The doctor ID arrives as a string and is parsed here; a non-numeric ID throws
        // NumberFormatException.
        MoshavereSingleton.getGlobal().setDoctorID(Integer.parseInt(response.getDoctor().getId()));
        // Star i is filled when i is below the rate. A rate of 3 fills stars 0 to 2 and leaves 3
        // and 4 empty; a rate of 5 or more fills all five.
        for (int i = 0; i<starModels.size();i++){
            if (i<response.getDoctor().getRate()){
                starModels.get(i).getImageView().setImageResource(R.drawable.ic_fill);
            }else {
                starModels.get(i).getImageView().setImageResource(R.drawable.ic_rate);
            }
        }


        // Two-column right-to-left grid. Each cell gets a new FragSendTicket, opened with the picked sub-topic.
        new CustomAdapter.RecyclerBuilder<>(getContext(), (RecyclerView) parent.findViewById(R.id.rvDoctor) ,response.getList())
                .setView(() -> new RelItemDoctor( getContext()))
                .setBind((pos, models, holder, viewType, root) -> holder.onStart(models.get(pos),new FragSendTicket()))
                .enabledRtlGrid(2)
                .build();
    }

    /**
     * Wraps one star ImageView so the rating loop can reach the stars by index.
     */
    public static class starModel{
        ImageView imageView;
        public starModel(ImageView imageView){
            this.imageView=imageView;
        }

        public ImageView getImageView() {
            return imageView;
        }
    }
    @Override
    public void OnError(String err, int Code) {
        ((mProgress)parent.findViewById(R.id.mProgress)).onError(this);
        // Shows a reject snackbar for 1500 ms after the progress view has been handed this
        // fragment.
        MainActivity.getGlobal().showSnackBar("reject",parent.getContext().getResources().getString(R.string.connected3),1500);
    }

    @Override
    public void onSuccedBuy() {
        // Opens the ticket form using the category, sub-topic, doctor ID and price from the
        // singleton. RelItemDoctor stored the sub-topic and price before it showed the buy dialog,
        // and OnSucceed stored the doctor ID.
        MainActivity.getGlobal().FinishFragStartFrag(new FragSendTicket().getID(MoshavereSingleton.getGlobal().getItemID(),MoshavereSingleton.getGlobal().getSubListID(),
                MoshavereSingleton.getGlobal().getDoctorID(),"doctor",MoshavereSingleton.getGlobal().getShopPrice()));
    }

    @Override
    public void onErrorBuy() {
        MainActivity.getGlobal().showSnackBar("reject", "عزیزم خریدت انجام نشد ☹️",1500);
    }

    @Override
    public void onHideDialog() {
        MainActivity.getGlobal().HideMessageBox();
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Drops the stored consultation messages before going back to the consultation list.
        MoshavereSingleton.getGlobal().getMoshavereMessages().clear();
        MainActivity.getGlobal().FinishFragStartFrag(new FragMoshavere());
    }

    public void checkPrice(){
        Presenter.get_global().GetAction(new IView<globalResult>() {
            @Override
            public void OnSucceed(globalResult response) {
                // A status of 0 sets the singleton's check flag to false, and any other status
                // sets it to true. RelItemDoctor reads this flag to decide whether a purchase is
                // needed. On error the flag keeps its previous value.
                status=response.getStatus();
                if (status==0){
                    MoshavereSingleton.getGlobal().setCheckPrice(false);
                }else {
                    MoshavereSingleton.getGlobal().setCheckPrice(true);
                }
            }

            @Override
            public void OnError(String err, int Code) {
            }

            @Override
            public void SendRequest() {

            }
        },"help","checkPrice","",globalResult.class);
    }
}
