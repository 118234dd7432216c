/*
 * Starts on Menu1 and routes each options-menu item to a screen: items 1 to 8 replace the shown
 * fragment, 9 and 10 start activities, and 11 opens a chooser of lists saved under a name. The
 * chooser reads shared preferences "spinner_value", puts the picked name into Conn.storage
 * "yourImage" and starts SavesItemActivity, which works from that name.
 */
package com.welbenor.lumbertimber;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

// The launcher: shows Menu1 first; its options menu opens every screen and the saved lists.
public class MainActivity extends FragmentActivity {

    /**
     * Entry i becomes menu item i + 1, so this order must match the cases in
     * onOptionsItemSelected.
     */
    private static final int[] TITLES = {R.string.lumber_volume, R.string.lumber_weight, R.string.log_volume,
            R.string.log_weight, R.string.panelvolume, R.string.panelweight, R.string.wood_shrinkage,
            R.string.moisture_content, R.string.converter, R.string.other_apps, R.string.saved_lists};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the shown fragment, so Menu1 is added
        // only on a first start.
        if (savedInstanceState == null) {
            show(new Menu1());
        }
    }

    private void show(Fragment fragment) {
        // No back stack entry is added, so Back does not return to the screen shown before.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < TITLES.length; i++) {
            menu.add(Menu.NONE, i + 1, Menu.NONE, TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1: show(new Menu1()); return true;
            case 2: show(new Menu2()); return true;
            case 3: show(new Menu3()); return true;
            case 4: show(new Menu4()); return true;
            case 5: show(new Menu5()); return true;
            case 6: show(new Menu6()); return true;
            case 7: show(new Menu7()); return true;
            case 8: show(new Menu8()); return true;
            case 9: startActivity(new Intent(this, Converter.class)); return true;
            case 10: startActivity(new Intent(this, Otherapp.class)); return true;
            case 11: chooseSavedList(); return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    // Each list saved under a name has the keys <name> (its date) and <name>mtp (its screen).
    private void chooseSavedList() {
        Map<String, ?> prefs = getSharedPreferences("spinner_value", Context.MODE_PRIVATE).getAll();
        final ArrayList<String> names = new ArrayList<String>();
        for (String key : prefs.keySet()) {
            // A key counts as a list name only when key + "mtp" holds a String: with "oak_order"
            // and "oak_ordermtp" stored, only "oak_order" is listed.
            if (prefs.get(key + "mtp") instanceof String) {
                names.add(key);
            }
        }
        // Sorting fixes the order that the dialog shows and that which indexes below.
        Collections.sort(names);
        new AlertDialog.Builder(this)
                .setTitle(R.string.saved_lists)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Conn.storage.put("yourImage", names.get(which));
                        startActivity(new Intent(MainActivity.this, SavesItemActivity.class));
                    }
                })
                .show();
    }
}
