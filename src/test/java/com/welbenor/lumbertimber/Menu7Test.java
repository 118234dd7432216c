/*
 * Drives the wood-shrinkage screen: the moisture drop, the width, the species, the sawing method
 * and the unit give a shrinkage figure and its unit label. The helpers type the three inputs and
 * join the result with its unit label. The choices are stored apart from Menu4's species choice
 * and are restored when the screen is opened again.
 */
package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** M7: wood shrinkage from moisture readings, width, species, sawing method and unit. */
public class Menu7Test extends AppTest {

    /**
     * Types the initial and final moisture and the width, then returns the shown result with its
     * unit.
     */
    private static String shrink(View v, String initial, String fin, String width) {
        type(v, R.id.edt_initial, initial);
        type(v, R.id.edt_final, fin);
        type(v, R.id.edt_width, width);
        return shown(v);
    }

    private static String shown(View v) {
        return text(v, R.id.result_volume) + " " + text(v, R.id.res_vol_birim_text);
    }

    private static int species(View v) {
        return ((Spinner) v.findViewById(R.id.spinner_tree_type)).getSelectedItemPosition();
    }

    @Test
    public void shrinkageFollowsTheInputs() {
        View v = open(7).getView();
        // Moisture from 20 to 8 on a 100 mm width gives 3.07 mm; doubling the width doubles it to
        // 6.14.
        assertEquals("3.07 mm", shrink(v, "20", "8", "100"));
        type(v, R.id.edt_width, "200");
        assertEquals("6.14", text(v, R.id.result_volume));
    }

    @Test
    public void sawingMethodPicksItsRate() {
        View v = open(7).getView();
        select(v, R.id.spinner_tree_type, 7);
        shrink(v, "25", "12", "200");
        // Each radio button picks its own rate and unchecks the others: r2 gives 5.98, r3 gives
        // 7.28 and r1 gives 8.58 for the same inputs.
        click(v, R.id.r2);
        assertEquals("5.98", text(v, R.id.result_volume));
        assertFalse(((RadioButton) v.findViewById(R.id.r1)).isChecked());
        click(v, R.id.r3);
        assertEquals("7.28", text(v, R.id.result_volume));
        click(v, R.id.r1);
        assertEquals("8.58", text(v, R.id.result_volume));
    }

    @Test
    public void unitScalesAndLabelsTheResult() {
        View v = open(7).getView();
        shrink(v, "20", "8", "10");
        select(v, R.id.spinnera, 1);
        // The width of 10 is read in the chosen unit: position 1 gives 3.07 mm, position 2 gives
        // 0.31 in, and position 3 gives twelve times that, 0.307 × 12, shown as 3.69 in.
        assertEquals("3.07 mm", shown(v));
        select(v, R.id.spinnera, 2);
        assertEquals("0.31 in", shown(v));
        select(v, R.id.spinnera, 3);
        assertEquals("3.69 in", shown(v));
    }

    @Test
    public void choicesAreRestoredOnReopen() {
        View v = open(7).getView();
        select(v, R.id.spinner_tree_type, 8);
        select(v, R.id.spinnera, 3);
        click(v, R.id.r3);
        // Leaving for Menu8 and coming back must restore species 8, unit 3 and r3, all used by the
        // next result.
        menu(8);
        assertEquals("8.94 in", shrink(menu(7).getView(), "30", "6", "10"));
    }

    @Test
    public void unparsableOrMissingInputKeepsTheLastResult() {
        View v = open(7).getView();
        shrink(v, "20", "8", "100");
        type(v, R.id.edt_width, ".");
        // A lone dot cannot be parsed and shows a toast; an empty width afterwards leaves the last
        // result, 3.07, in place.
        assertEquals("hsata", ShadowToast.getTextOfLatestToast());
        type(v, R.id.edt_width, "");
        assertEquals("3.07", text(v, R.id.result_volume));
    }

    @Test
    public void speciesChoiceIsKeptApartFromLogWeight() {
        select(open(4).getView(), R.id.spinner_tree_type, 120);
        View v = menu(7).getView();
        assertEquals(0, species(v));
        select(v, R.id.spinner_tree_type, 8);
        // Each screen keeps its own species position: 120 on Menu4 and 8 here.
        assertEquals(120, species(menu(4).getView()));
        assertEquals(8, species(menu(7).getView()));
    }
}
