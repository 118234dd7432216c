/*
 * Drives the log-volume screen through its inputs and checks the text it shows. Each test reaches
 * the screen through open3 or openList(3), types into the fields, then reads the result views,
 * list rows or footer back as strings. The list tests depend on call order: rows exist only after
 * a save, and the footer totals and the share and export output are read from those saved rows.
 * Several spinner positions in open3 stand for units, and the tests rely on those positions as
 * they stand.
 */
package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import jxl.Sheet;

/** Log volume (Menu3): calculation by rule and unit, the list, share, export and save. */
public class Menu3Test extends AppTest {

    /** Opens Menu3 in cm/m (metric) or in/ft (imperial). */
    private void open3(boolean imperial) {
        // The imperial switch is clicked before the unit spinners are set, because the positions
        // below mean different units in each system.
        openList(3);
        if (imperial) {
            click(h, R.id.bayan);
        }
        // Imperial picks diameter position 0 and length position 1, which
        // imperialLengthAndDiameterUnitsGiveTheSameBoardFeet reads as inches and feet; metric
        // picks 1 and 2.
        select(h, R.id.spinnera, imperial ? 0 : 1);
        select(h, R.id.spinnerb, imperial ? 1 : 2);
    }

    /**
     * Joins single volume, total volume and total cost with spaces, so one assertion covers all
     * three, for example "0.28 0.85 84.82".
     */
    private String shown() {
        return text(h, R.id.result_volume) + " " + text(h, R.id.result_totalvolume) + " " + text(h, R.id.result_totalcost);
    }

    /**
     * Fills all four inputs before pressing save; an empty quantity or price is passed through as
     * typed.
     */
    private void save(String d, String l, String qty, String price) {
        type(h, R.id.edt_diameter, d);
        type(h, R.id.edt_lenght, l);
        type(h, R.id.edt_quantity, qty);
        type(h, R.id.edt_price, price);
        click(h, R.id.save_btn);
    }

    @Test
    public void resultsFollowInputsUnitsAndPriceBasis() {
        open3(false);
        type(h, R.id.edt_diameter, "30");
        type(h, R.id.edt_lenght, "4");
        type(h, R.id.edt_quantity, "3");
        type(h, R.id.edt_price, "100");
        // Traced for d=30 cm, L=4 m: π/4·0.3²·4 = 0.2827 m³ shows as 0.28; times 3 pieces gives
        // 0.848, shown as 0.85; at 100 per m³ the cost is 84.82.
        assertEquals("0.28 0.85 84.82", shown());
        // Price basis position 1 charges per piece, so the cost becomes 3 × 100 = 300.00 while
        // both volumes stay the same.
        select(h, R.id.spinnerp, 1);
        assertEquals("0.28 0.85 300.00", shown());
        // With both unit spinners at 0, 300 and 4000 give the same 0.28 as 30 cm and 4 m, so that
        // position reads millimetres for both diameter and length.
        select(h, R.id.spinnera, 0);
        select(h, R.id.spinnerb, 0);
        type(h, R.id.edt_diameter, "300");
        type(h, R.id.edt_lenght, "4000");
        assertEquals("0.28 0.85 300.00", shown());

        // Switching the system clears the diameter input and resets the volume text to "000".
        click(h, R.id.bayan);
        assertEquals("", text(h, R.id.edt_diameter));
        assertEquals("000", text(h, R.id.result_volume));
        select(h, R.id.spinnerb, 1);
        type(h, R.id.edt_diameter, "20");
        type(h, R.id.edt_lenght, "16");
        type(h, R.id.edt_quantity, "3");
        type(h, R.id.edt_price, "2");
        // For d=20 in and L=16 ft: π/4·(20/12)²·16 = 34.91 ft³, and times 12 that is 418.9 BF,
        // shown as 419. Three pieces give 1257, and at 2 per BF the cost is 2513.27, taken from
        // the unrounded 1256.64.
        assertEquals("419 1257 2513.27", shown());
        // The cubic-foot figures appear only in imperial; 34.91 × 3 = 104.72.
        assertEquals("34.91 104.72", text(h, R.id.result_volume_ft3) + " " + text(h, R.id.result_tvolume_ft3));
        assertEquals(View.VISIBLE, h.findViewById(R.id.ft3_vol_res_layout).getVisibility());
    }

    /** Each rule's own formula: {rule, d, d2, d3, length, volume total cost}. */
    @Test
    public void everyRuleComputesItsOwnFormula() {
        // Each row is {rule, diameter, second diameter, third diameter, length, expected shown()},
        // in metric with a price of 100.
        String[][] metric = {
            {"0", "30", "", "", "4", "0.28 0.85 84.82"}, {"1", "30", "", "", "4", "0.28 0.85 84.82"},
            {"2", "30", "", "", "4", "0.12 0.35 35.43"}, {"3", "30", "", "", "4", "0.16 0.48 47.92"},
            {"4", "30", "", "", "4", "0.22 0.67 67.25"}, {"5", "30", "", "", "4", "0.17 0.52 52.49"},
            {"6", "100", "120", "", "10", "9.58 28.75 2874.56"}, {"7", "28", "32", "", "4", "0.28 0.85 84.82"},
            {"8", "28", "30", "32", "4", "0.28 0.85 84.95"}, {"9", "30.4", "", "", "4", "0.36 1.08 108.00"},
            {"10", "30", "", "", "4", "0.16 0.48 48.43"}, {"11", "28", "32", "", "4", "0.28 0.85 85.16"},
            {"12", "30", "", "", "4", "0.18 0.54 54.29"}, {"13", "30", "", "", "4", "0.36 1.08 108.00"},
            {"13", "30", "", "", "7", "0.67 2.02 201.81"}, {"14", "30", "", "", "4", "0.30 0.89 88.77"},
            {"15", "30", "", "", "4", "0.22 0.67 67.50"}};
        // The same row layout in imperial, with a price of 2 per BF and the length in feet.
        String[][] imperial = {
            {"0", "20", "", "", "16", "419 1257 2513.27"}, {"1", "20", "", "", "16", "419 1257 2513.20"},
            {"2", "20", "", "", "16", "256 768 1536.00"}, {"3", "20", "", "", "16", "272 817 1633.06"},
            {"4", "20", "", "", "16", "290 870 1740.00"}, {"5", "20", "", "", "16", "290 869 1738.45"},
            {"6", "18", "22", "", "16", "423 1269 2538.34"}, {"7", "18", "22", "", "16", "419 1257 2513.28"},
            {"8", "18", "20", "22", "16", "420 1261 2521.58"}, {"9", "20", "", "", "16", "530 1589 3177.58"},
            {"10", "20", "", "", "16", "261 784 1568.00"}, {"11", "18", "22", "", "16", "423 1269 2537.12"},
            {"12", "20", "", "", "16", "289 866 1732.80"}, {"13", "20", "", "", "16", "533 1600 3200.00"},
            {"14", "20", "", "", "16", "432 1295 2589.27"}, {"15", "20", "", "", "16", "333 1000 2000.00"}};
        for (int system = 0; system < 2; system++) {
            open3(system == 1);
            // Length class 3 is set once for the whole loop, so rule 4 below takes its length from
            // that class and not from the typed length.
            select(h, R.id.spinnerl2, 3);
            type(h, R.id.edt_quantity, "3");
            type(h, R.id.edt_price, system == 1 ? "2" : "100");
            for (String[] r : system == 1 ? imperial : metric) {
                select(h, R.id.spinner_calc_type, Integer.parseInt(r[0]));
                // Empty strings clear the second and third diameters left over from the previous
                // row, which would otherwise feed into rules that ignore them.
                type(h, R.id.edt_diameter2, r[2]);
                type(h, R.id.edt_diameter3, r[3]);
                type(h, R.id.edt_lenght, r[4]);
                // The diameter is typed last, so the asserted text is computed with every field of
                // the row already in place.
                type(h, R.id.edt_diameter, r[1]);
                assertEquals("rule " + r[0] + " L " + r[4], r[5], shown());
            }
        }
    }

    @Test
    public void lengthClassRuleNeedsNoLengthAndSavesWithoutOne() {
        open3(true);
        // Rule 4 swaps the length row for the length-class spinner.
        select(h, R.id.spinner_calc_type, 4);
        assertEquals(View.VISIBLE, h.findViewById(R.id.tablerowl2).getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.tableRowb).getVisibility());
        type(h, R.id.edt_diameter, "20");
        // Expected board feet for a 20 in diameter at length classes 0 to 4 in order; the loop
        // ends on class 4, giving 375.
        String[] bf = {"70", "140", "215", "290", "375"};
        for (int i = 0; i < bf.length; i++) {
            select(h, R.id.spinnerl2, i);
            assertEquals(bf[i], text(h, R.id.result_volume));
        }
        // Saving works here with no length typed, since this rule hides that field.
        click(h, R.id.save_btn);
        assertEquals(1, rows(list));
        // The size shows as "20x" with an empty length, the quantity defaults to 1, and the volume
        // column holds 375.00.
        assertEquals("20x|1|375.00", texts(row(list, 0), R.id.user_name_txt, R.id.user_mob_txt, R.id.user_email_txt));
    }

    /** Imperial length in inches, feet or yards (and diameter in inches or feet) gives the same BF. */
    @Test
    public void imperialLengthAndDiameterUnitsGiveTheSameBoardFeet() {
        open3(true);
        // Each pair is {rule, BF} for a 24 in × 18 ft log; rule 0 gives π/4·2²·18 = 56.55 ft³ × 12
        // = 678.6, shown as 679.
        String[][] expected = {{"0", "679"}, {"2", "450"}, {"3", "454"}, {"12", "476"}};
        // Lengths 216 in, 18 ft and 6 yd are the same length, matched by index to length units 0,
        // 1 and 2.
        String[] lengths = {"216", "18", "6"};
        // 24 in and 2 ft are the same diameter, matched to diameter units 0 and 1.
        String[] diameters = {"24", "2"};
        for (String[] e : expected) {
            select(h, R.id.spinner_calc_type, Integer.parseInt(e[0]));
            for (int du = 0; du < 2; du++) {
                for (int lu = 0; lu < 3; lu++) {
                    select(h, R.id.spinnera, du);
                    select(h, R.id.spinnerb, lu);
                    type(h, R.id.edt_lenght, lengths[lu]);
                    type(h, R.id.edt_diameter, diameters[du]);
                    assertEquals("rule " + e[0] + " units " + du + "," + lu, e[1], text(h, R.id.result_volume));
                }
            }
        }
    }

    @Test
    public void saveAddsRowsWithTotalsAndDeleteUpdatesThem() {
        open3(false);
        // Save is refused one field at a time: first the diameter gets an error, then, once it is
        // filled, the length.
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_diameter)).getError());
        type(h, R.id.edt_diameter, "30");
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_lenght)).getError());
        assertEquals(0, rows(list));

        save("30", "4", "3", "100");
        // An empty quantity saves as 1 piece and an empty price as a cost of 0.00.
        save("30", "4", "", "");
        assertEquals(2, rows(list));
        int[] rowIds = {R.id.user_name_txt, R.id.user_mob_txt, R.id.user_email_txt, R.id.sonuc_txt, R.id.user_birim_txt};
        assertEquals("30x4|3|0.85|84.82|m³", texts(row(list, 0), rowIds));
        assertEquals("30x4|1|0.28|0.00|m³", texts(row(list, 1), rowIds));
        int[] totals = {R.id.m_sonuc_c1, R.id.m_sonuc_c2, R.id.m_sonuc_c3, R.id.user_birim_txt_bottom};
        // The footer sums the rows: 3+1 = 4 pieces, 0.848+0.283 = 1.13 m³, and cost 84.82+0.00.
        assertEquals("4|1.13|84.82|m³", texts(footer(list), totals));
        assertEquals("", text(h, R.id.edt_diameter));

        // Deleting the first row recomputes the footer from the one row left.
        click(row(list, 0), R.id.btn_delete);
        assertEquals(1, rows(list));
        assertEquals("30x4|1|0.28|0.00|m³", texts(row(list, 0), rowIds));
        assertEquals("1|0.28|0.00|m³", texts(footer(list), totals));
    }

    @Test
    public void shareSendsTheListAsText() {
        open3(false);
        save("30", "4", "3", "100");
        click(footer(list), R.id.share_btn);
        // The share text starts with two newlines, then one line per row: size, pieces, volume and
        // cost, separated by double spaces.
        assertEquals("android.intent.action.SEND|\n\n30x4  3pcs  0.85m³  84.82", shared(main));
    }

    @Test
    public void exportAsksForPermissionThenWritesTheSheet() throws Exception {
        open3(false);
        save("30", "4", "3", "100");
        save("30", "4", "", "");
        Sheet s = exportAfterPermission(footer(list));
        assertEquals("Log Volume", s.getCell(0, 0).getContents());
        assertEquals("Size|Pcs|Volume(m³)|Price", cells(s, 1, 4));
        // The sheet keeps unrounded doubles, so 0.8482298399999999 appears where the screen shows
        // 0.85.
        assertEquals("30x4|3|0.8482298399999999|84.82298399999999", cells(s, 2, 4));
        assertEquals("30x4|1|0.28274328|0.0", cells(s, 3, 4));
        // The total row leaves the pieces column empty and sums only volume and price.
        assertEquals("Total||1.13097312|84.82298399999999", cells(s, 4, 4));
    }

    @Test
    public void saveUnderNameNeedsANameAndRejectsOneInUse() {
        open3(false);
        save("30", "4", "3", "100");
        saveUnderNameTwice(footer(list), "Oak lot");
        // Here a name already in use is reported by a toast; Menu4Test finds it as an error on the
        // name field instead.
        assertEquals("A list with this name already exists", ShadowToast.getTextOfLatestToast());
    }
}
