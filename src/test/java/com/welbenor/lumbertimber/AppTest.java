package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

/** Drives the app as its users do: started from the launcher, through its menu and its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MainActivity main;

    /** The list screen that {@link #openList} opened: its fragment, list and the list's header. */
    protected Fragment f;
    protected ListView list;
    protected View h;

    /** Starts the launcher and opens the screen behind its options menu item (1 = Menu1 ... 11). */
    protected Fragment open(int item) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return item == 1 ? fragment() : menu(item);
    }

    /** Opens a list screen (1 = Menu1 ... 6) and takes its fragment, list and header. */
    protected void openList(int item) {
        f = open(item);
        list = list(f);
        h = header(list);
    }

    /** Menu1 (lumber volume) with the length unit that its tests use. */
    protected void openMetric() {
        openList(1);
        select(h, R.id.spinnerb, 2);
    }

    /** Types a Menu1 row: thickness, width, length, pieces and price. */
    protected void enterLumber(String t, String w, String l, String qty, String price) {
        type(h, R.id.edt_diameter, t);
        type(h, R.id.edt_width, w);
        type(h, R.id.edt_lenght, l);
        type(h, R.id.edt_quantity, qty);
        type(h, R.id.edt_price, price);
    }

    /** Types a volume (Menu2, Menu4) and saves it to the list. */
    protected void saveVolume(String volume) {
        type(h, R.id.edt_volume, volume);
        click(h, R.id.save_btn);
    }

    /** The fragment shown now. */
    protected Fragment fragment() {
        return main.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Clicks an options menu item of the running launcher; returns the fragment shown then. */
    protected Fragment menu(int item) {
        shadowOf(main).clickMenuItem(item);
        idle();
        return fragment();
    }

    /** Starts the launcher, clicks the menu item that starts an activity (9, 10) and builds that one. */
    protected <T extends Activity> T startFromMenu(int item, Class<T> type) {
        open(1);
        shadowOf(main).clickMenuItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ListView list(Fragment f) {
        return f.getView().findViewById(R.id.list);
    }

    protected static View header(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    protected static View footer(ListView list) {
        ListAdapter a = list.getAdapter();
        return a.getView(a.getCount() - 1, null, list);
    }

    /** The data rows (between header and footer). */
    protected static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected static void select(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position);
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the views, joined as "a|b|c". */
    protected static String texts(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(b.length() > 0 ? "|" : "").append(text(root, id));
        }
        return b.toString();
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest dialog. */
    protected static String dialogText() {
        return text(latestDialog().getWindow().getDecorView(), R.id.ask_text);
    }

    /** Saves the list under a name through the footer's dialog; returns the dialog. */
    protected static Dialog saveAs(View footer, String name) {
        click(footer, R.id.history_btn);
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.edt_familyname)).setText(name);
        d.findViewById(R.id.dialog_positive).performClick();
        idle();
        return d;
    }

    /**
     * Save under a name through the footer: a blank name is marked "Required" and keeps the
     * dialog; the name then saves and closes it; the same name again keeps the dialog open.
     * Returns that last dialog.
     */
    protected static Dialog saveUnderNameTwice(View footer, String name) {
        Dialog d = saveAs(footer, "  ");
        assertEquals("Required", ((EditText) d.findViewById(R.id.edt_familyname)).getError().toString());
        assertTrue(d.isShowing());
        d.dismiss();
        assertFalse(saveAs(footer, name).isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        d = saveAs(footer, name);
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * Export 1 from the footer: without storage permission the dialog asks for it and nothing is
     * written; granted, the dialog names the file. Below API 23 export 2 follows at once.
     * Returns the sheet of export 1.
     */
    protected static Sheet exportAfterPermission(View footer) throws Exception {
        click(footer, R.id.export_button);
        assertEquals("Storage permission is needed to export the list.", dialogText());
        assertFalse(exportFile(1).exists());
        grantStorage();
        click(footer, R.id.export_button);
        assertEquals("Saved as LumberTimber/LumberTimber1.xls", dialogText());
        exportBelowApi23(footer);
        assertEquals("Saved as LumberTimber/LumberTimber2.xls", dialogText());
        return exported(1);
    }

    /** Clicks export as on a device below API 23, where storage permissions come with the install. */
    protected static void exportBelowApi23(View root) {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            click(root, R.id.export_button);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** The text that the share button hands to the chooser. */
    protected static String shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getAction() + "|" + send.getCharSequenceExtra(Intent.EXTRA_TEXT);
    }

    /** The file of export n, <storage>/<app_name>/<app_name><n>.xls. */
    protected static File exportFile(int n) {
        return new File(android.os.Environment.getExternalStorageDirectory(),
                "LumberTimber/LumberTimber" + n + ".xls");
    }

    /** The sheet of export n. */
    protected static Sheet exported(int n) throws Exception {
        return Workbook.getWorkbook(exportFile(n)).getSheet(0);
    }

    /** The contents of columns 0 .. columns-1 of a sheet row, joined as "a|b|c" (empty cells as ""). */
    protected static String cells(Sheet sheet, int row, int columns) {
        StringBuilder b = new StringBuilder(sheet.getCell(0, row).getContents());
        for (int c = 1; c < columns; c++) {
            b.append('|').append(sheet.getCell(c, row).getContents());
        }
        return b.toString();
    }
}
