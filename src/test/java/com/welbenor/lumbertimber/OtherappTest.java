/*
 * Tests the screen that menu item 10 opens, which loads the maker's other apps in the background.
 * The tests check the rows it lists, the toast shown when no list comes back, the list picked by
 * the default locale, and what a tap on a row starts. Each test starts the screen through the main
 * activity's menu, then calls settle before it asserts, so the background loads have posted their
 * results. Tests that change the default locale rely on restoreLocale to put back the locale
 * captured for that test, so later tests see the original one.
 */
package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The maker's other apps, loaded from the stand-in server (stubs/server, .ci/run starts it). */
public class OtherappTest extends AppTest {

    /**
     * JUnit 4 builds a new instance for each test method, so this holds the default locale as it
     * was before that test changed it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Waits for the background loads, then runs what they posted. */
    private static void settle(ListView l, int rows) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about 5 seconds, and stops early once the adapter has
        // at least rows rows; idle() runs the work posted to the main looper. If the list never
        // reaches rows, as in the German case, the loop runs its full length.
        for (int i = 0; i < 100 && l.getAdapter().getCount() < rows; i++) {
            Thread.sleep(50);
            idle();
        }
        // Once the rows are in, a fixed 300 ms pause and one more idle() give later posted work a
        // chance to land.
        Thread.sleep(300);
        idle();
    }

    @Test
    public void listsTheServersAppsWithTheirImages() throws Exception {
        Otherapp a = startFromMenu(10, Otherapp.class);
        ListView l = a.findViewById(R.id.list);
        settle(l, 2);
        assertEquals(2, l.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so its texts can be read
        // without laying out the ListView.
        View row = l.getAdapter().getView(0, null, l);
        assertEquals("Sample App One", text(row, R.id.name));
        assertEquals("A first sample app of the stand-in server.", text(row, R.id.description));
        assertEquals("2020", text(row, R.id.dob));
        // The row's image arrives after the row is built, so a second wait lets that load reach
        // the view built above.
        settle(l, 2);
        assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void showsTheMessageWhenTheServerHasNoList() throws Exception {
        // Under a German default locale the list stays empty, so settle(l, 1) runs its whole 5
        // seconds before the toast is checked.
        Locale.setDefault(Locale.GERMANY);
        Otherapp a = startFromMenu(10, Otherapp.class);
        ListView l = a.findViewById(R.id.list);
        settle(l, 1);
        assertEquals(0, l.getAdapter().getCount());
        assertEquals("Unable to fetch data from server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ukrainianLoadsTheUkrainianList() throws Exception {
        // The uk_UA locale makes the screen load a different list, which holds one app.
        Locale.setDefault(new Locale("uk", "UA"));
        Otherapp a = startFromMenu(10, Otherapp.class);
        ListView l = a.findViewById(R.id.list);
        settle(l, 1);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("Зразок програми", text(l.getAdapter().getView(0, null, l), R.id.name));
    }

    @Test
    public void tapOpensTheLinkOrTheSecondLinkAndCloseCloses() throws Exception {
        Otherapp a = startFromMenu(10, Otherapp.class);
        ListView l = a.findViewById(R.id.list);
        settle(l, 2);
        l.performItemClick(null, 0, 0);
        assertEquals(Uri.parse("market://details?id=com.example.sample1"), shadowOf(a).getNextStartedActivity().getData());

        // From here on Robolectric's startActivity only accepts intents that some activity
        // resolves. The browser entry registered next resolves row 1's http link, and the test
        // expects that link to open and the app's name to show in a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.apps-vendor.example/apps/sample2"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browser, info);
        l.performItemClick(null, 1, 1);
        assertEquals(browser.getData(), shadowOf(a).getNextStartedActivity().getData());
        assertEquals("Sample App Two", ShadowToast.getTextOfLatestToast());

        click(a.getWindow().getDecorView(), R.id.cancel_btn_id);
        assertTrue(a.isFinishing());
    }
}
