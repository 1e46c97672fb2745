package com.calrelio.android.sunshine_canteen.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the paged lists: when the user's scroll down comes to rest with the last row
 * in view, onLoading is called once with the number of rows and the last visible position, and the
 * screen asks for its next page if the server has more.
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {
    /**
     * Set by any downward scroll and cleared at the next rest, so one scroll gives at most one
     * onLoading.
     */
    private boolean mScrolledDown;

    protected abstract void onLoading(int countItem, int lastItem);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only dy > 0 (toward later rows) arms a load; upward scrolls never do.
        if (dy > 0) {
            mScrolledDown = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // With any other layout manager the list never loads more.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !mScrolledDown
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Cleared before the end check, so a rest short of the last row also disarms.
        mScrolledDown = false;
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int countItem = manager.getItemCount();
        int lastItem = manager.findLastVisibleItemPosition();
        // countItem > 0 is required: an empty list gives lastItem NO_POSITION (-1), which would
        // equal 0 - 1.
        if (countItem > 0 && lastItem == countItem - 1) {
            onLoading(countItem, lastItem);
        }
    }
}
