/*
 * Robolectric tests for the settings screen. Each test clicks one row through the view binding and
 * checks the intent the click starts, the toast it shows or the overlay it toggles.
 */
package com.telsara.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telsara.mosaic.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * JUnit makes a new test-class instance for each test, so every test gets a freshly set-up
     * activity.
     */
    private final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

    @Test
    public void closeFinishes() {
        activity.binding.btnClose.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStorePage() {
        activity.binding.llRate.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is addressed by the app's own package id.
        assertEquals("market://details?id=com.telsara.mosaic", intent.getDataString());
    }

    @Test
    public void shareOffersAChooserOfPlainText() {
        activity.binding.llShare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is expected to end with the app's package id, which is how the store
        // link is built.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.telsara.mosaic"));
    }

    @Test
    public void websiteOpensTheBrowserOrToasts() {
        activity.binding.llWebsite.performClick();
        // Activity checks are off by default, so the first click starts the browser intent
        // unopposed.
        assertEquals("http://homepage.example", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.binding.llWebsite.performClick();
        // With checks on, the same click finds no browser and is expected to show a toast instead
        // of failing.
        assertEquals("No Browser Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overlayShowsAndATapHidesIt() {
        activity.binding.llOverlay.performClick();
        View overlay = activity.overlay;
        // The first click adds the overlay to the root of the binding and shows it.
        assertSame(activity.binding.root, overlay.getParent());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        // A tap hides the overlay by setting it GONE rather than removing it.
        assertEquals(View.GONE, overlay.getVisibility());
        activity.binding.llOverlay.performClick();
        // A second click reuses the same overlay view instead of adding a new one.
        assertSame(overlay, activity.overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }
}
