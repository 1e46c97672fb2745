/*
 * Extends BigBanner and turns its two hooks into listeners that receive this MyBanner. setmAdapter
 * wraps the caller's loader in a BigBanner.XBannerAdapter that passes this instance, and the
 * onPageClick override forwards page taps to the click listener.
 */
package com.calrelio.android.sunshine_canteen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home screen's banner: a BigBanner whose pages report taps to an OnItemClickListener, and
 * whose loader and listener receive this MyBanner.
 */
public class MyBanner extends BigBanner {

    /**
     * Inside this class the name XBannerAdapter means this interface, hiding BigBanner's, which is
     * why BigBanner's is spelled out below.
     */
    public interface XBannerAdapter {
        void loadBanner(MyBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(MyBanner banner, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public MyBanner(Context context) {
        this(context, null);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An overload, not an override, since its parameter type differs; it ends in BigBanner's
     * setmAdapter, which rebuilds the pages.
     */
    public void setmAdapter(final XBannerAdapter adapter) {
        setmAdapter(new BigBanner.XBannerAdapter() {
            @Override
            public void loadBanner(BigBanner banner, Object model, View view, int position) {
                adapter.loadBanner(MyBanner.this, model, view, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onPageClick(int position) {
        // Taps are ignored until a listener is set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, position);
        }
    }
}
