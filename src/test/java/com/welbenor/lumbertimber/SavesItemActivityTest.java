/*
 * Saves a two-row lumber list on Menu1 under a name, opens it again through the main menu's
 * saved-list chooser, and checks what SavesItemActivity shows, shares and exports. choose() reads
 * the intent that the chooser click started and builds the activity from it with Robolectric. The
 * tests compare the saved list against the working list: the saved copy keeps its rows after the
 * working list is changed or cleared.
 */
package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jxl.Sheet;

/** The saved lists: a list that a calculator saved under a name opens through the chooser. */
public class SavesItemActivityTest extends AppTest {

    /** On Menu1, saves two rows (E1 and E2 of the catalog) and the list under a name. */
    private void saveLumberList(String name) {
        // The first row fills all five fields. The second leaves the last two blank, so the
        // asserted pieces total of 11 means it counts as one piece.
        openMetric();
        enterLumber("50", "100", "4", "10", "300");
        click(h, R.id.save_btn);
        enterLumber("25", "50", "3", "", "");
        click(h, R.id.save_btn);
        saveAs(footer(list), name);
    }

    private SavesItemActivity choose(String name) {
        // Menu item 11 opens the chooser of saved list names.
        shadowOf(main).clickMenuItem(11);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser shows the stored name with the space turned into an underscore: "oak order"
        // becomes "oak_order".
        assertEquals(name, chooser.getListView().getAdapter().getItem(0));
        shadowOf(chooser).clickOnItem(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup() runs the activity through create, start and resume, so its list and totals are
        // filled before idle() and the asserts.
        SavesItemActivity saved = Robolectric.buildActivity(SavesItemActivity.class, intent).setup().get();
        idle();
        return saved;
    }

    @Test
    public void savedListOpensWithItsTitlesRowsAndTotals() {
        saveLumberList("oak order");
        SavesItemActivity s = choose("oak_order");
        View root = s.getWindow().getDecorView();
        assertEquals("Lumber Volume", text(root, R.id.titletextview));
        assertEquals("Size", text(root, R.id.textView1));
        assertEquals("Pcs", text(root, R.id.textView2));
        ListView l = root.findViewById(R.id.list);
        assertEquals(2, rows(l));
        View first = row(l, 0);
        assertEquals("50x100x4", text(first, R.id.user_name_txt));
        assertEquals("10", text(first, R.id.user_mob_txt));
        // The volume 0.20 matches 50 mm × 100 mm × 4 m × 10 pieces in cubic metres, and 60.00 is
        // 0.20 × 300. The row shows it without a leading zero, while the totals below show "0.20".
        assertEquals(".20", text(first, R.id.user_email_txt));
        assertEquals("60.00", text(first, R.id.sonuc_txt));
        assertEquals("11", text(root, R.id.m_sonuc_c1));
        assertEquals("0.20", text(root, R.id.m_sonuc_c2));
        assertEquals("60.00", text(root, R.id.m_sonuc_c3));
    }

    @Test
    public void nameThatIsNoPlainIdentifierStillSaves() {
        saveLumberList("oak-lot 'b'");
        // Only the space is replaced; the hyphen and quotes stay in the name, and the list still
        // reads back both rows.
        assertEquals(2, rows(list(choose("oak-lot_'b'"))));
    }

    private static ListView list(SavesItemActivity s) {
        return s.findViewById(R.id.list);
    }

    @Test
    public void sharesTheSavedList() {
        saveLumberList("oak order");
        SavesItemActivity s = choose("oak_order");
        click(s.getWindow().getDecorView(), R.id.share_btn);
        String text = shared(s);
        assertTrue(text, text.startsWith(Intent.ACTION_SEND + "|"));
        assertTrue(text, text.contains("50x100x4"));
        assertTrue(text, text.contains("25x50x3"));
    }

    @Test
    public void exportWritesTheSavedListNotTheWorkingList() throws Exception {
        saveLumberList("oak order");
        // Deleting the first working row before opening the saved list means an export holding
        // both rows must come from the saved copy.
        click(row(list, 0), R.id.btn_delete);
        SavesItemActivity s = choose("oak_order");
        grantStorage();
        click(s.getWindow().getDecorView(), R.id.export_button);
        assertEquals("Saved as LumberTimber/LumberTimber1.xls", dialogText());
        Sheet sheet = exported(1);
        // The four sheet rows are one header row, the two data rows and the Total row.
        assertEquals(4, sheet.getRows());
        assertEquals("50x100x4", sheet.getCell(0, 1).getContents());
        assertEquals("25x50x3", sheet.getCell(0, 2).getContents());
        assertEquals("Total", sheet.getCell(0, 3).getContents());
        // A second export, through the path for devices below API 23, is numbered 2, so each
        // export takes the next file number.
        exportBelowApi23(s.getWindow().getDecorView());
        assertEquals("Saved as LumberTimber/LumberTimber2.xls", dialogText());
    }

    @Test
    public void exportAsksForStoragePermissionFirst() {
        saveLumberList("oak order");
        SavesItemActivity s = choose("oak_order");
        click(s.getWindow().getDecorView(), R.id.export_button);
        // Without grantStorage() the export shows this message and writes nothing the test reads.
        assertEquals("Storage permission is needed to export the list.", dialogText());
    }

    @Test
    public void clearAllEmptiesTheWorkingListAndCloseCloses() {
        saveLumberList("oak order");
        SavesItemActivity s = choose("oak_order");
        shadowOf(s).clickMenuItem(R.id.clearall);
        idle();
        // Clear all empties the database's working list, while the open saved list keeps its two
        // rows and its totals.
        assertEquals(0, new DbHandler(RuntimeEnvironment.getApplication()).Get_Contacts().size());
        assertEquals(2, rows(list(s)));
        assertEquals("11|0.20|60.00", texts(s.getWindow().getDecorView(), R.id.m_sonuc_c1, R.id.m_sonuc_c2, R.id.m_sonuc_c3));
        click(s.getWindow().getDecorView(), R.id.button_close);
        assertTrue(s.isFinishing());
    }
}
