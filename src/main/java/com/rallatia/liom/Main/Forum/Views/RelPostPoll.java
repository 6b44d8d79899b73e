/*
 * Shows a forum post's poll with two to four answer rows and lets the user vote. The constructor
 * fills in the title and voter count, builds one pollModel per row in a fixed order, applies theme
 * colors and lays out the rows for the poll's values. If the poll is already voted, it shows the
 * results at once. Tapping a row sends the vote through the global Presenter, but rows are only
 * wired when a FragPost is given. On success the post's poll is replaced, and calculateVote locks
 * the rows and draws each answer's percent, with the selected answer tinted pink.
 */
package com.rallatia.liom.Main.Forum.Views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallatia.liom.Main.Forum.Post.FragPost;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.requset.pollResultGlobal;
import com.rallatia.liom._Core.requset.poll_item;
import com.rallatia.liom._Core.requset.reqPoll;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "CanBeFinal"})
public class RelPostPoll extends CustomRel {

    // May be null. In that case rows get no click listeners and the shimmer on the fragment's view
    // is never touched, so the poll is display-only.
    FragPost fragPost;
    // The post whose poll is shown; after a successful vote its poll is replaced with the server's
    // result.
    Forum_Item result;
    // Row holders for rows 1 to 4 at indexes 0 to 3, matched by index to the poll's values.
    List<pollModel> pollModelList = new ArrayList<>();
    ProgressBar progressBar;

    public RelPostPoll(Context context, Forum_Item result, FragPost fragPost) {
        super(context, R.layout.post_poll);
        this.fragPost = fragPost;
        this.result = result;
        new Setting().setTypeFace((TextView) findViewById(R.id.txtPollTitle));
        ((TextView) findViewById(R.id.txtPollTitle)).setText(result.getPoll_text());
        ((TextView) findViewById(R.id.txtVisitiors)).setText("تعداد کل آراء: " + SplitText.GetOKPrice(String.valueOf(result.getPoll().getVoters())));
        ((TextView) findViewById(R.id.txtItem1)).setText("");
        ((TextView) findViewById(R.id.txtItem2)).setText("");
        ((TextView) findViewById(R.id.txtItem3)).setText("");
        ((TextView) findViewById(R.id.txtItem4)).setText("");
        // setModelList must run before setPoll and calculateVote, which index pollModelList. The
        // four labels are cleared first, so any row that setPoll does not fill stays blank.
        setModelList();
        stylesBasedOnTheme();
        setPoll(result.getPoll().getValues());
        // When isSetPoll is true, the stored results are shown and voting is disabled straight
        // away.
        if (result.getPoll().isSetPoll())
            calculateVote();
    }

    private void setModelList() {
        pollModelList = new ArrayList<>();
        pollModelList.add(new pollModel(findViewById(R.id.progressItem1), findViewById(R.id.txtItem1), findViewById(R.id.txtPerItem1), findViewById(R.id.relItem1)));
        pollModelList.add(new pollModel(findViewById(R.id.progressItem2), findViewById(R.id.txtItem2), findViewById(R.id.txtPerItem2), findViewById(R.id.relItem2)));
        pollModelList.add(new pollModel(findViewById(R.id.progressItem3), findViewById(R.id.txtItem3), findViewById(R.id.txtPerItem3), findViewById(R.id.relItem3)));
        pollModelList.add(new pollModel(findViewById(R.id.progressItem4), findViewById(R.id.txtItem4), findViewById(R.id.txtPerItem4), findViewById(R.id.relItem4)));

        // Row i sends the id of the i-th poll value. For a 2-value poll, setPoll hides rows 3 and
        // 4, so their listeners cannot fire from a tap.
        if (fragPost != null) {
            for (int i = 0; i < pollModelList.size(); i++) {
                // A copy is needed because the lambda may only capture an effectively final
                // variable.
                int finalI = i;
                pollModelList.get(i).getView().setOnClickListener(view -> {
                    setVote(result.getIdP(), result.getPoll().getValues().get(finalI).getId());
                });
            }
        }

    }

    // Posts the vote to the forum sendVote action with a reqPoll body and expects a
    // pollResultGlobal back. The shimmer on the fragment's view runs while the request is out.
    private void setVote(final int idP, final int pollID) {
        if (fragPost != null) {
            ((ShimmerFrameLayout) fragPost.getView().findViewById(R.id.shimmer)).showShimmer(true);
            ((ShimmerFrameLayout) fragPost.getView().findViewById(R.id.shimmer)).startShimmer();
        }
        Presenter.get_global().PostAction(new IView<pollResultGlobal>() {
            @Override
            public void SendRequest() {
                // Re-sending repeats the whole call with the same ids, including starting the
                // shimmer.
                setVote(idP, pollID);
            }

            @Override
            public void OnSucceed(pollResultGlobal result) {

                if (fragPost != null) {
                    ((ShimmerFrameLayout) fragPost.getView().findViewById(R.id.shimmer)).showShimmer(false);
                    ((ShimmerFrameLayout) fragPost.getView().findViewById(R.id.shimmer)).stopShimmer();
                    ((ShimmerFrameLayout) fragPost.getView().findViewById(R.id.shimmer)).hideShimmer();
                }
                // The result parameter shadows the field, so RelPostPoll.this.result is needed to
                // update the post. The voter label is refreshed from the new poll before the rows
                // are redrawn.
                if (result.isSuccess()) {
                    RelPostPoll.this.result.setPoll(result.getPoll());
                    ((TextView) findViewById(R.id.txtVisitiors)).setText("تعداد کل آراء: " + SplitText.GetOKPrice(String.valueOf(RelPostPoll.this.result.getPoll().getVoters())));
                    calculateVote();
                } else {
                    // A response marked unsuccessful leaves the poll and the clickable rows
                    // unchanged, so the user can tap again.
                    MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد لطفا دوباره تلاش کن", 2500);
                }
            }

            @Override
            public void OnError(String err, int code) {
                // A transport error shows the same message as an unsuccessful response.
                MainActivity.getGlobal().showSnackBar("reject", "خطا رخ داد لطفا دوباره تلاش کن", 2500);
                if (fragPost != null) {
                    ((ShimmerFrameLayout) fragPost.getView().findViewById(R.id.shimmer)).showShimmer(false);
                    ((ShimmerFrameLayout) fragPost.getView().findViewById(R.id.shimmer)).stopShimmer();
                    ((ShimmerFrameLayout) fragPost.getView().findViewById(R.id.shimmer)).hideShimmer();
                }
            }
        }, "forum", "sendVote", "", new reqPoll(idP, pollID), pollResultGlobal.class);
    }

    // Disables all four rows, including hidden ones, so no second vote can be sent from this view.
    // It then draws results for 2, 3 or 4 values.
    private void calculateVote() {

        for (int i = 0; i < pollModelList.size(); i++) {
            pollModelList.get(i).getView().setClickable(false);
            pollModelList.get(i).getView().setEnabled(false);
        }

        // The switch keeps the count within the four row holders. Any other size still disables
        // the rows but draws no percentages.
        switch (result.getPoll().getValues().size()) {
            case 2:
                setPollValues(2);
                break;
            case 3:
                setPollValues(3);
                break;
            case 4:
                setPollValues(4);
                break;
        }

    }

    // Fills the first items rows from the poll values in order; items must not exceed the four
    // entries in pollModelList.
    private void setPollValues(int items) {
        for (int i = 0; i < items; i++) {
            // When the percent is fractional, say 37.5, the text shows 37.5% while the bar gets
            // the truncated int 37.
            pollModelList.get(i).getTextViewPercent().setText(result.getPoll().getValues().get(i).getPercent() + "%");
            // Resource id 0 clears the row's background.
            pollModelList.get(i).getView().setBackgroundResource(0);

            // A selected value of 1 marks the answer this user chose. Its bar, percent and label
            // turn pink, while the other rows get gray bars and theme-colored text.
            if (result.getPoll().getValues().get(i).getSelected() == 1) {
                // Progress drawable tinting is only done from Lollipop on; older devices keep the
                // default bar color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressBar = pollModelList.get(i).getProgressBar();
                    progressBar.getProgressDrawable().setColorFilter(
                            getResources().getColor(R.color.pink), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                pollModelList.get(i).getTextViewPercent().setTextColor(getResources().getColor(R.color.pink));
                pollModelList.get(i).getTextView().setTextColor(getResources().getColor(R.color.pink));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressBar = pollModelList.get(i).getProgressBar();
                    progressBar.getProgressDrawable().setColorFilter(
                            getResources().getColor(R.color.colorGray3), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                pollModelList.get(i).getTextViewPercent().setTextColor(getResources().getColor(Setting.isDark() ? R.color.white : R.color.black2));
                pollModelList.get(i).getTextView().setTextColor(getResources().getColor(Setting.isDark() ? R.color.white : R.color.black2));

            }

            // The animated setProgress(int, boolean) overload exists from API 24 (N); older
            // versions set the value without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pollModelList.get(i).getProgressBar().setProgress((int) result.getPoll().getValues().get(i).getPercent(), true);
            } else {
                pollModelList.get(i).getProgressBar().setProgress((int) result.getPoll().getValues().get(i).getPercent());
            }
        }

    }

    // Makes rows visible for the first 2, 3 or 4 values, hides the rest, and writes each value's
    // text into its label; any other count changes no row. When a FragPost is given, its shimmer
    // view is also made visible here.
    private void setPoll(List<poll_item> values) {

        if (fragPost != null)
            fragPost.getView().findViewById(R.id.shimmer).setVisibility(View.VISIBLE);


        switch (values.size()) {
            case 2:
                findViewById(R.id.relItem1).setVisibility(View.VISIBLE);
                findViewById(R.id.relItem2).setVisibility(View.VISIBLE);
                findViewById(R.id.relItem3).setVisibility(View.GONE);
                findViewById(R.id.relItem4).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txtItem1)).setText(values.get(0).getVal());
                ((TextView) findViewById(R.id.txtItem2)).setText(values.get(1).getVal());
                break;
            case 3:
                findViewById(R.id.relItem1).setVisibility(View.VISIBLE);
                findViewById(R.id.relItem2).setVisibility(View.VISIBLE);
                findViewById(R.id.relItem3).setVisibility(View.VISIBLE);
                findViewById(R.id.relItem4).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txtItem1)).setText(values.get(0).getVal());
                ((TextView) findViewById(R.id.txtItem2)).setText(values.get(1).getVal());
                ((TextView) findViewById(R.id.txtItem3)).setText(values.get(2).getVal());
                break;
            case 4:
                findViewById(R.id.relItem1).setVisibility(View.VISIBLE);
                findViewById(R.id.relItem2).setVisibility(View.VISIBLE);
                findViewById(R.id.relItem3).setVisibility(View.VISIBLE);
                findViewById(R.id.relItem4).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtItem1)).setText(values.get(0).getVal());
                ((TextView) findViewById(R.id.txtItem2)).setText(values.get(1).getVal());
                ((TextView) findViewById(R.id.txtItem3)).setText(values.get(2).getVal());
                ((TextView) findViewById(R.id.txtItem4)).setText(values.get(3).getVal());
                break;

        }
    }

    // Colors the title and every row's label, percent and number text with one of two fixed colors
    // chosen by Setting.isDark(). setPollValues later recolors the labels and percents of the rows
    // it draws.
    void stylesBasedOnTheme() {
        ((TextView) findViewById(R.id.txtPollTitle)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtItem1)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtPerItem1)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.number1)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtItem2)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtPerItem2)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.number2)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtItem3)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtPerItem3)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.number3)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtItem4)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtPerItem4)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.number4)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
    }

    // Bundles the progress bar, label, percent text and clickable container of one answer row, so
    // rows can be handled by index.
    public static class pollModel {
        ProgressBar progressBar;
        TextView textView;
        TextView textViewPercent;
        View view;

        public pollModel(ProgressBar progressBar, TextView textView, TextView textViewPercent, View view) {
            this.progressBar = progressBar;
            this.textView = textView;
            this.textViewPercent = textViewPercent;
            this.view = view;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getTextView() {
            return textView;
        }

        public TextView getTextViewPercent() {
            return textViewPercent;
        }

        public View getView() {
            return view;
        }
    }
}
