package com.rallatia.liom._OfflineData;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.respons.Advice.Advices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OffLineData {

    /**
     * Picks one advice text at random from a fixed pool of 38 resource strings, advice88 through
     * advice125, so each has a 1-in-38 chance. The pool is rebuilt on every call, so the strings
     * are re-read in the current locale each time. MainActivity.getGlobal() must be non-null
     * whenever this runs, or the first getResources() call throws a NullPointerException.
     */
    public String yellowAdvice() {
        // Local and rebuilt per call, so shuffling it never changes the order seen by any other
        // caller or by a later call.
        List<Advices> advicesList1 = new ArrayList<>();
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice88), 0, 3,
                signsPr("-2", "-2", "-2")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice89), 0, 3,
                signsPr("14", "-1", "-1")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice90), 0, 3,
                signsPr("-2", "-2", "-2")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice91), 0, 3,
                signsPr("5", "-1", "-1")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice92), 0, 3,
                signsPr("13", "-1", "-1")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice93), 0, 3,
                signsPr("2", "3", "15")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice94), 0, 3,
                signsPr("-2", "-2", "-2")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice95), 0, 3,
                signsPr("-2", "-2", "-2")));

        // From here on, most entries pass a fifth argument "married", which selects the
        // five-argument Advices constructor. Entries without it use the four-argument form, so
        // keep the two forms distinct when adding lines.
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice96), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice97), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice98), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice99), 0, 3,
                signsPr("14", "-1", "-1"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice100), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice101), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice102), 0, 3,
                signsPr("28", "-1", "-1")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice103), 0, 3,
                signsPr("-2", "-2", "-2")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice104), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice105), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice106), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice107), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice108), 0, 3,
                signsPr("-2", "-2", "-2")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice109), 0, 3,
                signsPr("-2", "-2", "-2")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice110), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice111), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice112), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice113), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice114), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice115), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice116), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice117), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice118), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice119), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice120), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice121), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice122), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice123), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice124), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice125), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));


        // Shuffles with the default random source, which makes position 0 a uniformly random
        // entry.
        Collections.shuffle(advicesList1);
        // Never throws on an empty list, because the list always holds 38 entries at this point.
        // Removing every add above would make this throw IndexOutOfBoundsException.
        return advicesList1.get(0).getText();
    }

    // Packs three sign codes into a list in the given order.
    public List<String> signsPr(String s, String s1, String s2) {
        // A new list is made on every call, so no two entries share one list. Null arguments are
        // kept as they are, since ArrayList accepts nulls.
        List<String> list = new ArrayList<>();
        list.add(s);
        list.add(s1);
        list.add(s2);
        return list;
    }
}
