/*
 * Shows a questionnaire for the consulting item stored in MoshavereSingleton and posts the
 * answers. Call one of two builders first: setID when coming from a message thread (session ID,
 * title, status), or getID when coming from a ticket (IDs, back tag, price). The stored values
 * decide where success and back lead. onCreateView styles the shared header and calls SendRequest,
 * and OnSucceed lists the questions and wires the done and previous buttons. Answers come from
 * MoshavereSingleton's quest item list, which is cleared only after a successful post.
 */
package com.rallatia.liom.Main.Moshavere.Quets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallatia.liom.Main.Moshavere.MessageMoshaver.FragMessageMoshaver;
import com.rallatia.liom.Main.Moshavere.MoshavereSingleton;
import com.rallatia.liom.Main.Moshavere.Ticket.FragSendTicket;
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
import com.rallatia.liom._Core.requset.Form.reqForm;
import com.rallatia.liom._Core.respons.Form.formGlobal;
import com.rallatia.liom._Core.respons.Quest.quetsResult;

public class FragQuests extends mFragment implements IView<quetsResult> {
    /**
     * Read by mBackPressed: "ticket" returns to FragSendTicket, and any other value returns to
     * FragMessageMoshaver.
     */
    String back;
    int id, subListID, doctorID;
    public FragQuests setBack(String back) {
        this.back = back;
        return this;
    }
    int sessionID,status;
    String title;
    boolean isFromMessage;

    /**
     * Entry from a message thread. It sets isFromMessage, so a successful post reopens
     * FragMessageMoshaver with this session, title and status.
     */
    public FragQuests setID(int id, String title, int status) {
        this.sessionID = id;
        this.title=title;
        this.status=status;
        isFromMessage=true;
        return this;
    }
    /**
     * Entry from a ticket; it returns this so calls can be chained. It clears isFromMessage, so a
     * successful post reopens FragSendTicket with these IDs and this price.
     */
    public FragQuests getID(int id, int subListID, int doctorID,String back,int price) {
        this.id = id;
        this.subListID = subListID;
        this.doctorID = doctorID;
        this.back=back;
        this.price=price;
        isFromMessage=false;
        return this;
    }

    View parent;
    Setting setting = new Setting();
    int price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle info) {
        parent = inflater.inflate(R.layout.frag_quest, container, false);
        setStyle();
        SendRequest();
        return parent;
    }
    private void setStyle() {
        // Hides MainActivity's shared quests view and points the right header button at this
        // fragment's back handling.
        MainActivity.getGlobal().findViewById(R.id.relQuests).setVisibility(View.GONE);
        MainActivity.getGlobal().setHeaderAndFooter(true, "پرسشنامه", false);
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(view -> {
            mAnimation.PressClick(view);

            mBackPressed();
        });
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtAcceptRemember));
        setting.setTypeFace((TextView) parent.findViewById(R.id.btnPrev));
    }

    @Override
    public void SendRequest() {
        ((mProgress) parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.relQ));
        // Sends a GET to "help"/"getFormQuestion" with the stored item ID as a string. The
        // mProgress call above covers relQ until OnSucceed or OnError runs.
        Presenter.get_global().GetAction(this, "help", "getFormQuestion", MoshavereSingleton.getGlobal().getItemID() + "", quetsResult.class);
    }

    @Override
    public void OnSucceed(quetsResult result) {
        ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
        new CustomAdapter.RecyclerBuilder<>(getContext(), parent.findViewById(R.id.recyclerQuests), result.getList())
                .setView(() -> new relItemQuets(getContext()))
                .setBind((position, model, holder, index, adapter) -> holder.onStart(model.get(position))).build();
        parent.findViewById(R.id.btnDone).setOnClickListener(view -> {
            // Done shows a warning snackbar while the shared answer list is empty. Otherwise
            // addToForm runs only after the press animation ends.
            if (MoshavereSingleton.getGlobal().getQuest_items().isEmpty()) {
                MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.questions), 1500);
            } else {
                setting.OnAnimationEnd(mAnimation.PressClick(view), () -> addToForm());
            }
        });
        parent.findViewById(R.id.btnPrev).setOnClickListener(view -> {
            // Previous waits for the press animation, then takes the same path as the header back
            // button.
            setting.OnAnimationEnd(mAnimation.PressClick(view), this::mBackPressed);
        });
    }


    @Override
    public void OnError(String error, int onError) {
        ((mProgress) parent.findViewById(R.id.mProgress)).onError(this);
        MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.tryAgainLater), 1500);

    }

    /**
     * Posts the current answer list with the current item ID to "help"/"addToForm". The anonymous
     * IView's SendRequest calls addToForm again, so a retry through it rebuilds the request from
     * the answers as they are at that moment.
     */
    private void addToForm() {
        ((mProgress) parent.findViewById(R.id.progressSendPost)).sendReq(parent.findViewById(R.id.relBtnSend));
        Presenter.get_global().PostAction(new IView<formGlobal>() {
                                              @Override
                                              public void SendRequest() {
                                                  addToForm();
                                              }

                                              @Override
                                              public void OnSucceed(formGlobal result) {
                                                  ((mProgress) parent.findViewById(R.id.progressSendPost)).onSucceed();
                                                  // If the server reports failure, only the send
                                                  // spinner stops. No message is shown, the answers
                                                  // are kept and the screen stays.
                                                  if (result.isSuccess()) {
                                                      MainActivity.getGlobal().showSnackBar("accept", result.getMessage() + "✍️", 2500);
                                                      // Answers are cleared only here, after a successful
                                                      // post, so a failed post leaves them in place for
                                                      // another attempt.
                                                      MoshavereSingleton.getGlobal().getQuest_items().clear();
                                                      new RequestManager(getContext()).setUserProperties();
                                                      // The destination follows isFromMessage, set by
                                                      // whichever builder ran last, not the back tag.
                                                      if(isFromMessage)
                                                      MainActivity.getGlobal().FinishFragStartFrag(new FragMessageMoshaver().setID(sessionID, title, status));
                                                      else
                                                      MainActivity.getGlobal().FinishFragStartFrag(new FragSendTicket().getID(id, subListID, doctorID, "doctor", price));

                                                  }
                                              }

                                              @Override
                                              public void OnError(String error, int onError) {
                                                  // The send spinner is stopped with onSucceed, the
                                                  // same way as on success, after the error snackbar
                                                  // is shown.
                                                  MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error6), 1500);
                                                  ((mProgress) parent.findViewById(R.id.progressSendPost)).onSucceed();
                                              }
                                          },
                "help",
                "addToForm",
                "",
                new reqForm(MoshavereSingleton.getGlobal().getQuest_items(), MoshavereSingleton.getGlobal().getItemID()),
                formGlobal.class);
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // back is dereferenced here, so setBack or getID must have set it before back is pressed.
        // setID alone leaves it unset. The ticket branch always passes "doctor" as
        // FragSendTicket's back tag, whatever value was stored.
        if(back.equals("ticket"))
        MainActivity.getGlobal().FinishFragStartFrag(new FragSendTicket().getID(id,subListID,doctorID,"doctor",price));
        else
            MainActivity.getGlobal().FinishFragStartFrag(new FragMessageMoshaver().setID(sessionID,title,status));

    }
}
