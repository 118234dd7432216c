package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** OA1 with the maker's server out of reach: the pom runs this class with an empty hosts file. */
public class OtherappOfflineTest extends AppTest {

    @Test
    public void showsTheMessageWhenTheServerCannotBeReached() throws Exception {
        Otherapp a = startFromMenu(10, Otherapp.class);
        ListView l = a.findViewById(R.id.list);
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(0, l.getAdapter().getCount());
        assertEquals("Unable to fetch data from server", ShadowToast.getTextOfLatestToast());
    }
}
