/*
 * Android entry activity built on SDLActivity: it passes display-cutout insets to native code and
 * treats any unhandled SDL message as a request to share a saved screenshot. The share flow
 * registers the file with the media scanner, then opens a share chooser once the scan returns a
 * URI.
 */
package com.dravorix.ironroads.android;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;

import org.libsdl.app.SDLActivity;

public class IronRoads extends SDLActivity
{
	/**
	 * Performs logging of strings to the Android LogCat Console.
	 * @param str The string to log to LogCat.
	 */
	private void doLog(String str) { Log.i("Iron roads", str); }

    /**
     * Implemented in the native library; receives cutout sizes in pixels.
     */
    public static native void nativeSetInsets(int left, int top, int right, int bottom);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs again whenever insets change, such as on rotation; returning CONSUMED stops the
        // insets reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(getContentView(), (v, winInsets) ->
        {
            Insets cutout = winInsets.getInsets(WindowInsetsCompat.Type.displayCutout());
            nativeSetInsets(cutout.left, cutout.top, cutout.right, cutout.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

	@Override
	protected boolean onUnhandledMessage(int command, Object param)
	{
		String filePath = getContext().getExternalFilesDir(null).getAbsolutePath() + "/screenshot.png";
		doLog("IronRoads.onUnhandledMessage: Screenshot export of " + filePath);
		// File.length() reports 0 when the file does not exist.
		doLog("IronRoads.onUnhandledMessage: File size = " + (new File(filePath).length()) + " bytes");

		// The scan gives the file a content URI that other apps can open; the callback runs after
		// the scan finishes.
		MediaScannerConnection.scanFile(this, new String[] { filePath }, null, new MediaScannerConnection.OnScanCompletedListener()
		{
			@Override
			public void onScanCompleted(String path, Uri uri)
			{
				// Make sure that the media scanner succeeded.
				if(uri == null) { doLog("Scanning of " + path + " failed"); return; }
				doLog("Finished scanning " + path + ", got " + uri.toString());

				// Bring up the Share panel so the user can send it.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.setType("image/png"); 
				startActivity(Intent.createChooser(intent, null));
			}
		});

		// Ignores command and param and always reports the message as handled.
		return true;
    }
}
