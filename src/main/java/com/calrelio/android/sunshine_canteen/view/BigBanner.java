/*
 * A FrameLayout that stacks a full-size ViewPager under a small index label in the bottom-end
 * corner. setData and setmAdapter both rebuild the pager adapter through bindPages, so they can be
 * called in either order, and pages already made are recreated with the current loader. Each
 * page's ImageView is created in instantiateItem, handed to the loader and wired to onPageClick,
 * which subclasses override. The label follows onPageSelected and is reset to the first page on
 * every rebuild.
 */
package com.calrelio.android.sunshine_canteen.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable row of pictures, one page each, with "n/total" in a corner. The banner makes the
 * ImageView of each page; the caller fills it in XBannerAdapter.loadBanner (with Glide).
 */
public class BigBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(BigBanner banner, Object model, View view, int position);
    }

    private final ViewPager mPager;
    private final TextView mTvIndex;
    /**
     * Never null: it starts empty and setData replaces null with an empty list, so getCount gives
     * 0 before any data.
     */
    private List<?> mModels = new ArrayList<>();
    private XBannerAdapter mAdapter;

    public BigBanner(Context context) {
        this(context, null);
    }

    public BigBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTvIndex = new TextView(context);
        mTvIndex.setTextColor(Color.WHITE);
        mTvIndex.setBackgroundColor(0x80000000);
        // 4dp turned into pixels; at density 3 pad is 12, so the label gets 24 px at the sides and
        // 12 px above and below.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        mTvIndex.setPadding(2 * pad, pad, 2 * pad, pad);
        addView(mTvIndex, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions count from 0: selecting position 2 of 5 pages shows "3/5".
                showIndex(position);
            }
        });
    }

    /**
     * models: one per page, handed back to loadBanner. tips: page captions; every caller passes
     * null and this banner shows none.
     */
    public void setData(List<?> models, List<String> tips) {
        mModels = models == null ? new ArrayList<>() : models;
        bindPages();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        bindPages();
    }

    /** Called when a page is tapped; this banner does nothing with it. */
    protected void onPageClick(int position) {
    }

    private void showIndex(int position) {
        mTvIndex.setText((position + 1) + "/" + mModels.size());
        // With no models the label is hidden, since its text would read "1/0".
        mTvIndex.setVisibility(mModels.isEmpty() ? GONE : VISIBLE);
    }

    /** A fresh pager adapter, so pages already made are loaded again with the current data. */
    private void bindPages() {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is read from mModels when the pager asks; every setData rebuilds the
                // adapter, which makes the pager ask again.
                return mModels.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page object is the ImageView that instantiateItem returns, so this is an
                // identity check.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each page's click listener keeps its own position, which is what
                        // onPageClick receives.
                        onPageClick(position);
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Without a loader the page is an empty ImageView until setmAdapter rebuilds the
                // pages.
                if (mAdapter != null) {
                    mAdapter.loadBanner(BigBanner.this, mModels.get(position), image, position);
                }
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Called when the pager drops a page, for example one that has moved beyond its
                // offscreen limit; instantiateItem makes and loads it again if it comes back.
                container.removeView((View) object);
            }
        });
        // The pager does not call onPageSelected for the page a new adapter starts on, so the
        // label is set here for page 1.
        showIndex(0);
    }
}
