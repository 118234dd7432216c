/*
 * Starts the converter from menu item 9 and checks its results. Each check picks a base unit and a
 * target unit, types a value, and reads the result and the unit label joined by a space.
 */
package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

/** CV: the unit converter started from the menu; length, area, volume and board feet. */
public class ConverterTest extends AppTest {

    private Activity start() {
        Activity a = startFromMenu(9, Converter.class);
        idle();
        return a;
    }

    /**
     * Base is chosen before target because choosing a base resets the target.
     */
    private static String convert(View v, int base, int target, String value) {
        select(v, R.id.spinner_convert_base, base);
        select(v, R.id.spinner_convert_alt, target);
        type(v, R.id.edt_convert, value);
        return shown(v);
    }

    private static String shown(View v) {
        return text(v, R.id.txt_convert_result) + " " + text(v, R.id.txt_view_birim);
    }

    @Test
    public void convertsMetresToFeet() {
        // 2 × 3.2808 ft per metre gives 6.56 ft.
        assertEquals("6.56 ft", convert(start().getWindow().getDecorView(), 3, 5, "2"));
    }

    @Test
    public void eachCategoryHasItsTargetsAndBaseChangeResetsTarget() {
        View v = start().getWindow().getDecorView();
        assertEquals("107.64 ft²", convert(v, 9, 4, "10"));
        assertEquals("847.55 BF", convert(v, 15, 6, "2"));
        // With 2 still typed, a new base alone changes the result to cm³, showing that the target
        // was reset.
        select(v, R.id.spinner_convert_base, 17);
        assertEquals("56633.69 cm³", shown(v));
    }

    @Test
    public void volumeUnitsAndBoardFeetUseOneBoardFootVolume() {
        View v = start().getWindow().getDecorView();
        // 1000 gives 423.78 BF; the same amount in MBF is 423.78 / 1000, shown as 0.42.
        assertEquals("423.78 BF", convert(v, 14, 6, "1000"));
        select(v, R.id.spinner_convert_alt, 7);
        assertEquals("0.42 MBF", shown(v));
        assertEquals("105.94 BF", convert(v, 13, 6, "250000"));
        assertEquals("0.42 MBF", convert(v, 13, 7, "1000000"));
        assertEquals("0.59 m³", convert(v, 19, 2, "250"));
    }

    @Test
    public void closeButtonClosesAndNextStartKeepsTheBase() {
        Activity a = start();
        convert(a.getWindow().getDecorView(), 15, 6, "2");
        click(a.getWindow().getDecorView(), R.id.button_close);
        assertTrue(a.isFinishing());
        // A fresh start with only 1 typed shows 1000000 cm³, so the base chosen before closing is
        // still selected.
        View v = start().getWindow().getDecorView();
        type(v, R.id.edt_convert, "1");
        assertEquals("1000000 cm³", shown(v));
    }
}
