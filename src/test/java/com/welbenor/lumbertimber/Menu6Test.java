/*
 * Drives the panel-weight screen, which turns a volume, or an area times a thickness, into a
 * weight using the chosen panel type. A button switches between volume input and area input, and
 * in area mode save needs a thickness. Switching to imperial empties the list, the same as a unit
 * change on Menu4. The tests save rows, then read the footer, the share text and the exported
 * sheet, and check the key stored when a list is saved under a name.
 */
package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import jxl.Sheet;

/** Menu6, panel weight: calculate, keep a list, share, export, save under a name. */
public class Menu6Test extends AppTest {

    /**
     * Label of panel 5; 0.5 m³ at 530 kg/m³ gives 265 kg.
     */
    private static final String PANEL5 = "Panel 5: 530 kg/m³, 2.76 lb/BF";

    /**
     * The panel spinner sits in the fragment's view and not in h.
     */
    private void panel(int position) {
        select(f.getView(), R.id.spinner_moisture, position);
    }

    private void save(String first) {
        type(h, R.id.edt_diameter, first);
        click(h, R.id.save_btn);
    }

    @Test
    public void calculatesWeightFromVolumeAndPanelType() {
        openList(6);
        assertEquals("m³", text(h, R.id.a1_show));
        panel(5);
        type(h, R.id.edt_diameter, "0.5");
        assertEquals("265", text(h, R.id.result_volume));
        panel(0);
        // Panel 0 turns the same 0.5 m³ into 385 kg, i.e. 770 kg/m³; changing the panel also
        // clears the input.
        assertEquals("385", text(h, R.id.result_volume));
        assertEquals("", text(h, R.id.edt_diameter));
    }

    @Test
    public void areaModeNeedsThicknessAndMultipliesAreaByIt() {
        openList(6);
        click(h, R.id.input_area);
        assertEquals("m²", text(h, R.id.a1_show));
        type(h, R.id.edt_diameter, "2");
        // In area mode nothing is shown until a thickness is typed.
        assertEquals("", text(h, R.id.result_volume));
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_width)).getError());
        assertEquals(0, rows(list));
        type(h, R.id.edt_width, "18");
        // 2 m² × 18 mm = 0.036 m³, shown as 0.04; at panel 0's 770 kg/m³ that is 27.72 kg, shown
        // on screen as 28.
        assertEquals("0.04|28", texts(h, R.id.result_totalvolume, R.id.result_volume));
        click(h, R.id.save_btn);
        assertEquals("2|18|0.04|27.72", texts(row(list, 0), R.id.user_name_txt, R.id.user_mob_txt, R.id.user_email_txt, R.id.sonuc_txt));
        assertEquals("18|0.04|27.72", texts(footer(list), R.id.m_sonuc_c1, R.id.m_sonuc_c2, R.id.m_sonuc_c3));
        type(h, R.id.edt_diameter, "2");
        type(h, R.id.edt_width, "12.5");
        click(h, R.id.save_btn);
        // The footer's first column sums thicknesses: 18 + 12.5 = 30.5.
        assertEquals("30.5", text(footer(list), R.id.m_sonuc_c1));
        click(row(list, 0), R.id.btn_delete);
        assertEquals("2|12.5", texts(row(list, 0), R.id.user_name_txt, R.id.user_mob_txt));
        assertEquals("12.5", text(footer(list), R.id.m_sonuc_c1));
    }

    @Test
    public void areaModeExportsThicknessColumnAndSavesAsAreaList() throws Exception {
        openList(6);
        click(h, R.id.input_area);
        type(h, R.id.edt_width, "18");
        save("2");
        grantStorage();
        click(footer(list), R.id.export_button);
        Sheet s = exported(1);
        assertEquals("Area|Thickness|Volume|Weight", cells(s, 1, 4));
        // The export writes unrounded doubles and adds a thickness column only in area mode.
        assertEquals("2|18|0.036000000000000004|27.720000000000002", cells(s, 2, 4));
        assertEquals("Total||0.036000000000000004|27.720000000000002", cells(s, 3, 4));
        saveAs(footer(list), "oak panel");
        // Saved from area mode, the list is stored as "m62"; from volume mode it is "m61", as in
        // savesListUnderName.
        assertEquals("m62", main.getSharedPreferences("spinner_value", Context.MODE_PRIVATE).getString("oak_panelmtp", null));
    }

    @Test
    public void imperialEmptiesListAndUsesPoundsPerBoardFoot() throws Exception {
        openList(6);
        save("1");
        click(h, R.id.bayan);
        assertEquals(0, rows(list));
        grantStorage();
        click(footer(list), R.id.export_button);
        // The export after the switch has only a zero total row, at row 2.
        assertEquals("Total|0.0|0.0", cells(exported(1), 2, 3));
        click(h, R.id.input_area);
        assertEquals("ft²|in", texts(h, R.id.a1_show, R.id.a2_show));
        panel(1);
        type(h, R.id.edt_diameter, "32");
        type(h, R.id.edt_width, "0.5");
        // 32 ft² × 0.5 in = 16 BF, which panel 1 turns into 55 lb.
        assertEquals("16|55", texts(h, R.id.result_totalvolume, R.id.result_volume));
        click(h, R.id.input_vol);
        assertEquals("BF", text(h, R.id.a1_show));
        type(h, R.id.edt_diameter, "10");
        // Volume mode in imperial takes BF directly: 10 BF gives 34 lb for panel 1.
        assertEquals("34", text(h, R.id.result_volume));
    }

    @Test
    public void keepsListAndDeleteUpdatesFooterAndExportTotals() throws Exception {
        openList(6);
        click(h, R.id.save_btn);
        assertNotNull(((EditText) h.findViewById(R.id.edt_diameter)).getError());
        assertEquals(0, rows(list));
        panel(5);
        save("0.5");
        save("1");
        assertEquals(2, rows(list));
        assertEquals(PANEL5 + "|0.50|265.00|m³|kg", texts(row(list, 0), R.id.user_name_txt,
                R.id.user_email_txt, R.id.sonuc_txt, R.id.user_birim_txt, R.id.user_sonbirim_txt));
        View foot = footer(list);
        // Totals over 0.5 and 1 m³: 1.50 m³ and 265+530 = 795.00 kg.
        assertEquals("1.50|795.00", texts(foot, R.id.m_sonuc_c2, R.id.m_sonuc_c3));
        click(row(list, 1), R.id.btn_delete);
        assertEquals(1, rows(list));
        assertEquals("0.50|265.00", texts(foot, R.id.m_sonuc_c2, R.id.m_sonuc_c3));
        grantStorage();
        click(foot, R.id.export_button);
        // The exported total is written from the list after the delete, so only the 0.5 m³ row is
        // counted.
        assertEquals("Total|0.5|265.0", cells(exported(1), 3, 3));
    }

    @Test
    public void sharesListAsText() {
        openList(6);
        panel(5);
        save("0.5");
        click(footer(list), R.id.share_btn);
        assertEquals("android.intent.action.SEND|\n\n" + PANEL5 + "  0.5m³  265kg", shared(main));
    }

    @Test
    public void exportAsksForPermissionThenWritesVolumeColumnsUnderTheirHeaders() throws Exception {
        openList(6);
        panel(5);
        save("0.5");
        Sheet s = exportAfterPermission(footer(list));
        assertEquals("Panel Weight", s.getCell(0, 0).getContents());
        // In volume mode the header row still has a fourth cell, left empty.
        assertEquals("Species|Volume|Weight|", cells(s, 1, 4));
        assertEquals(PANEL5 + "|0.5|265.0", cells(s, 2, 3));
        assertEquals("Total|0.5|265.0", cells(s, 3, 3));
    }

    @Test
    public void savesListUnderName() {
        openList(6);
        panel(5);
        save("0.5");
        saveUnderNameTwice(footer(list), "oak panel");
        assertEquals("m61", main.getSharedPreferences("spinner_value", Context.MODE_PRIVATE).getString("oak_panelmtp", null));
        assertEquals("A list with this name already exists", ShadowToast.getTextOfLatestToast());
    }
}
