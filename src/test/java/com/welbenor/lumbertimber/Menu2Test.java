/*
 * Runs Menu2 with species 0 and the default moisture. It checks the weight result, the saved rows
 * and footer totals, sharing, export, and saving under a name. saveTwoRows saves 2 and 1.5 in the
 * default volume unit.
 */
package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import jxl.Sheet;

/** Menu2, lumber weight: calculate, keep a list, share, export and save it under a name. */
public class Menu2Test extends AppTest {

    /**
     * The label of species 0 as rows, shares and sheets show it.
     */
    private static final String WOOD0 = "Wood 0: 360 kg/m³, 1.87 lb/BF";

    private void saveTwoRows() {
        openList(2);
        saveVolume("2");
        saveVolume("1.5");
    }

    private String footerTotals() {
        return texts(footer(list), R.id.m_sonuc_c2, R.id.m_sonuc_c3);
    }

    @Test
    public void weightFollowsVolumeSpeciesAndMoisture() {
        openList(2);
        type(h, R.id.edt_volume, "2");
        // 792 = 2 × 360 × 1.1, that is, volume × density × (1 + moisture) at the default 10%.
        assertEquals("792|kg", texts(h, R.id.result_volume, R.id.res_vol_birim_text));
        select(f.getView(), R.id.spinner_moisture, 2);
        // Moisture position 2 is 20%, as the share text in the next test shows: 2 × 360 × 1.2 =
        // 864.
        assertEquals("864", text(h, R.id.result_volume));
        select(f.getView(), R.id.spinner_tree_type, 2);
        assertEquals("840", text(h, R.id.result_volume));
        select(f.getView(), R.id.spinner_tree_type, 160);
        assertEquals("1488", text(h, R.id.result_volume));
    }

    @Test
    public void boardFeetGivePoundsInResultRowAndShare() {
        openList(2);
        select(f.getView(), R.id.spinner_moisture, 2);
        select(h, R.id.spinner_volume, 1);
        type(h, R.id.edt_volume, "100");
        // In board feet the result is given in pounds; 100 BF at 20% shows 225 lb.
        assertEquals("225|lb", texts(h, R.id.result_volume, R.id.res_vol_birim_text));
        click(h, R.id.save_btn);
        assertEquals("100|BF|225|lb", texts(row(list, 0),
                R.id.user_email_txt, R.id.user_birim_txt, R.id.sonuc_txt, R.id.user_sonbirim_txt));
        click(footer(list), R.id.share_btn);
        assertEquals("android.intent.action.SEND|\n\n" + WOOD0 + "  20%  100.0BF  225lb", shared(main));
    }

    @Test
    public void saveAddsRowsWithTotalsAndDeleteUpdatesThem() {
        openList(2);
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_volume)).getError());
        assertEquals(0, rows(list));
        saveVolume("2");
        // The row shows volume 2 as 02, and the header result returns to 000 after a save.
        assertEquals(WOOD0 + "|10%|02|m³|792|kg", texts(row(list, 0),
                R.id.user_name_txt, R.id.user_mob_txt, R.id.user_email_txt, R.id.user_birim_txt,
                R.id.sonuc_txt, R.id.user_sonbirim_txt));
        assertEquals("02|792", footerTotals());
        assertEquals("000", text(h, R.id.result_volume));
        saveVolume("1.5");
        assertEquals(2, rows(list));
        // 2 + 1.5 = 3.5 shows as 04, and 792 + 594 = 1386, where 594 = 1.5 × 360 × 1.1.
        assertEquals("04|1386", footerTotals());
        click(row(list, 0), R.id.btn_delete);
        assertEquals(1, rows(list));
        // After a delete the totals show two decimals, and only 1.5 m³ and 594 kg remain.
        assertEquals("1.50|594.00", footerTotals());
    }

    @Test
    public void unitSwitchClearsList() {
        saveTwoRows();
        // Changing the volume unit empties the list and hides the footer totals.
        select(h, R.id.spinner_volume, 1);
        assertEquals(0, rows(list));
        assertEquals(View.INVISIBLE, footer(list).findViewById(R.id.listresultlayout).getVisibility());
    }

    @Test
    public void shareSendsListAsText() {
        saveTwoRows();
        click(footer(list), R.id.share_btn);
        // Volume is shared with one decimal and weight with none, with rows separated by a blank
        // line.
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
        assertEquals("Species|Moisture %|Volume(m³)|Weight", cells(s, 1, 4));
        // Moisture goes into the sheet as a bare number, and volume and weight with one decimal.
        assertEquals(WOOD0 + "|10|2.0|792.0", cells(s, 2, 4));
        assertEquals(WOOD0 + "|10|1.5|594.0", cells(s, 3, 4));
        // The Total row sums volume and weight and leaves the moisture cell empty.
        assertEquals("Total||3.5|1386.0", cells(s, 4, 4));
        assertEquals("Saved as LumberTimber/LumberTimber1.xls", dialogText());
        exportBelowApi23(footer(list));
        assertEquals("Saved as LumberTimber/LumberTimber2.xls", dialogText());
    }

    @Test
    public void exportWithoutPermissionAsksFirst() {
        saveTwoRows();
        click(footer(list), R.id.export_button);
        assertEquals("Storage permission is needed to export the list.", dialogText());
        assertFalse(exportFile(1).exists());
    }

    @Test
    public void saveUnderNameChecksBlankAndTakenNames() {
        saveTwoRows();
        saveUnderNameTwice(footer(list), "pine stock");
        assertEquals("A list with this name already exists", ShadowToast.getTextOfLatestToast());
        menu(11);
        // The space becomes an underscore, as in Menu1.
        assertEquals("pine_stock", ((AlertDialog) latestDialog()).getListView().getAdapter().getItem(0));
    }
}
