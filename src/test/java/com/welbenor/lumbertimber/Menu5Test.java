package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import jxl.Sheet;

/** Menu5, panel volume: calculate, keep a list, share, export, save under a name. */
public class Menu5Test extends AppTest {

    private Fragment f;
    private ListView list;
    private View h;

    private void openScreen() {
        f = open(5);
        list = list(f);
        h = header(list);
    }

    private void enter(String area, String thickness, String price) {
        type(h, R.id.edt_diameter, area);
        type(h, R.id.edt_width, thickness);
        type(h, R.id.edt_price, price);
    }

    private void save(String area, String thickness, String price) {
        enter(area, thickness, price);
        click(h, R.id.save_btn);
    }

    private static String cell(Sheet s, int col, int row) {
        return s.getCell(col, row).getContents();
    }

    @Test
    public void calculatesMetricVolumeAndCost() {
        openScreen();
        assertFalse(h.findViewById(R.id.spinnerp).isEnabled());
        enter("2", "18", "500");
        assertEquals("0.04", text(h, R.id.result_volume));
        assertEquals("18.00", text(h, R.id.result_totalcost));
        assertEquals(View.VISIBLE, h.findViewById(R.id.total_cost_lay).getVisibility());
        type(h, R.id.edt_price, "");
        assertEquals(View.GONE, h.findViewById(R.id.total_cost_lay).getVisibility());
    }

    @Test
    public void imperialEnablesPriceBasisPerBoardFootOrCubicFoot() {
        openScreen();
        click(h, R.id.bayan);
        assertTrue(h.findViewById(R.id.spinnerp).isEnabled());
        assertEquals(View.VISIBLE, h.findViewById(R.id.ft3_vol_res_layout).getVisibility());
        enter("10", "2", "3");
        assertEquals("20", text(h, R.id.result_volume));
        assertEquals("1.67", text(h, R.id.result_volume_ft3));
        assertEquals("60.00", text(h, R.id.result_totalcost));
        select(h, R.id.spinnerp, 1);
        assertEquals("5.00", text(h, R.id.result_totalcost));
        click(h, R.id.bay);
        assertFalse(h.findViewById(R.id.spinnerp).isEnabled());
        enter("2", "18", "500");
        assertEquals("18.00", text(h, R.id.result_totalcost));
    }

    @Test
    public void keepsListWithTotalsAndDeleteUpdatesThem() {
        openScreen();
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_diameter)).getError());
        type(h, R.id.edt_diameter, "2");
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_width)).getError());
        assertEquals(0, rows(list));
        type(h, R.id.edt_diameter, "");
        save("2", "18", "500");
        save("3", "18", "");
        assertEquals(2, rows(list));
        View r0 = row(list, 0);
        assertEquals("2|18|0.04|18.00|m³", text(r0, R.id.user_name_txt) + "|" + text(r0, R.id.user_mob_txt) + "|"
                + text(r0, R.id.user_email_txt) + "|" + text(r0, R.id.sonuc_txt) + "|" + text(r0, R.id.user_birim_txt));
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.sonuc_txt).getVisibility());
        View foot = footer(list);
        assertEquals("0.09|18.00", text(foot, R.id.m_sonuc_c2) + "|" + text(foot, R.id.m_sonuc_c3));
        click(r0, R.id.btn_delete);
        assertEquals(1, rows(list));
        assertEquals("3", text(row(list, 0), R.id.user_name_txt));
        assertEquals("0.05|0", text(foot, R.id.m_sonuc_c2) + "|" + text(foot, R.id.m_sonuc_c3));
    }

    @Test
    public void sharesListAsText() {
        openScreen();
        save("2", "18", "500");
        click(footer(list), R.id.share_btn);
        assertEquals("android.intent.action.SEND|\n\n2  18pcs  00m³  18", shared(main));
    }

    @Test
    public void exportAsksForPermissionThenWritesSheet() throws Exception {
        openScreen();
        save("2", "18", "500");
        click(footer(list), R.id.export_button);
        assertEquals("Storage permission is needed to export the list.", text(latestDialog().getWindow().getDecorView(), R.id.ask_text));
        grantStorage();
        click(footer(list), R.id.export_button);
        assertEquals("Saved as LumberTimber/LumberTimber1.xls", text(latestDialog().getWindow().getDecorView(), R.id.ask_text));
        Sheet s = exported(1);
        assertEquals("Area|Thickness|Volume|Price", cell(s, 0, 1) + "|" + cell(s, 1, 1) + "|" + cell(s, 2, 1) + "|" + cell(s, 3, 1));
        assertEquals("2|18|0.036000000000000004|18.000000000000004", cell(s, 0, 2) + "|" + cell(s, 1, 2) + "|" + cell(s, 2, 2) + "|" + cell(s, 3, 2));
        assertEquals("Total|0.036000000000000004|18.000000000000004", cell(s, 0, 3) + "|" + cell(s, 2, 3) + "|" + cell(s, 3, 3));
    }

    @Test
    public void savesListUnderName() {
        openScreen();
        save("2", "18", "500");
        View foot = footer(list);
        Dialog d = saveAs(foot, "  ");
        assertNotNull(((EditText) d.findViewById(R.id.edt_familyname)).getError());
        assertTrue(d.isShowing());
        d = saveAs(foot, "Oak order");
        assertFalse(d.isShowing());
        assertEquals("m5", main.getSharedPreferences("spinner_value", Context.MODE_PRIVATE).getString("Oak_ordermtp", null));
        assertNull(ShadowToast.getTextOfLatestToast());
        d = saveAs(foot, "Oak order");
        assertEquals("A list with this name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }
}
