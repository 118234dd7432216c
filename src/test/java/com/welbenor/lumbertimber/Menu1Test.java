/*
 * Runs Menu1 through the launcher in the length unit that openMetric picks. It checks the live
 * results, the saved rows and footer totals, sharing, export to a sheet, and saving under a name.
 * saveE1 builds the one-row list most tests start from: 50 × 100 × 4, 10 pieces at 300.
 */
package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import jxl.Sheet;

/** Menu1, lumber volume: calculate, keep a list, share, export and save it under a name. */
public class Menu1Test extends AppTest {

    private void saveE1() {
        openMetric();
        enterLumber("50", "100", "4", "10", "300");
        click(h, R.id.save_btn);
    }

    private void assertFooter(String pcs, String vol, String cost) {
        assertEquals(pcs + "|" + vol + "|" + cost,
                texts(footer(list), R.id.m_sonuc_c1, R.id.m_sonuc_c2, R.id.m_sonuc_c3));
    }

    @Test
    public void metricVolumeAndCostFollowInputs() {
        openMetric();
        enterLumber("50", "100", "4", "10", "300");
        // The figures match 50 mm × 100 mm × 4 m: 0.05 × 0.1 × 4 = 0.02 m³, × 10 = 0.2 m³, × 300
        // per m³ = 60.00.
        assertEquals("0.02|0.2|60.00|m³",
                texts(h, R.id.result_volume, R.id.result_totalvolume, R.id.result_totalcost, R.id.res_vol_birim_text));
        type(h, R.id.edt_lenght, "8");
        assertEquals("0.04", text(h, R.id.result_volume));
    }

    @Test
    public void pricePerPieceIgnoresVolume() {
        openMetric();
        enterLumber("50", "100", "4", "10", "300");
        select(h, R.id.spinnerp, 1);
        // Priced per piece, the cost is 10 × 300 = 3000.00.
        assertEquals("3000.00", text(h, R.id.result_totalcost));
    }

    @Test
    public void smallVolumeShowsThreeDecimals() {
        openMetric();
        enterLumber("25", "50", "3", "4", "");
        // 0.025 × 0.05 × 3 = 0.00375 shows as 0.004, and × 4 pieces = 0.015 also keeps three
        // decimals.
        assertEquals("0.004", text(h, R.id.result_volume));
        assertEquals("0.015", text(h, R.id.result_totalvolume));
    }

    @Test
    public void imperialGivesBoardFeetPricedPerMbf() {
        openMetric();
        click(h, R.id.bayan);
        enterLumber("2", "6", "8", "10", "500");
        // 2 × 6 × 8 / 12 = 8 BF, and × 10 = 80 BF; dividing by 12 gives 0.67 and 6.67 ft³; 80 BF
        // at 500 per MBF is 40.00.
        assertEquals("8|80|0.67|6.67|40.00|BF",
                texts(h, R.id.result_volume, R.id.result_totalvolume, R.id.result_volume_ft3,
                        R.id.result_tvolume_ft3, R.id.result_totalcost, R.id.res_vol_birim_text));
        select(h, R.id.spinnera, 1);
        enterLumber("1", "1", "1", "", "");
        // After the second unit choice, 1 × 1 × 1 is a whole cubic foot: 12 BF and 1 ft³.
        assertEquals("12", text(h, R.id.result_volume));
        assertEquals("1", text(h, R.id.result_volume_ft3));
    }

    @Test
    public void saveAddsRowWithTotalsAndDeleteUpdatesThem() {
        openMetric();
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_diameter)).getError());
        assertEquals(0, rows(list));
        enterLumber("50", "100", "4", "10", "300");
        click(h, R.id.save_btn);
        assertEquals("50x100x4|10|0.20|m³|60.00",
                texts(row(list, 0), R.id.user_name_txt, R.id.user_mob_txt, R.id.user_email_txt,
                        R.id.user_birim_txt, R.id.sonuc_txt));
        assertFooter("10", "0.20", "60.00");
        enterLumber("25", "50", "3", "", "");
        click(h, R.id.save_btn);
        assertEquals(2, rows(list));
        // The second row has no pieces or price: it counts as 1 piece, adds no cost, and its
        // 0.00375 m³ leaves the two-decimal volume total at 0.20.
        assertFooter("11", "0.20", "60.00");
        click(row(list, 0), R.id.btn_delete);
        assertEquals(1, rows(list));
        assertEquals("25x50x3", text(row(list, 0), R.id.user_name_txt));
        // Deleting the first row leaves only the small row, whose volume and cost round to 0.00.
        assertFooter("1", "0.00", "0.00");
    }

    @Test
    public void emptyWidthOrLengthIsMarkedInTurn() {
        openMetric();
        type(h, R.id.edt_diameter, "50");
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_width)).getError());
        type(h, R.id.edt_width, "100");
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_lenght)).getError());
        assertEquals(0, rows(list));
    }

    @Test
    public void unitSwitchClearsListAndInputs() {
        saveE1();
        enterLumber("50", "100", "", "", "");
        click(h, R.id.bayan);
        assertEquals(0, rows(list));
        assertEquals("", text(h, R.id.edt_diameter));
        // A cleared result reads 000, and the empty list hides the footer totals.
        assertEquals("000", text(h, R.id.result_volume));
        assertEquals(View.INVISIBLE, footer(list).findViewById(R.id.listresultlayout).getVisibility());
    }

    @Test
    public void shareSendsListAsText() {
        saveE1();
        click(footer(list), R.id.share_btn);
        // Each row is preceded by a blank line, and its fields are joined by two spaces.
        assertEquals("android.intent.action.SEND|\n\n50x100x4  10pcs  0.20m³  60.00", shared(main));
    }

    @Test
    public void exportWritesSheetWithPermission() throws Exception {
        saveE1();
        grantStorage();
        click(footer(list), R.id.export_button);
        Sheet s = exported(1);
        assertEquals("Lumber Volume", s.getCell(0, 0).getContents());
        // Sheet rows are 0 for the title, 1 for the headers, then one per list row, then a Total
        // row with the pieces cell left empty.
        assertEquals("Size|Pcs|Volume(m³)|Price", cells(s, 1, 4));
        assertEquals("50x100x4|10|0.20|60.00", cells(s, 2, 4));
        assertEquals("Total||0.20|60.00", cells(s, 3, 4));
        assertEquals("Saved as LumberTimber/LumberTimber1.xls", dialogText());
        // Files are numbered, so the second export writes LumberTimber2.xls rather than replacing
        // the first.
        exportBelowApi23(footer(list));
        assertEquals("Saved as LumberTimber/LumberTimber2.xls", dialogText());
    }

    @Test
    public void exportAsksPermissionFirstThenExportsWhenGranted() throws Exception {
        saveE1();
        click(footer(list), R.id.export_button);
        Dialog d = latestDialog();
        assertEquals("Storage permission is needed to export the list.", dialogText());
        assertFalse(exportFile(1).exists());
        // The dialog's positive button requests the permission; the test grants it and hands the
        // result back, after which the export runs without another click.
        click(d.getWindow().getDecorView(), R.id.dialog_positive);
        ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        grantStorage();
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("50x100x4", exported(1).getCell(0, 2).getContents());
    }

    @Test
    public void saveUnderNameChecksBlankAndTakenNames() {
        saveE1();
        saveUnderNameTwice(footer(list), "oak order");
        assertEquals("A list with this name already exists", ShadowToast.getTextOfLatestToast());
        menu(11);
        AlertDialog chooser = (AlertDialog) latestDialog();
        // The space in the typed name is stored as an underscore, and that form is what the
        // chooser lists.
        assertEquals("oak_order", chooser.getListView().getAdapter().getItem(0));
    }
}
