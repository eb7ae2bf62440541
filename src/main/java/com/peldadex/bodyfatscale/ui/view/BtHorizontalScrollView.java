/*
 * Fans each scroll change out to any number of listeners, in the order they were added.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A HorizontalScrollView that tells its listeners every scroll change, flings included.
 */
public class BtHorizontalScrollView extends HorizontalScrollView {
    /**
     * There is no remove method, so each added listener lasts as long as the view.
     */
    private final List<OnScrollChangedListener> listeners = new ArrayList<>();

    public BtHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class updates its scroll state first, so listeners see the new position in l
        // and the previous one in oldl.
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : listeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
