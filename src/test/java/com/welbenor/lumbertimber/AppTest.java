package com.welbenor.lumbertimber;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

/** Drives the app as its users do: started from the launcher, through its menu and its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MainActivity main;

    /** Starts the launcher and opens the screen behind its options menu item (1 = Menu1 ... 11). */
    protected Fragment open(int item) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        if (item != 1) {
            shadowOf(main).clickMenuItem(item);
            idle();
        }
        return main.getSupportFragmentManager().findFragmentById(android.R.id.content);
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

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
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

    /** The text that the share button hands to the chooser. */
    protected static String shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getAction() + "|" + send.getCharSequenceExtra(Intent.EXTRA_TEXT);
    }

    /** The sheet of the latest export, <storage>/<app_name>/<app_name><n>.xls. */
    protected static Sheet exported(int n) throws Exception {
        File file = new File(android.os.Environment.getExternalStorageDirectory(),
                "LumberTimber/LumberTimber" + n + ".xls");
        return Workbook.getWorkbook(file).getSheet(0);
    }
}
