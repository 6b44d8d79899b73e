package com.rallatia.liom.Setting.ShowCase;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.ArrayList;
import java.util.List;

public class ShowCase {

    /**
     * Builds one target per item in list order and starts them as a sequence. The help flag is set
     * before anything is built.
     */
    public static void setTargets(List<ShowCaseItem> items, final ShowCaseFinishEvent event) {
        try {
            MainActivity.getGlobal().setHelp(true);
            List<TapTarget> targets = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                TapTarget target = TapTarget.forView(items.get(i).getView(), items.get(i).getTitle(), items.get(i).getDesc())
                        .outerCircleColor(R.color.newyellow)      // Specify a color for the outer circle
                        .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                        .targetCircleColor(R.color.colorWhite)   // Specify a color for the target circle
                        .titleTextSize(25)                  // Specify the size of the title text
                        .titleTextColor(R.color.colorWhite)      // Specify the color of the title text
                        .descriptionTextSize(18)            // Specify the size of the description text
                        .descriptionTextColor(R.color.colorWhite)  // Specify the color of the description text
                        .descriptionTextAlpha(1)
                        .textColor(R.color.pinkDark)            // Specify a color for both the title and description text
                        .textTypeface(new Setting().IranSensTypeBold(MainActivity.getGlobal()))     // Specify a typeface for the text
                        .drawShadow(true)                   // Whether to draw a drop shadow or not
                        .cancelable(true)                  // Whether tapping outside the outer circle dismisses the view
                        .transparentTarget(true).targetRadius(80) // Whether the target is transparent
                        .dimColor(R.color.colorDrakWhiteProcess)            // Color to dim behind the view with
                        .drawShadow(true);
                // This id is how onItemId tells which step was just shown. Items made with the
                // where constructor carry 0.
                target.id(items.get(i).getId());
                targets.add(target);
            }
            onShowHelp(targets, event);
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller gets no signal that the sequence
            // failed to start.
            e.printStackTrace();
        }
    }

    private static void onShowHelp(List<TapTarget> targets, final ShowCaseFinishEvent event) {
        new TapTargetSequence(MainActivity.getGlobal()).targets(targets).listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceFinish() {
                // Caught so that a failing callback still lets the help flag be cleared below.
                try {
                    event.FinishEvent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MainActivity.getGlobal().setHelp(false);
            }

            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                try {
                    // Called after every step with the target just left, whether or not it was
                    // tapped.
                    event.onItemId(lastTarget);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {
                // Cancelling clears the help flag but never calls FinishEvent.
                MainActivity.getGlobal().setHelp(false);
            }
        }).start();
    }
}
