package com.welbenor.lumbertimber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import jxl.Sheet;

/** Menu2, lumber weight: calculate, keep a list, share, export and save it under a name. */
public class Menu2Test extends AppTest {

    private static final String WOOD0 = "Wood 0: 360 kg/m³, 1.87 lb/BF";

    private Fragment f;
    private ListView list;
    private View h;

    private void openScreen() {
        f = open(2);
        list = list(f);
        h = header(list);
    }

    private void save(String volume) {
        type(h, R.id.edt_volume, volume);
        click(h, R.id.save_btn);
    }

    private void saveTwoRows() {
        openScreen();
        save("2");
        save("1.5");
    }

    private static String[] texts(View root, int... ids) {
        String[] s = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            s[i] = text(root, ids[i]);
        }
        return s;
    }

    private static String[] cells(Sheet s, int r) {
        String[] c = new String[4];
        for (int i = 0; i < 4; i++) {
            c[i] = s.getCell(i, r).getContents();
        }
        return c;
    }

    private String[] footerTotals() {
        return texts(footer(list), R.id.m_sonuc_c2, R.id.m_sonuc_c3);
    }

    @Test
    public void weightFollowsVolumeSpeciesAndMoisture() {
        openScreen();
        type(h, R.id.edt_volume, "2");
        assertArrayEquals(new String[] {"792", "kg"}, texts(h, R.id.result_volume, R.id.res_vol_birim_text));
        select(f.getView(), R.id.spinner_moisture, 2);
        assertEquals("864", text(h, R.id.result_volume));
        select(f.getView(), R.id.spinner_tree_type, 2);
        assertEquals("840", text(h, R.id.result_volume));
    }

    @Test
    public void boardFeetGivePoundsInResultRowAndShare() {
        openScreen();
        select(f.getView(), R.id.spinner_moisture, 2);
        select(h, R.id.spinner_volume, 1);
        type(h, R.id.edt_volume, "100");
        assertArrayEquals(new String[] {"225", "lb"}, texts(h, R.id.result_volume, R.id.res_vol_birim_text));
        click(h, R.id.save_btn);
        assertArrayEquals(new String[] {"100", "BF", "225", "lb"}, texts(row(list, 0),
                R.id.user_email_txt, R.id.user_birim_txt, R.id.sonuc_txt, R.id.user_sonbirim_txt));
        click(footer(list), R.id.share_btn);
        assertEquals("android.intent.action.SEND|\n\n" + WOOD0 + "  20%  100.0BF  225lb", shared(main));
    }

    @Test
    public void saveAddsRowsWithTotalsAndDeleteUpdatesThem() {
        openScreen();
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_volume)).getError());
        assertEquals(0, rows(list));
        save("2");
        assertArrayEquals(new String[] {WOOD0, "10%", "02", "m³", "792", "kg"}, texts(row(list, 0),
                R.id.user_name_txt, R.id.user_mob_txt, R.id.user_email_txt, R.id.user_birim_txt,
                R.id.sonuc_txt, R.id.user_sonbirim_txt));
        assertArrayEquals(new String[] {"02", "792"}, footerTotals());
        assertEquals("000", text(h, R.id.result_volume));
        save("1.5");
        assertEquals(2, rows(list));
        assertArrayEquals(new String[] {"04", "1386"}, footerTotals());
        click(row(list, 0), R.id.btn_delete);
        assertEquals(1, rows(list));
        assertArrayEquals(new String[] {"1.50", "594.00"}, footerTotals());
    }

    @Test
    public void unitSwitchClearsList() {
        saveTwoRows();
        select(h, R.id.spinner_volume, 1);
        assertEquals(0, rows(list));
        assertEquals(View.INVISIBLE, footer(list).findViewById(R.id.listresultlayout).getVisibility());
    }

    @Test
    public void shareSendsListAsText() {
        saveTwoRows();
        click(footer(list), R.id.share_btn);
        assertEquals("android.intent.action.SEND|\n\n" + WOOD0 + "  10%  2.0m³  792kg\n\n"
                + WOOD0 + "  10%  1.5m³  594kg", shared(main));
    }

    @Test
    public void exportWritesSheetWithPermission() throws Exception {
        saveTwoRows();
        grantStorage();
        click(footer(list), R.id.export_button);
        Sheet s = exported(1);
        assertEquals("Lumber Weight", s.getCell(0, 0).getContents());
        assertArrayEquals(new String[] {"Species", "Moisture %", "Volume(m³)", "Weight"}, cells(s, 1));
        assertArrayEquals(new String[] {WOOD0, "10", "2.0", "792.0"}, cells(s, 2));
        assertArrayEquals(new String[] {WOOD0, "10", "1.5", "594.0"}, cells(s, 3));
        assertArrayEquals(new String[] {"Total", "", "3.5", "1386.0"}, cells(s, 4));
        assertEquals("Saved as LumberTimber/LumberTimber1.xls",
                text(latestDialog().getWindow().getDecorView(), R.id.ask_text));
    }

    @Test
    public void exportWithoutPermissionAsksFirst() {
        saveTwoRows();
        click(footer(list), R.id.export_button);
        assertEquals("Storage permission is needed to export the list.",
                text(latestDialog().getWindow().getDecorView(), R.id.ask_text));
        assertFalse(new java.io.File(android.os.Environment.getExternalStorageDirectory(),
                "LumberTimber/LumberTimber1.xls").exists());
    }

    @Test
    public void saveUnderNameChecksBlankAndTakenNames() {
        saveTwoRows();
        Dialog d = saveAs(footer(list), "  ");
        assertNotNull(((EditText) d.findViewById(R.id.edt_familyname)).getError());
        assertTrue(d.isShowing());
        assertFalse(saveAs(footer(list), "pine stock").isShowing());
        assertTrue(saveAs(footer(list), "pine stock").isShowing());
        assertEquals("A list with this name already exists", ShadowToast.getTextOfLatestToast());
        shadowOf(main).clickMenuItem(11);
        idle();
        assertEquals("pine_stock", ((AlertDialog) latestDialog()).getListView().getAdapter().getItem(0));
    }
}
