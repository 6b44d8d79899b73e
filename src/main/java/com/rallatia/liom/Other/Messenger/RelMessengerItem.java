/*
 * Renders one chat row. On each OnStart bind it shows either a user message, optionally with an
 * image, or a support reply, optionally with an action button. It also shows a date header only
 * when the day differs from the previous row. The timestamp is split on a space: the date part
 * drives the header, and the time part fills the visible bubble's time label. The text and date
 * fields are looked up again on every bind, and the split parts are stored in fields that each
 * bind overwrites.
 */
package com.rallatia.liom.Other.Messenger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.respons.Messanger.GetMessage_Item;

/**
 * Inflates frag_messanger_item directly into itself, so findViewById on this view reaches every
 * child of that layout.
 */
public class RelMessengerItem  extends RelativeLayout {

    TextView Question , Answer, QDate , RDate;

    Setting setting = new Setting();
    public RelMessengerItem(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.frag_messanger_item, this, true);

    }


    String firstSubString;
    String secondSubString;

    /**
     * date is the previous row's date with commas, and it is compared after commas become slashes.
     * firstSubString and secondSubString are fields, reassigned from the item's timestamp on every
     * bind.
     */
    public void OnStart(GetMessage_Item item, int position, int listSize , String date ,boolean isA, boolean isB) {

        ((TextView) findViewById(R.id.txtMsgSupport)).setText(item.getText());
        // Row 0 never gets a header: the later date comparison only runs for position != 0, so the
        // GONE set here stands.
        if (position == 0) {
            findViewById(R.id.txtDatee).setVisibility(GONE);
        }else {

            findViewById(R.id.txtDatee).setVisibility(VISIBLE);
        }

        String s = item.getTimestamp() ;
        // timestamp is "date time"
        String[] separated = s.split(" ");
        // The timestamp must contain a space, since separated[1] needs at least two parts; for "D
        // T", firstSubString is "D" and secondSubString is "T".
        firstSubString = separated[0];
        secondSubString = separated[1];

        if (position != 0) {

            // The previous row's date arrives with commas, so "a,b,c" becomes "a/b/c" before
            // comparing; a match means the same day and the header stays hidden.
            if (date.replace(",", "/").equals(firstSubString)) {
                findViewById(R.id.txtDatee).setVisibility(GONE);
            } else {
                ((TextView) findViewById(R.id.txtDatee)).setText(firstSubString);
                findViewById(R.id.txtDatee).setVisibility(VISIBLE);
            }

        }


        // Only the last row gets _5sdp of bottom padding; every other row is set back to 0, so a
        // view bound earlier as the last row loses it.
        if (position == listSize-1){
            findViewById(R.id.relItem).setPadding(0,0,0,(int)  MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp));
        }else {
            findViewById(R.id.relItem).setPadding(0,0,0,0);
        }





        Question = findViewById(R.id.txtMsgUser);
        Answer = findViewById(R.id.txtMsgSupport);
        RDate = findViewById(R.id.txtDateSupport);
        QDate = findViewById(R.id.txtDateUser);



        ((TextView) findViewById(R.id.txtDateUser)).setText(firstSubString);


        // An answer of 0 marks a user message, with three cases: a url with more than one
        // character shows the text plus an image built from the url and ".jpg"; text starting with
        // "http" is itself loaded as the image and hidden as text; anything else is plain text
        // with no image.
        if (item.getAnswer() == 0) {
            if (item.getUrl()!= null&&item.getUrl().length() > 1) {

                Question.setVisibility(VISIBLE);
                Question.setText(item.getText());

                findViewById(R.id.imgPhoto).setVisibility(VISIBLE);
                setting.LoadImageWhitoutSize(getContext(),(ImageView) findViewById(R.id.imgPhoto)
                        ,"https://media.example" + item.getUrl() + ".jpg"
                        ,R.drawable.place_holder_b);



            }else if (item.getText().startsWith("http")){


                Question.setVisibility(GONE);
                findViewById(R.id.imgPhoto).setVisibility(VISIBLE);

                setting.LoadImageWhitoutSize(getContext(),(ImageView) findViewById(R.id.imgPhoto)
                        ,item.getText()
                        ,R.drawable.place_holder_b);

            }else  {



                Question.setVisibility(VISIBLE);
                Question.setText(item.getText());
                findViewById(R.id.imgPhoto).setVisibility(GONE);
            }

            // The user branch hides the whole support bubble and shows the time part in the user
            // bubble.
            findViewById(R.id.relMsgSupport).setVisibility(GONE);
            QDate.setVisibility(VISIBLE);
            QDate.setText( secondSubString);
            Answer.setVisibility(GONE);
            RDate.setVisibility(GONE);

            findViewById(R.id.relMsgUser).setVisibility(VISIBLE);

        } else {


            // Any non-zero answer is a support reply, the mirror image of the branch above.
            findViewById(R.id.relMsgSupport).setVisibility(VISIBLE);

            Question.setVisibility(GONE);
            QDate.setVisibility(GONE);

            findViewById(R.id.relMsgUser).setVisibility(GONE);
            RDate.setVisibility(VISIBLE);
            Answer.setVisibility(VISIBLE);
            Answer.setText(item.getText());
            RDate.setText(secondSubString);


            // Only null hides the button; an empty btnText still shows it.
            if (item.getBtnText() != null) {

                findViewById(R.id.relBtn).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.btnTxt)).setText(item.getBtnText());

                // The listener is replaced on every bind, so it always reads the item bound last.
                findViewById(R.id.relBtn).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAnimation.PressClick(view);
                        // Actions starting with "http" open through ACTION_VIEW; any other action
                        // string goes to DeepLinks.
                        if (item.getBtnAction().startsWith("http")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getBtnAction()));
                            getContext().startActivity(intent);

                        } else {
                            new DeepLinks(item.getBtnAction()).onStart();
                        }
                    }
                });

            } else {
                findViewById(R.id.relBtn).setVisibility(GONE);
            }


        }


    }


}
