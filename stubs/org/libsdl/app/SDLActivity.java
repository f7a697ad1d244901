package org.libsdl.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for SDL's Java activity, which no registry serves: only the members that IronRoads uses.
 * The native game and SDL's message loop are not here.
 */
public class SDLActivity extends Activity
{
    private ViewGroup layout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Unlike SDL, which loads native libraries and adds surface here, the layout stays empty.
        layout = new RelativeLayout(this);
        setContentView(layout);
    }

    /** The layout that holds the game's view. */
    public ViewGroup getContentView() { return layout; }

    public Context getContext() { return this; }

    /** Called with each message from the native game that SDL does not handle itself; true if handled. */
    protected boolean onUnhandledMessage(int command, Object param) { return false; }
}
