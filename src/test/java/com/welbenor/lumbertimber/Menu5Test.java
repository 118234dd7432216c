/*
 * Drives the panel-volume screen, where area times thickness gives a volume and price times volume
 * gives a cost. In metric the price-basis spinner is disabled and the price is per m³. In imperial
 * it is enabled and chooses between per BF and per ft³. The list tests save rows, then read the
 * row views and footer. The cost line is hidden while no price is entered.
 */
package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import jxl.Sheet;

/** Menu5, panel volume: calculate, keep a list, share, export, save under a name. */
public class Menu5Test extends AppTest {

    /**
     * The diameter field holds the area and the width field holds the thickness.
     */
    private void enter(String area, String thickness, String price) {
        type(h, R.id.edt_diameter, area);
        type(h, R.id.edt_width, thickness);
        type(h, R.id.edt_price, price);
    }

    private void save(String area, String thickness, String price) {
        enter(area, thickness, price);
        click(h, R.id.save_btn);
    }

    @Test
    public void calculatesMetricVolumeAndCost() {
        openList(5);
        assertFalse(h.findViewById(R.id.spinnerp).isEnabled());
        enter("2", "18", "500");
        // 2 m² × 18 mm = 0.036 m³, shown as 0.04; at 500 per m³ the cost is 18.00.
        assertEquals("0.04", text(h, R.id.result_volume));
        assertEquals("18.00", text(h, R.id.result_totalcost));
        assertEquals(View.VISIBLE, h.findViewById(R.id.total_cost_lay).getVisibility());
        type(h, R.id.edt_price, "");
        assertEquals(View.GONE, h.findViewById(R.id.total_cost_lay).getVisibility());
    }

    @Test
    public void metricPriceIsPerCubicMetreAfterPricePerPieceOnMenu1() {
        // Choosing the per-piece price basis on Menu1 does not carry over: 3.5 × 0.025 = 0.0875 m³
        // at 420 still gives 36.75.
        openList(1);
        select(h, R.id.spinnerp, 1);
        openList(5);
        enter("3.5", "25", "420");
        assertEquals("36.75", text(h, R.id.result_totalcost));
    }

    @Test
    public void imperialEnablesPriceBasisPerBoardFootOrCubicFoot() {
        openList(5);
        click(h, R.id.bayan);
        assertTrue(h.findViewById(R.id.spinnerp).isEnabled());
        assertEquals(View.VISIBLE, h.findViewById(R.id.ft3_vol_res_layout).getVisibility());
        enter("10", "2", "3");
        // 10 ft² × 2 in = 20 BF, which is 1.67 ft³ after dividing by 12; at 3 per BF the cost is
        // 60.00.
        assertEquals("20", text(h, R.id.result_volume));
        assertEquals("1.67", text(h, R.id.result_volume_ft3));
        assertEquals("60.00", text(h, R.id.result_totalcost));
        select(h, R.id.spinnerp, 1);
        // The per-ft³ basis charges 3 × 1.67 = 5.00.
        assertEquals("5.00", text(h, R.id.result_totalcost));
        click(h, R.id.bay);
        assertFalse(h.findViewById(R.id.spinnerp).isEnabled());
        enter("2", "18", "500");
        assertEquals("18.00", text(h, R.id.result_totalcost));
    }

    @Test
    public void keepsListWithTotalsAndDeleteUpdatesThem() {
        openList(5);
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_diameter)).getError());
        type(h, R.id.edt_diameter, "2");
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_width)).getError());
        assertEquals(0, rows(list));
        // The area is cleared first, so the failed attempts leave nothing behind before the two
        // real saves.
        type(h, R.id.edt_diameter, "");
        save("2", "18", "500");
        save("3", "18", "");
        assertEquals(2, rows(list));
        View r0 = row(list, 0);
        assertEquals("2|18|0.04|18.00|m³", texts(r0, R.id.user_name_txt, R.id.user_mob_txt,
                R.id.user_email_txt, R.id.sonuc_txt, R.id.user_birim_txt));
        View r1 = row(list, 1);
        // The second row was saved with no price, so its cost text is hidden.
        assertEquals(View.INVISIBLE, r1.findViewById(R.id.sonuc_txt).getVisibility());
        // Binding the first data row, at the position just past any headers, into r1's view makes
        // the cost visible, showing that visibility is set on every bind.
        list.getAdapter().getView(list.getHeaderViewsCount(), r1, list);
        assertEquals(View.VISIBLE, r1.findViewById(R.id.sonuc_txt).getVisibility());
        View foot = footer(list);
        // The footer volume sums 0.036 + 0.054 = 0.09; the cost sums only the priced row.
        assertEquals("0.09|18.00", texts(foot, R.id.m_sonuc_c2, R.id.m_sonuc_c3));
        click(r0, R.id.btn_delete);
        assertEquals(1, rows(list));
        assertEquals("3", text(row(list, 0), R.id.user_name_txt));
        // After the delete the remaining row has 0.054 m³, shown as 0.05, and the total cost is
        // shown as "0" without decimals.
        assertEquals("0.05|0", texts(foot, R.id.m_sonuc_c2, R.id.m_sonuc_c3));
    }

    @Test
    public void decimalThicknessSavesAndDeleteKeepsTheOtherRow() {
        openList(5);
        save("2", "12.5", "");
        save("3", "18", "");
        assertEquals(2, rows(list));
        click(row(list, 1), R.id.btn_delete);
        assertEquals("2|12.5", texts(row(list, 0), R.id.user_name_txt, R.id.user_mob_txt));
        // The footer's first column shows the thickness of the only remaining row, keeping its
        // decimal.
        assertEquals("12.5", text(footer(list), R.id.m_sonuc_c1));
    }

    @Test
    public void sharesListAsText() {
        openList(5);
        save("2", "18", "500");
        click(footer(list), R.id.share_btn);
        assertEquals("android.intent.action.SEND|\n\n2  18pcs  0.04m³  18.00", shared(main));
    }

    @Test
    public void exportAsksForPermissionThenWritesSheet() throws Exception {
        openList(5);
        save("2", "18", "500");
        Sheet s = exportAfterPermission(footer(list));
        assertEquals("Panel Volume", s.getCell(0, 0).getContents());
        assertEquals("Area|Thickness|Volume|Price", cells(s, 1, 4));
        // The sheet holds the unrounded doubles of 2 × 0.018 and of that volume × 500.
        assertEquals("2|18|0.036000000000000004|18.000000000000004", cells(s, 2, 4));
        assertEquals("Total||0.036000000000000004|18.000000000000004", cells(s, 3, 4));
    }

    @Test
    public void savesListUnderName() {
        openList(5);
        save("2", "18", "500");
        saveUnderNameTwice(footer(list), "Oak order");
        // Saving under a name stores "m5" under the name with the space turned into an underscore,
        // followed by "mtp".
        assertEquals("m5", main.getSharedPreferences("spinner_value", Context.MODE_PRIVATE).getString("Oak_ordermtp", null));
        assertEquals("A list with this name already exists", ShadowToast.getTextOfLatestToast());
    }
}
