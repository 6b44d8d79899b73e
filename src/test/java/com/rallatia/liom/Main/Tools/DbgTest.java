package com.rallatia.liom.Main.Tools;

import static com.rallatia.liom.Main.Tools.App.idle;
import static com.rallatia.liom.Main.Tools.App.open;
import static com.rallatia.liom.Main.Tools.App.tap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.Main.Tools.BMI.BMILogin.FragBMI;
import com.rallatia.liom.Main.Tools.Diagnosis.FragDiagnosis;
import com.rallatia.liom.Main.Tools.Gender.FragGedner;
import com.rallatia.liom.Main.Tools.MenstrualReport.FragMenstrualReport;
import com.rallatia.liom.Main.Tools.wisheslist.wishesfragment.WishesListFragment;
import com.rallatia.liom.Main.Tools.EyeColor.FatherMotherColor.FragEyeColor;
import com.rallatia.liom.Main.Shop.RelShop;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DbgTest {
    static void shot(MainActivity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new File("/work/build/tools/shots").mkdirs();
        try (FileOutputStream o = new FileOutputStream("/work/build/tools/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + t + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void dbg() throws Exception {
        MainActivity app = App.start();
        View page = open(new FragTools());
        shot(app, "tools");
        tap(page.findViewById(R.id.txtLeft));
        idle(1000);
        shot(app, "tools0");
        View frame = app.findViewById(R.id.frame);
        dump(frame, "");
    }
}
