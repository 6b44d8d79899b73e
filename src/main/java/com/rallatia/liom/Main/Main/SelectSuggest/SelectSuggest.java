/*
 * Builds a ranked list of advice texts from a level number, two 0/1 flags, the stored signs and
 * today's logged event, and hands the ranked list to nValue's global holder. Suggest is the only
 * entry point. It records tags in temp, loads signs, lets EventHandle add advice for the event
 * answers, then adds one colour group of advice and, when signs exist, the sign-linked entries.
 * advanceSearch ends the run: it appends every sign id to the tags, scores each candidate against
 * them, drops uncoloured candidates that score zero and sorts the rest. All state lives in
 * instance lists that nothing in the class clears, so each call adds to whatever earlier calls on
 * the same object left behind.
 */
package com.rallatia.liom.Main.Main.SelectSuggest;

import android.content.Context;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Signs.ModelSign;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.respons.Events.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the whole run's state in package-private fields. The insert methods only append to
 * suggestion, and the tag strings they attach, such as "r", "y,m" or "12,22", are what
 * advanceSearch later compares with the collected tags in type.
 */
public class SelectSuggest {

    /**
     * Tags gathered during a run, in this order: "m" and "p" from the flags, one numeric tag per
     * matched event answer, one letter for the level, and in advanceSearch every sign id. The
     * yellow methods test it for "m", so that entry must exist before they run.
     */
    ArrayList<String> temp = new ArrayList<>();
    /**
     * Starts as an empty array so that temp.toArray(type) in advanceSearch has to return an array
     * sized to temp.
     */
    String[] type = {};
    /**
     * Every candidate added by the insert methods, in call order. Its order becomes the order of
     * hashMap before sorting, and advanceSearch later removes the dropped candidates from it.
     */
    ArrayList<SuggestModel> suggestion = new ArrayList<>();
    /**
     * Passed to getAllSign and afterwards only read. Its size decides whether the sign-linked
     * lists and Sign run at all, and each element's getIdInTbl value becomes a tag in
     * advanceSearch.
     */
    List<ModelSign> signs = new ArrayList<>();
    /**
     * Used twice per run, once for signs and once for the event, both times with the context given
     * to Suggest.
     */
    DataBaseAccess da = new DataBaseAccess();
    /**
     * Kept candidates paired with their match count. It is sorted by HashModel's own ordering and
     * then passed to nValue as the run's result.
     */
    List<HashModel> hashMap = new ArrayList<>();
    /**
     * Filled by setEvents in EventHandle. Its getSex, getOverall and getSleep values choose which
     * event advice and tags are added.
     */
    Event event = new Event();
    /**
     * Candidates that carry no colour letter and matched no tag. They are collected here only so
     * that they can be removed from suggestion in one step.
     */
    List<SuggestModel> suggestModels = new ArrayList<>();

    /**
     * Runs the whole pipeline and returns nothing. The result reaches callers only through
     * nValue.getGlobal().setSuggestion. selectOfLevel chooses the colour group: 4, 3, 2, 1, 5, or
     * anything else. menstruation and pregnancy count only when exactly 1. The context is used
     * only for the database calls, because every advice text is read through
     * MainActivity.getGlobal().
     */
    public void Suggest(Context context, int selectOfLevel, int menstruation, int pregnancy)
    {
        // Any exception from here on ends the run without a trace, for example from the database
        // or a null value read from the event. In that case advanceSearch is never reached and no
        // list is handed to nValue.
        try {
            // This has to come before the level branch, because insertYellowlist and
            // insertYellowListWithSign test temp for "m". Only the value 1 counts, so 2 or -1 add
            // nothing.
            if (menstruation == 1)
                temp.add("m");
            if (pregnancy == 1)
            {
                // "p" is only a tag: no insert method tests temp for it. It matters only when
                // advanceSearch compares it with entry types, such as the one "y,m,p" entry.
                temp.add("p");
            }
            // Signs are loaded before any list is built, because every branch below checks
            // signs.size() to decide whether sign-linked advice is added.
            da.getAllSign(context, signs);
            // Event advice is added before the colour lists, so its entries come first in
            // suggestion and hashMap. Collections.sort is stable, so this order survives wherever
            // HashModel's ordering treats two entries as equal.
            EventHandle(context);

            if (selectOfLevel == 4)
            {
                // The level letter also goes into temp, so advanceSearch counts it as a tag when
                // it scores every candidate, including entries from other groups.
                temp.add("r");
                // Levels 4, 3 and 2 follow the same shape: add the letter, the plain list for that
                // colour, then that colour's sign-linked list only when signs exist.
                insertRedList();
                if (signs.size() != 0)
                    insertRedListWithSign();
            }
            else if (selectOfLevel == 3)
            {
                temp.add("y");
                // Whether the 29 entries tagged "y,m" are included depends on "m" having been
                // added at the top of Suggest.
                insertYellowlist();
                if (signs.size() != 0)
                    insertYellowListWithSign();
            }
            else if (selectOfLevel == 2)
            {
                temp.add("b");
                // The plain blue list is added only here. The fallback branch adds the sign-linked
                // blue entries but not this list.
                insertBluelist();
                if (signs.size() != 0)
                    insertBlueListWithSign();
            }
            else if (selectOfLevel == 1)
            {
                // Level 1 adds the letter "w" and the plain white list only. No sign-linked white
                // list exists, so signs affect level 1 only through Sign and advanceSearch.
                temp.add("w");
                insertWhitelist();
            }
            else if (selectOfLevel == 5)
            {
                // Level 5 adds its letter but no colour list. The candidates are then only event
                // advice and, with signs, Sign's entries. None of those carry a colour letter, so
                // each one survives advanceSearch only with a count above zero.
                temp.add("g");
            }
            else
            {
                // Any other level (0, 6, negative) adds no letter to temp. It still builds the
                // white list and, with signs, all three sign-linked lists in blue, red, yellow
                // order. The plain red, yellow and blue lists are not added here.
                insertWhitelist();
                if (signs.size() != 0)
                {
                    insertBlueListWithSign();
                    insertRedListWithSign();
                    insertYellowListWithSign();
                }
            }
            // Sign adds entries keyed only by sign tags. This check is separate from the branch
            // checks, so it also covers levels 1 and 5, which call no sign-linked colour list.
            if (signs.size() > 0)
            {
                Sign();
            }
            // This must be the last step, because it turns everything gathered in temp and
            // suggestion into the scored, sorted result.
            advanceSearch();
        } catch (Exception ignored) {

        }
    }

    //manage event
    private void EventHandle(Context context){
        // Reads today's event and turns each recorded answer into one numeric tag plus four advice
        // entries carrying that tag. The literal added to temp and the one passed to SexSign,
        // StateSign or SleepSign are always the same string, so each tag has its matching entries.
        DateManager dm = new DateManager();
        // The false argument is passed straight to DateManager. The string it returns is the date
        // key that setEvents uses to find the event.
        String currentDate = dm.getTodayDateForNotif(false);
        // The event object is filled in place. The trailing null argument is passed through as is.
        da.setEvents(context, event, currentDate, null);

        // Each digit is checked on its own, so several sex answers can apply on one day. Digit d
        // maps to tag 86 − d, so "1" gives "85" and "5" gives "81". If getSex() holds both "1" and
        // "3", tags "85" and "83" and eight entries are added.
        if (event.getSex().contains("1"))
        {
            temp.add("85");
            SexSign("85");
        }
        if (event.getSex().contains("2"))
        {
            temp.add("84");
            SexSign("84");
        }
        if (event.getSex().contains("3"))
        {
            temp.add("83");
            SexSign("83");
        }
        if (event.getSex().contains("4"))
        {
            temp.add("82");
            SexSign("82");
        }
        if (event.getSex().contains("5"))
        {
            temp.add("81");
            SexSign("81");
        }
        // Only one overall answer applies. Value n maps to tag 78 − n, so 3 gives "75" and 7 gives
        // "71". Values outside 1 to 7, including 0, add neither a tag nor advice.
        switch (event.getOverall())
        {
            case 1:
                temp.add("77");
                StateSign("77");
                break;
            case 2:
                temp.add("76");
                StateSign("76");
                break;
            case 3:
                temp.add("75");
                StateSign("75");
                break;
            case 4:
                temp.add("74");
                StateSign("74");
                break;
            case 5:
                temp.add("73");
                StateSign("73");
                break;
            // Case 7 is listed before case 6. The order of the labels has no effect, because every
            // case ends in break.
            case 7:
                temp.add("71");
                StateSign("71");
                break;
            case 6:
                temp.add("72");
                StateSign("72");
                break;
        }
        // Sleep value n maps to tag 65 − n, so 2 gives "63" and 4 gives "61". Values other than 1
        // to 4 add nothing, so at most one sleep group is added per run.
        switch(event.getSleep())
        {
            case 1:
                temp.add("64");
                SleepSign("64");
                break;
            case 2:
                temp.add("63");
                SleepSign("63");
                break;
            case 3:
                temp.add("62");
                SleepSign("62");
                break;
            case 4:
                temp.add("61");
                SleepSign("61");
                break;
        }
    }

    /**
     * Adds the plain red group: 38 entries, each tagged only "r". Their type contains "r", so
     * advanceSearch keeps every one of them even when its count is 0.
     */
    private void insertRedList()
    {
        // Every entry fixes its text when it is added, reading the string resource through
        // MainActivity.getGlobal().getResources(). The text therefore follows that object's
        // resource configuration at call time, not the context passed to Suggest.
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice1),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice2),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice5),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice9),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice10),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice11),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice13),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice16),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice18),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice21),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice22),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice23),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice25),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice26),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice31),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice32),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice33),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice35),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice40),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice42),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice43),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice44),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice45),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice47),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice48),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice51),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice52),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice53),
                "r"));
        // The group continues with a second run of resources. Position in this list matters only
        // for entries that HashModel's ordering treats as equal, because the sort keeps their
        // insertion order.
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice153),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice154),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice155),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice156),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice157),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice158),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice159),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice160),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice161),
                "r"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice162),
                "r"));
    }

    /**
     * Adds 25 red entries whose type joins "r" with one or more numeric tags. Each type still
     * contains "r", so these are kept even at count 0. The extra tags only matter through
     * checkAdvance when the count is computed.
     */
    private void insertRedListWithSign()
    {
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice3),
                "r,27"));
        // This entry carries three numeric tags after the colour. How many of them add to its
        // count is decided by checkAdvance against the tags in type.
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice4),
                "r,12,22,24"));
        // Three entries in a row share the type "r,25". They can only be told apart by HashModel's
        // ordering or, on a tie, by this add order.
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice49),
                "r,25"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice50),
                "r,25"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice46),
                "r,25"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice41),
                "r,12,22"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice36),
                "r,26"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice24),
                "r,27,34"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice37),
                "r,27"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice38),
                "r,12,22"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice39),
                "r,12,22"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice34),
                "r,26"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice27),
                "r,14"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice28),
                "r,27"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice29),
                "r,12,22"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice30),
                "r,28"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice19),
                "r,26"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice20),
                "r,12,22"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice14),
                "r,21,31"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice15),
                "r,14"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice17),
                "r,27"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice12),
                "r,32"));
        // A two-tag entry: its type lists "32" and "33" after "r", so it can be matched through
        // either sign id.
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice6),
                "r,32,33"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice7),
                "r,12,22,32"));
        suggestion.add(new SuggestModel(
                MainActivity.getGlobal().getResources().getString(R.string.advice8),
                "r,26"));

    }

    /**
     * Adds the plain yellow group. The 29 "m" entries come first and only when the flag was set.
     * The eight entries tagged "y" alone follow in every case.
     */
    private void insertYellowlist()
    {
        // temp is searched by value. "m" is present if Suggest added it at the start of this run,
        // or if an earlier run on the same object left it there.
        if (temp.contains("m"))
        {
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice93),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice94),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice95),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice97),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice98),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice101),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice102),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice103),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice104),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice107),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice108),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice109),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice110),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice111),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice112),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice113),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice114),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice115),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice116),
                    "y,m"));
            // The only entry in this group that also carries "p". It is still gated by "m" alone,
            // so with pregnancy 1 and menstruation 0 it is not added.
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice117),
                    "y,m,p"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice118),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice119),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice120),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice121),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice122),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice169),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice171),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice172),
                    "y,m"));
            suggestion.add(new SuggestModel(
                    MainActivity.getGlobal().getResources().getString(R.string.advice173),
                    "y,m"));
        }
		// These eight entries are added whatever the flags are. Their type is "y" alone, so they
		// are always kept.
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice86),
				"y"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice88),
				"y"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice91),
				"y"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice92),
				"y"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice105),
				"y"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice106),
				"y"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice170),
				"y"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice100),
				"y"));
	}
	/**
	 * Sign-linked yellow entries, called only when signs exist, either for level 3 or for the
	 * fallback level.
	 */
	private void insertYellowListWithSign()
	{
		// The same "m" gate as in insertYellowlist, so the "y,32,m" entry appears only when the
		// flag was 1 in some run on this object.
		if (temp.contains("m"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice96),
					"y,32,m"));
		}
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice99),
				"y,52"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice87),
				"y,32"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice89),
				"y,21"));
		// Carries six numeric tags, more than any other entry in the class, so it has the most
		// tags that checkAdvance can match.
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice90),
				"y,12,13,22,23,33,35"));
	}
	/**
	 * Adds the plain blue group of 27 entries tagged "b". It is called for level 2 only.
	 */
	private void insertBluelist()
	{
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice58),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice59),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice61),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice64),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice65),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice66),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice67),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice68),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice69),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice70),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice71),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice72),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice74),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice75),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice76),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice77),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice78),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice80),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice81),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice84),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice152),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice60),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice163),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice164),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice165),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice166),
				"b"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice167),
				"b"));
	}
	/**
	 * Ten blue entries tagged "b" plus numeric tags. They are added for level 2 and for the
	 * fallback level, each time only when signs exist.
	 */
	private void insertBlueListWithSign()
	{
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice85),
				"b,35"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice82),
				"b,12,22,27"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice83),
				"b,31,32"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice79),
				"b,26"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice73),
				"b,33"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice62),
				"b,32"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice63),
				"b,32"));
		// Tagged with three sign ids after "b". The type string keeps the colour letter first,
		// like every other coloured entry here.
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice54),
				"b,31,32,33"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice55),
				"b,32,33"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice57),
				"b,26,32"));
	}

	/**
	 * Adds 63 entries tagged "w". It is used for level 1 and for any level outside 1 to 5. Like
	 * the other colour entries, they are kept at count 0.
	 */
	private void insertWhitelist()
	{
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice124),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice125),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice126),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice127),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice128),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice129),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice130),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice131),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice132),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice133),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice134),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice135),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice136),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice137),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice138),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice139),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice140),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice141),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice142),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice143),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice144),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice145),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice146),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice147),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice148),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice149),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice150),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice151),
				"w"));
		// The resources in this list are not added in numeric order. Since the sort is stable,
		// this add order is what breaks ties between entries of equal rank.
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice123),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice174),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice175),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice176),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice177),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice178),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice179),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice180),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice181),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice182),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice183),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice184),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice185),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice186),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice187),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice188),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice189),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice190),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice191),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice192),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice193),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice194),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice195),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice196),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice197),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice198),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice199),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice200),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice201),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice202),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice203),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice204),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice205),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice206),
				"w"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice207),
				"w"));
	}

	//بررسی ارتباط توصیه ها با جواب کاربر درباره عادت های خواب
	private void SleepSign(String string)
	{
		// Adds four entries for one sleep tag. string is one of "61" to "64", as produced in
		// EventHandle, and any other value adds nothing. Each entry's type is the tag alone with
		// no colour letter, so advanceSearch drops it unless its count is above zero.
		if (string.equals("61"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice208),
					"61"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice209),
					"61"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice210),
					"61"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice211),
					"61"));
		}
		else if (string.equals("62"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice212),
					"62"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice213),
					"62"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice214),
					"62"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice215),
					"62"));
		}
		else if (string.equals("63"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice216),
					"63"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice217),
					"63"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice218),
					"63"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice219),
					"63"));
		}
		else if (string.equals("64"))
		{
			// The "64" group uses the same four-entry shape as the others. Its tag must stay equal
			// to the literal EventHandle adds to temp for sleep value 1.
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice221),
					"64"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice222),
					"64"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice223),
					"64"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice224),
					"64"));
		}
	}

	//بررسی شرایط ارتباط لیست جواب ارتباط به حوزه سلامتی جنسی
	private void SexSign(String string)
	{
		// Same pattern for the sex answers: tags "81" to "85", four entries each, no colour
		// letter, and unknown strings ignored. A day with two sex answers adds eight entries,
		// because EventHandle calls this method once per matching digit.
		if (string.equals("81"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice225),
					"81"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice226),
					"81"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice227),
					"81"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice228),
					"81"));
		}
		else if (string.equals("82"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice229),
					"82"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice231),
					"82"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice232),
					"82"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice233),
					"82"));
		}
		else if (string.equals("83"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice234),
					"83"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice235),
					"83"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice236),
					"83"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice237),
					"83"));
		}
		else if (string.equals("84"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice238),
					"84"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice239),
					"84"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice240),
					"84"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice241),
					"84"));
		}
		else if (string.equals("85"))
		{
			// Tag "85" is reached from digit "1" in getSex(). If that mapping in EventHandle
			// changes, this literal has to change with it.
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice242),
					"85"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice243),
					"85"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice244),
					"85"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice245),
					"85"));
		}
	}

	//بررسی شرایط ارتباط لیست جواب ارتباط به حوزه حال عمومی
	private void StateSign(String string)
	{
		// Same pattern for the overall answer: tags "71" to "77", four entries each. getOverall
		// selects a single case, so at most four of these entries are added per run.
		if (string.equals("71"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice246),
					"71"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice247),
					"71"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice248),
					"71"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice249),
					"71"));
		}
		else if (string.equals("72"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice250),
					"72"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice251),
					"72"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice252),
					"72"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice253),
					"72"));
		}
		else if (string.equals("73"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice254),
					"73"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice255),
					"73"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice256),
					"73"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice257),
					"73"));
		}
		else if (string.equals("74"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice258),
					"74"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice259),
					"74"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice260),
					"74"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice261),
					"74"));
		}
		else if (string.equals("75"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice262),
					"75"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice263),
					"75"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice264),
					"75"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice265),
					"75"));
		}
		else if (string.equals("76"))
		{
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice266),
					"76"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice267),
					"76"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice268),
					"76"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice269),
					"76"));
		}
		else if (string.equals("77"))
		{
			// Tag "77" comes from overall value 1, the lowest value; the mapping runs in reverse,
			// so the highest value, 7, gives "71".
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice270),
					"77"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice271),
					"77"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice272),
					"77"));
			suggestion.add(new SuggestModel(
					MainActivity.getGlobal().getResources().getString(R.string.advice273),
					"77"));
		}
	}

	/**
	 * Adds 93 entries keyed only by numeric tags, without reading which signs the user has. All of
	 * them are added together whenever any sign exists, and advanceSearch then discards each one
	 * whose count stays 0.
	 */
	private void Sign()
	{
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice274),
				"11"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice275),
				"11"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice276),
				"11"));
		// Types such as "12,22" list two tags, so one entry can be matched through either of two
		// sign ids.
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice277),
				"12,22"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice278),
				"12,22"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice279),
				"12,22"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice280),
				"13,23"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice281),
				"13,23"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice282),
				"13,23"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice283),
				"14"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice284),
				"14"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice285),
				"14"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice286),
				"21"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice287),
				"21"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice288),
				"21"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice289),
				"24"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice290),
				"24"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice291),
				"24"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice292),
				"25"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice293),
				"25"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice294),
				"25"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice295),
				"26"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice296),
				"26"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice297),
				"26"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice298),
				"27"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice299),
				"27"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice300),
				"27"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice301),
				"28"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice302),
				"28"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice304),
				"28"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice305),
				"31"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice306),
				"31"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice307),
				"31"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice308),
				"32"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice309),
				"32"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice310),
				"32"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice311),
				"33"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice312),
				"33"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice313),
				"33"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice314),
				"34"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice315),
				"34"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice316),
				"34"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice317),
				"35"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice318),
				"35"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice319),
				"35"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice320),
				"36"));
		// Shares the tag "33" with the three entries above and "36" with the one before, so it can
		// be kept through either.
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice321),
				"33,36"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice322),
				"37"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice323),
				"37"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice324),
				"37"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice325),
				"41"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice326),
				"41"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice327),
				"41"));
		// Tag "42" has ten entries, counting the "42,54" one, more than any other tag here.
		// Whenever "42" matches, it contributes the largest block of kept advice.
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice328),
				"42"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice329),
				"42"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice330),
				"42"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice331),
				"42"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice332),
				"42"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice333),
				"42"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice334),
				"42"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice335),
				"42,54"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice336),
				"42"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice337),
				"42"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice338),
				"43"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice339),
				"43"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice340),
				"43"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice341),
				"44"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice342),
				"44"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice343),
				"44"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice344),
				"44"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice345),
				"44"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice346),
				"45"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice347),
				"45"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice348),
				"45"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice349),
				"45"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice350),
				"46"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice351),
				"46"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice352),
				"46"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice353),
				"47"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice354),
				"47"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice355),
				"47"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice356),
				"51"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice357),
				"51"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice358),
				"51"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice359),
				"52"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice360),
				"52"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice361),
				"52"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice362),
				"53"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice363),
				"53"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice364),
				"53"));
		// The last group added in a run. After sorting, its entries come after all others that
		// rank equal to them.
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice365),
				"54"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice366),
				"54"));
		suggestion.add(new SuggestModel(
				MainActivity.getGlobal().getResources().getString(R.string.advice367),
				"54"));
	}

    //پیدا کردن پیشنهاد های مناسب جهت نمایش به کاربر
    private void advanceSearch()
    {
        // Scores and filters everything gathered in the run. It needs both the final tag list and
        // the final candidate list, so it runs once per Suggest call, after every insert method.
        try {
            for (int i = 0; i < signs.size(); i++) {
                // Sign ids are appended only now. They take part in scoring every entry, but they
                // cannot affect the "m" checks made earlier.
                temp.add(signs.get(i).getIdInTbl());
            }
            // On the first call, type is empty, so toArray returns a fresh array of temp's size.
            // Later calls pass the previous array, which toArray fills when it is large enough and
            // otherwise replaces. temp never shrinks, so the result always holds exactly temp's
            // elements.
            type = temp.toArray(type);

            // Each candidate is tested against every tag, so the work is candidates times tags. A
            // tag that appears twice in type, for example after a repeated call, is tested twice
            // and can add 2 to the count.
            for (int i = 0; i < suggestion.size(); i++) {
                // count is reset for each candidate. It becomes the number of tags in type for
                // which checkAdvance returned true: for example, 2 when two of ["m","y","32"] are
                // accepted.
                int count = 0;
                for (int j = 0; j < type.length; j++) {
                    if (suggestion.get(i).checkAdvance(type[j]))
                        count += 1;
                }
                // A candidate is dropped only when its type holds none of "y", "b", "r" or "w" and
                // its count is 0. So a "w" entry with count 0 is kept with score 0, an "11" entry
                // with count 0 is dropped, and an "11" entry with count 1 is kept with score 1.
                if (!suggestion.get(i).getType().contains("y") && !suggestion.get(i).getType().contains("b")
                        && !suggestion.get(i).getType().contains("r") && !suggestion.get(i).getType().contains("w") && count == 0) {
                    suggestModels.add(suggestion.get(i));
                } else {
                    // Kept candidates are wrapped with their count, in the same order they hold in
                    // suggestion.
                    hashMap.add(new HashModel(suggestion.get(i), count));
                }
            }
            // Removes from suggestion each entry equal to one of the dropped entries, so
            // suggestion ends up holding only the kept candidates.
            suggestion.removeAll(suggestModels);
            // HashModel's compareTo sets the order. Collections.sort is stable, so entries that
            // compare equal keep their insertion order: event advice first, then colour lists,
            // then Sign's entries.
            Collections.sort(hashMap);
            // The sorted list is the run's only output. hashMap is never cleared, so a second call
            // on this object passes a list that still holds the first call's entries.
            nValue.getGlobal().setSuggestion(hashMap);
        } catch (Exception ignored) {

        }
    }

}
