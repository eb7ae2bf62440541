/*
 * Watches each layout pass of the activity's content view. It calls the listener when the keyboard
 * appears to open or close.
 */
package com.peldadex.bodyfatscale.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard showing and hiding, from the visible height of the window. Created in
 * field initialisers; setKeyboardListener is given the activity again once it has its views.
 */
public class KeyBoardShowListener {
    public KeyBoardShowListener(Activity activity) {
    }

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public void setKeyboardListener(final OnKeyboardVisibilityListener listener, Activity activity) {
        final View root = activity.findViewById(android.R.id.content);
        // The layout listener is never removed, so it lasts for the life of the view tree, and
        // each call to this method adds another one.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Null until the first layout, so the first pass always reports the current state;
            // later passes report changes only.
            private Boolean wasShown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                // The keyboard counts as shown when more than a quarter of the window height is
                // hidden: a 2000-pixel window with 1100 visible hides 900, which is more than 500,
                // so it is shown.
                boolean shown = screenHeight - visible.height() > screenHeight / 4;
                if (wasShown == null || shown != wasShown) {
                    wasShown = shown;
                    listener.onVisibilityChanged(shown);
                }
            }
        });
    }
}
