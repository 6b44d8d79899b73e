/*
 * Downloads a PDF on a background thread into the app's cache directory and shows its pages as
 * images in a ViewPager added to the caller's container. Progress, failure and the switch to
 * display are all posted back to the main thread, so listener callbacks and view changes happen
 * there. loadFromUrl must run before DownloadPdfAgain, because it sets the container and listener
 * that later steps use. The inner adapter owns the open PdfRenderer. Each new document closes the
 * old renderer and rebuilds the pages, and release closes it and empties the pager.
 */
package com.rallatia.liom.Setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rallatia.liom.Setting.PDF.remote.DownloadFile;
import com.rallatia.liom.Setting.PDF.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a PDF into the cache and shows it page by page in a ViewPager placed in the given
 * container. Download progress, success and failure go to the listener on the main thread.
 */
public class PdfHandle implements DownloadFile {

    public interface PageListener {
        void onPageChanged(int index);
    }

    private final Context context;
    /**
     * Every callback from the download thread goes through this handler, so listener methods and
     * view changes run on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ViewPager viewPager;
    private final PdfAdapter adapter = new PdfAdapter();
    private RelativeLayout container;
    private DownloadFile.Listener listener;

    public PdfHandle(Context context) {
        this.context = context;
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
    }

    public void loadFromUrl(RelativeLayout container, String url, DownloadFile.Listener listener) {
        this.container = container;
        this.listener = listener;
        DownloadPdfAgain(url);
    }

    public void DownloadPdfAgain(String url) {
        // The cache file is named from the URL, so downloading the same URL again overwrites the
        // earlier copy.
        download(url, new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url)).getPath());
    }

    @Override
    public void download(String url, String toPath) {
        // Network and file I/O run on a plain thread because the main thread may not open network
        // connections.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(toPath)) {
                    byte[] buffer = new byte[8192];
                    int read, done = 0;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // The running total is copied into a per-iteration local because the
                        // posted lambda may only capture effectively final values.
                        int progress = done;
                        if (total > 0)
                            main.post(() -> listener.onProgressUpdate(progress, total));
                    }
                }
                // Posted only after the try-with-resources has closed both streams, so the
                // renderer reads a fully written file.
                main.post(() -> show(url, toPath));
            } catch (IOException e) {
                // Catches connection, read and write failures, including HTTP error statuses,
                // which make getInputStream throw.
                main.post(() -> listener.onFailure(e));
            }
        }).start();
    }

    private void show(String url, String path) {
        ParcelFileDescriptor descriptor = null;
        try {
            // The descriptor is closed here only on failure; on success the PdfRenderer owns it
            // and closes it with itself.
            descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            // adapter.open closes any renderer from an earlier document before taking the new one.
            adapter.open(new PdfRenderer(descriptor));
        } catch (IOException e) {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException ignored) {
                }
            }
            listener.onFailure(e);
            return;
        }
        viewPager.setCurrentItem(0);
        // The pager is attached once; later downloads reuse it in place.
        if (viewPager.getParent() == null)
            container.addView(viewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSuccess(url, path);
    }

    public void setCurrentItem(boolean next) {
        // Moves one page forward or back; ViewPager clamps a target past either end to the first
        // or last page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + (next ? 1 : -1));
    }

    public void onViewpagerChangeListener(PageListener pageListener) {
        // Each call adds another listener, so calling twice reports every page change twice.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageListener.onPageChanged(position);
            }
        });
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void release() {
        // Closing with null leaves a count of 0, so the pager drops every page.
        adapter.open(null);
    }

    public ViewPager getRemotePDFViewPager() {
        return viewPager;
    }

    private class PdfAdapter extends PagerAdapter {
        private PdfRenderer renderer;

        /**
         * Pass null to empty the adapter; the old renderer is always closed first so its file
         * descriptor is released.
         */
        void open(PdfRenderer newRenderer) {
            if (renderer != null)
                renderer.close();
            renderer = newRenderer;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }

        @Override
        public Object instantiateItem(ViewGroup pager, int position) {
            PdfRenderer.Page page = renderer.openPage(position);
            // Renders at twice the page's point size for sharper display; a 612×792 page gives a
            // 1224×1584 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
            // The bitmap starts transparent, so white is filled in before rendering.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(bitmap);
            pager.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup pager, int position, Object object) {
            pager.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new document
            // replaces the old images.
            return POSITION_NONE;
        }
    }
}
