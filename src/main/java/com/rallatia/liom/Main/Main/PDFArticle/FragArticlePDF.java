/*
 * Displays a PDF article, downloaded from the URL of the CatObject passed in the bundle, in a
 * paged viewer with previous/next buttons, a page counter and a progress bar. onCreateMyView reads
 * the argument, then builds the header, starts the download through PdfHandle and wires the page
 * controls. PdfHandle reports back through the DownloadFile.Listener callbacks below. The window
 * carries FLAG_SECURE while this screen is open, and mBackPressed clears it before leaving. A
 * failed download shows a message box whose button retries the same URL.
 */
package com.rallatia.liom.Main.Main.PDFArticle;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.PDF.remote.DownloadFile;
import com.rallatia.liom.Setting.PdfHandle;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;

import ir.metrix.Metrix;

public class FragArticlePDF extends CustomFragment implements DownloadFile.Listener{
    private ProgressBar progressBar;
    private PdfHandle pdfHandle;
    private LinearLayout linPrev,linNext;
    private CatObject catObject;
    private TextView txtPageNumber;
    private RelHeader relHeader;
    /**
     * Counter template: x becomes the 1-based page and y the page count, so index 2 of 10 shows
     * 3/10.
     */
    private String pageNumber = "x/y";
    Setting setting=new Setting();

    @Override
    public void onCreateMyView() {
        getArgs();
        initializeValue();
    }


    private void getArgs() {
        // catObject must be present under this key, since setHeader and getPDF dereference it.
        catObject = (CatObject) getObjectBundle("USER_OBJECT_SEND_KEY");
    }

    private void initializeValue() {
        // Records a Metrix analytics event when the screen opens.
        Metrix.newEvent("lcglk");
        progressBar = parent.findViewById(R.id.progressBar);
        linPrev = parent.findViewById(R.id.linPrev);
        linNext = parent.findViewById(R.id.linNext);
        txtPageNumber = parent.findViewById(R.id.txtPageNumber);
        setting.setTypeFace(txtPageNumber);
        pdfHandle = new PdfHandle(parent.getContext());
        relHeader = new RelHeader(parent.getContext(), true);
        nValue.getGlobal().setCatObject(null);
        // The flag stays on the activity window until cleared, so mBackPressed clears it on the
        // way out.
        getLifecycleActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setHeader();
        getPDF();
        onClick();
    }

    private void setHeader() {
        // Hides the app's shared header and footer; a RelHeader showing the article title is added
        // in their place.
        MainActivity.getGlobal().setHeaderAndFooter(false,"",false);
        relHeader.setInfo(catObject.getText(),"");
        relHeader.ClickOnBack(this,null);
        ((RelativeLayout)parent.findViewById(R.id.relHeader)).addView(relHeader);
    }

    private void getPDF() {
        // The progress overlay stays up until onSuccess or onFailure hides it.
        parent.findViewById(R.id.relProgress).setVisibility(View.VISIBLE);
        pdfHandle.loadFromUrl((RelativeLayout) parent.findViewById(R.id.relPdfLoader), catObject.getUrl(), this);
    }

    private void onClick(){
        linPrev.setOnClickListener(v -> {
            mAnimation.PressClick(v);
            pdfHandle.setCurrentItem(false);
            setCurrentViewPagerBackBtn();
        });
        linNext.setOnClickListener(v -> {
            mAnimation.PressClick(v);
            pdfHandle.setCurrentItem(true);
            setCurrentViewPagerBackBtn();
        });
        // Page swipes, like the buttons, refresh the button states and rewrite the counter.
        pdfHandle.onViewpagerChangeListener(index -> {
            setCurrentViewPagerBackBtn();
            txtPageNumber.setText(pageNumber.replace("x",String.valueOf(index + 1)).replace("y",String.valueOf(pdfHandle.getAdapter().getCount())));
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases PdfHandle once the view is torn down.
        pdfHandle.release();
    }

    /**
     * Dims to half opacity and disables the button at each end; with a one-page document both are
     * disabled, since the first and last index are equal.
     */
    private void setCurrentViewPagerBackBtn(){
        int currentItem = pdfHandle.getRemotePDFViewPager().getCurrentItem();
        int lastIndex = pdfHandle.getAdapter().getCount() - 1;

        linPrev.setAlpha(currentItem == 0 ? 0.5f : 1f);
        linNext.setAlpha(currentItem != lastIndex ? 1f : 0.5f);
        linNext.setEnabled(currentItem != lastIndex);
        linPrev.setEnabled(currentItem != 0);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The pager starts on its first page, so the counter begins at 1.
        txtPageNumber.setText("1/"+pdfHandle.getAdapter().getCount());
        parent.findViewById(R.id.relProgress).setVisibility(View.GONE);
        setCurrentViewPagerBackBtn();
    }

    @Override
    public void onFailure(Exception e) {
        parent.findViewById(R.id.relProgress).setVisibility(View.GONE);
        // The retry button shows the progress overlay again, closes the box and re-downloads the
        // same URL once the press animation ends.
        MainActivity.getGlobal().ShowMessageBox(
                new RelMessageBox(getContext())
                        .ExitButtonWithClick("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError), v -> setting.OnAnimationEnd(mAnimation.PressClick(v),() -> {
                            parent.findViewById(R.id.relProgress).setVisibility(View.VISIBLE);
                            MainActivity.getGlobal().HideMessageBox();
                            pdfHandle.DownloadPdfAgain(catObject.getUrl());
                        }))
                        .setTextBtnOk("تلاش مجدد"));
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Multiplies in long so large byte counts do not overflow int before the division,
            // e.g. 30,000,000 of 60,000,000 gives 50; the animated setProgress overload needs API
            // 24.
            progressBar.setProgress((int) (progress * 100L / total), true);
        }else {
            progressBar.setProgress((int) (progress * 100L / total));
        }

        ((TextView)parent.findViewById(R.id.txtPercent)).setText((progress * 100L / total)+" %");
    }

    @Override
    public void mBackPressed() {
        getLifecycleActivity().getWindow().clearFlags( WindowManager.LayoutParams.FLAG_SECURE);
        MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
    }

    @Override
    public int layout() {
        return R.layout.frag_article_pdf;
    }

}
