/*
 * Checks the start of the app. open(1) shows Menu1 under its title, and the first test also prints
 * the header's visible texts to the test output. Menu items 1 to 8 swap in the eight calculator
 * fragments with their titles. Items 9 and 10 start the Converter and Otherapp activities instead,
 * so those are checked through the intent each one starts.
 */
package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/** The start: the launcher shows Menu1, and its menu opens every screen. */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsLumberVolumeAndPrintsIt() {
        Fragment f = open(1);
        assertTrue(f instanceof Menu1);
        assertEquals("Lumber Volume", main.getTitle().toString());
        System.out.println("Title: " + main.getTitle());
        print(header(list(f)));
    }

    private static void print(View v) {
        // A visible TextView with text is printed. A visible ViewGroup is walked child by child,
        // and a hidden group is skipped together with its children.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    @Test
    public void menuOpensEveryScreen() {
        Class<?>[] fragments = {Menu1.class, Menu2.class, Menu3.class, Menu4.class,
                Menu5.class, Menu6.class, Menu7.class, Menu8.class};
        String[] titles = {"Lumber Volume", "Lumber Weight", "Log Volume", "Log Weight",
                "Panel Volume", "Panel Weight", "Wood Shrinkage", "Equilibrium Moisture Content"};
        open(1);
        // The two arrays are paired by index, and menu items count from 1, so entry i goes with
        // item i + 1.
        for (int i = 0; i < fragments.length; i++) {
            assertEquals(fragments[i], menu(i + 1).getClass());
            assertEquals(titles[i], main.getTitle().toString());
        }
        // Items 9 and 10 start activities rather than fragments, so the check reads the class name
        // of the next started intent's component.
        shadowOf(main).clickMenuItem(9);
        assertEquals(Converter.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(10);
        assertEquals(Otherapp.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
