/*
 * One-call wrappers that change a single view property or start a single effect, so screens need
 * not repeat the same checks.
 */
package com.peldadex.bodyfatscale.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.peldadex.bodyfatscale.R;

/**
 * Visibility and state helpers. A null view is ignored.
 */
public class ViewUtils {
    public static void displayView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hidden but still taking its place in the layout.
     */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removed from the layout.
     */
    public static void goneView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void enableRadioGroup(RadioGroup group) {
        setChildrenEnabled(group, true);
    }

    public static void disableRadioGroup(RadioGroup group) {
        setChildrenEnabled(group, false);
    }

    /**
     * Enabling the RadioGroup alone would not change its buttons, so each direct child is set; the
     * group's own enabled state stays as it was.
     */
    private static void setChildrenEnabled(RadioGroup group, boolean enabled) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enabled);
        }
    }

    public static void shakeView(View view) {
        if (view != null) {
            // The shake animation is loaded from resources afresh on every call.
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.shake));
        }
    }

    public static void setSelects(boolean selected, View... views) {
        // Applies one selected state to every view given; null entries are skipped by setSelect.
        for (View view : views) {
            setSelect(view, selected);
        }
    }

    public static void setSelect(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static void recyclerViewScrollToPosition(RecyclerView recyclerView, int position) {
        // Negative positions, such as -1 for an item not found, are ignored instead of being
        // passed to RecyclerView.
        if (recyclerView != null && position >= 0) {
            recyclerView.scrollToPosition(position);
        }
    }
}
