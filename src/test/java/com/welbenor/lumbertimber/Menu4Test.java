/*
 * Drives the log-weight screen, which turns a volume into a weight using the selected species'
 * density, and its saved list. The tests type a volume, read the weight and unit labels, and save
 * rows to check the footer totals, share text and exported sheet. Changing the volume unit to BF
 * empties the list, so the tests that use BF switch first and save afterwards.
 */
package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;

import jxl.Sheet;

/** Log weight (Menu4): weight by species and unit, the list, share, export and save. */
public class Menu4Test extends AppTest {

    /**
     * Label of species 0 as each saved row shows it; 2.5 m³ at its 920 kg/m³ gives 2300 kg.
     */
    private static final String OAK = "Log 0: 920 kg/m³, 4.79 lb/BF";
    /**
     * Row fields in order: species, volume, volume unit, weight, weight unit.
     */
    private static final int[] ROW = {R.id.user_name_txt, R.id.user_email_txt, R.id.user_birim_txt,
            R.id.sonuc_txt, R.id.user_sonbirim_txt};
    /**
     * Footer fields in order: total volume, its unit, total weight, its unit.
     */
    private static final int[] TOTALS = {R.id.m_sonuc_c2, R.id.user_birim_txt_bottom,
            R.id.m_sonuc_c3, R.id.user_sonbirim_txt_bottom};

    @Test
    public void weightFollowsVolumeSpeciesAndUnit() {
        openList(4);
        type(h, R.id.edt_volume, "2.5");
        assertEquals("2300 kg", text(h, R.id.result_volume) + " " + text(h, R.id.res_vol_birim_text));
        select(h, R.id.spinner_volume, 1);
        type(h, R.id.edt_volume, "100");
        // In BF mode the weight is in lb with two decimals; choosing species 1 just below changes
        // only the rate.
        assertEquals("478.61 lb", text(h, R.id.result_volume) + " " + text(h, R.id.res_vol_birim_text));
        // The species spinner is looked up in the fragment's view and not in h.
        select(f.getView(), R.id.spinner_tree_type, 1);
        assertEquals("519.92", text(h, R.id.result_volume));
    }

    @Test
    public void saveAddsRowsWithTotalsAndDeleteUpdatesThem() {
        openList(4);
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_volume)).getError());
        assertEquals(0, rows(list));

        saveVolume("2.5");
        saveVolume("1.5");
        assertEquals(2, rows(list));
        assertEquals(OAK + "|2.5|m³|2300|kg", texts(row(list, 0), ROW));
        assertEquals(OAK + "|1.5|m³|1380|kg", texts(row(list, 1), ROW));
        // Totals: 2.5+1.5 = 4 m³ and 2300+1380 = 3680 kg.
        assertEquals("4|m³|3680|kg", texts(footer(list), TOTALS));
        // After a save the result text goes back to "000".
        assertEquals("000", text(h, R.id.result_volume));

        click(row(list, 0), R.id.btn_delete);
        assertEquals(1, rows(list));
        assertEquals(OAK + "|1.5|m³|1380|kg", texts(row(list, 0), ROW));
        assertEquals("1.5|m³|1380|kg", texts(footer(list), TOTALS));
    }

    @Test
    public void boardFeetListKeepsDecimalsAndUnitSwitchEmptiesIt() {
        openList(4);
        saveVolume("2.5");
        select(h, R.id.spinner_volume, 1);
        // Switching the volume unit drops the m³ row saved just before.
        assertEquals(0, rows(list));
        saveVolume("100");
        saveVolume("50");
        assertEquals(OAK + "|50|BF|239.3|lb", texts(row(list, 1), ROW));
        // The weights keep their decimals, with a trailing zero dropped (239.3); 100+50 = 150 BF.
        assertEquals("150|BF|717.91|lb", texts(footer(list), TOTALS));
    }

    @Test
    public void shareSendsTheListAsText() {
        openList(4);
        saveVolume("2.5");
        click(footer(list), R.id.share_btn);
        String s = shared(main);
        // Only the start and end of the share text are checked; the part between the species label
        // and the volume is left open.
        assertTrue(s, s.startsWith("android.intent.action.SEND|\n\n" + OAK + "  ") && s.endsWith("  2.5m³  2300kg"));
    }

    @Test
    public void exportAsksForPermissionThenWritesTheSheet() throws Exception {
        openList(4);
        saveVolume("2.5");
        saveVolume("1.5");
        Sheet s = exportAfterPermission(footer(list));
        assertEquals("Log Weight", s.getCell(0, 0).getContents());
        assertEquals("Species|Volume|Weight", cells(s, 1, 3));
        assertEquals(OAK + "|2.5|2300.0", cells(s, 2, 3));
        assertEquals(OAK + "|1.5|1380.0", cells(s, 3, 3));
        // The volume total is written as a double, 4.0.
        assertEquals("Total|4.0|3680.0", cells(s, 4, 3));
    }

    @Test
    public void saveUnderNameNeedsANameAndRejectsOneInUse() {
        openList(4);
        saveVolume("2.5");
        Dialog d = saveUnderNameTwice(footer(list), "oak lot");
        // The duplicate name is given in lowercase, and the rejection shows as an error on the
        // name field.
        assertEquals("A list with this name already exists", ((EditText) d.findViewById(R.id.edt_familyname)).getError().toString());
    }
}
