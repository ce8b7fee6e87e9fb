/*
 * Builds the agreement screen with no backend and checks that the second child of its content view
 * is a ScrollView.
 */
package com.garvotia.coach.activity;

import android.view.ViewGroup;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XieYIActivityTest {

    @Test
    public void showsItsLayout() {
        XieYIActivity a = Robolectric.buildActivity(XieYIActivity.class).setup().get();
        // The content view comes from the shadow and is the root view the activity passed to
        // setContentView.
        assertTrue(((ViewGroup) shadowOf(a).getContentView()).getChildAt(1) instanceof ScrollView);
    }
}
