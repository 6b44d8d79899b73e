// Stand-in for CookieCutter by Adam Styrc (not served by any registry), own code: shows the image
// centre-cropped under a dimmed frame with a clear circle in the middle; getCroppedBitmap gives the
// square around that circle.
package com.adamstyrc.cookiecutter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CookieCutterImageView extends ImageView {
    private final Path hole = new Path();
    private boolean cutting;

    public CookieCutterImageView(Context context) {
        this(context, null);
    }

    public CookieCutterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) * 0.4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cutting)
            return;
        hole.reset();
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        hole.addCircle(getWidth() / 2f, getHeight() / 2f, radius(), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(hole);
        canvas.drawColor(0x99000000);
        canvas.restore();
    }

    public Bitmap getCroppedBitmap() {
        Bitmap full = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        cutting = true;
        draw(new Canvas(full));
        cutting = false;
        int size = (int) (2 * radius());
        return Bitmap.createBitmap(full, (getWidth() - size) / 2, (getHeight() - size) / 2, size, size);
    }
}
