/*
 * Robolectric tests that run the IronRoads activity with two shadows, one replacing its native
 * inset hook and one replacing the platform media scanner, and read through static fields what
 * reached each of them. One test pushes window insets through the content view and expects only
 * the display cutout to reach native code. The other two send message 5 and expect a share chooser
 * built from the scanner's Uri, or no activity at all when the scan yields null.
 */
package com.dravorix.ironroads.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.WindowInsets;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { IronRoadsTest.NativeGame.class, IronRoadsTest.MediaScanner.class })
public class IronRoadsTest
{
    /** Stands in for the native game: records what reaches nativeSetInsets. */
    @Implements(IronRoads.class)
    public static class NativeGame extends ShadowActivity
    {
        /**
         * Left, top, right, bottom from the last nativeSetInsets call, or null if it was never
         * called; static because the shadowed method is static.
         */
        static int[] insets;

        @Implementation
        protected static void nativeSetInsets(int left, int top, int right, int bottom)
        {
            insets = new int[] { left, top, right, bottom };
        }
    }

    /** Stands in for the device's media scanner: records the path and answers with a set Uri. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner
    {
        /**
         * The first path passed to scanFile.
         */
        static String scanned;
        /**
         * Uri handed to the completion callback; null plays a scan that found nothing.
         */
        static Uri answer;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback)
        {
            // The callback runs synchronously inside scanFile rather than later, and only the
            // first path is recorded and reported.
            scanned = paths[0];
            callback.onScanCompleted(paths[0], answer);
        }
    }

    // setup() drives the activity through create, start and resume, so its content view exists
    // before each test uses it.
    private final IronRoads activity = Robolectric.buildActivity(IronRoads.class).setup().get();

    @Test
    public void startHandsOnlyTheCutoutToTheNativeGameAndConsumesTheInsets()
    {
        // Cutout and status bar values differ, so the expected array proves the status bar's top
        // of 60 was left out.
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.displayCutout(), Insets.of(10, 20, 30, 40))
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 60, 0, 0))
                .build();

        WindowInsets returned = activity.getContentView().dispatchApplyWindowInsets(insets);

        assertArrayEquals(new int[] { 10, 20, 30, 40 }, NativeGame.insets);
        assertTrue(returned.isConsumed());
    }

    @Test
    public void unhandledMessageSharesTheScannedScreenshot() throws Exception
    {
        File screenshot = new File(activity.getExternalFilesDir(null), "screenshot.png");
        Files.write(screenshot.toPath(), new byte[] { 1, 2, 3 });
        MediaScanner.answer = Uri.parse("content://media/external/images/media/7");

        // True means the activity reports message 5 as handled.
        assertTrue(activity.onUnhandledMessage(5, null));

        assertEquals(screenshot.getAbsolutePath(), MediaScanner.scanned);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; this typed getParcelableExtra
        // overload needs API 33.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(MediaScanner.answer, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void failedScanSharesNothing()
    {
        // With no Uri from the scan, the message still counts as handled but nothing may be
        // started.
        MediaScanner.answer = null;

        assertTrue(activity.onUnhandledMessage(5, null));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
