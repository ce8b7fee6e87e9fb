/*
 * Checks that SharedPreferencesHelper.get returns a value of the same type as its default, returns
 * the default for a missing key, and that contains and clear work.
 */
package com.garvotia.coach.frame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garvotia.coach.frame.SharedPreferencesHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {

    @Test
    public void getReturnsValueTypedLikeDefault() {
        Context c = RuntimeEnvironment.getApplication();
        put(c, "s", "a");
        put(c, "l", 5L);
        put(c, "i", 3);
        put(c, "b", true);
        put(c, "f", 1.5f);
        assertEquals("a", get(c, "s", ""));
        // assertEquals compares the boxed values here, so the stored value must come back as a
        // Long for this check to pass, not an Integer.
        assertEquals(5L, get(c, "l", 0L));
        assertEquals(3, get(c, "i", 0));
        assertEquals(true, get(c, "b", false));
        assertEquals(1.5f, get(c, "f", 0f));
        // A missing key returns the default that was passed in.
        assertEquals(7L, get(c, "none", 7L));
        assertTrue(contains(c, "f"));
        assertFalse(contains(c, "none"));
        // After clear every key is gone, and get falls back to its defaults.
        clear(c);
        assertFalse(contains(c, "s"));
        assertEquals("", get(c, "s", ""));
    }
}
