/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager that asks for more data at the
 * start of the list. When scrolling comes to rest with item 0 completely visible, it calls
 * onLoadMore(false). Dragging and settling are only logged, and onScrolled records the horizontal
 * direction of the last scroll step.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peldadex.btlibrary.util.ULog;

/**
 * 抽象的滑动加载
 *
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private static final String TAG = "EndlessRecyclerOnScrollListener";
    private boolean isSlidingToLeft = false;
    private boolean isSlidingToRight = false;


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Any other layout manager makes this cast throw ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 当不滚动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 获取第一个完全可见view的位置
            int firstItemPosition = manager.findFirstCompletelyVisibleItemPosition();

            // When no item is completely visible, the position is RecyclerView.NO_POSITION (-1),
            // so nothing loads.
            if (firstItemPosition == 0) {
                onLoadMore(false);
            }

        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            ULog.i(TAG, "--onScrollStateChanged--newState-----_DRAGGING");
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            ULog.i(TAG, "--onScrollStateChanged--newState-----_SETTLING");
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ULog.i(TAG, "--onScrolled()---dx=" + dx + "-----dy=" + dy);
        // A dx of 0, as in a purely vertical scroll, clears both flags.
        isSlidingToLeft = dx > 0;
        isSlidingToRight = dx < 0;
    }

    /**
     * 滚动到第一个view完全可见时加载更多
     *
     * @param refresh true if refresh
     */
    public abstract void onLoadMore(boolean refresh);
}
