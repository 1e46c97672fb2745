/*
 * Stand-in for the image-picker library com.zzti.fengyongge:imagepicker, which no registry serves:
 * written for this app from its callers, with only what the app uses. Its screen is built in code.
 */
package com.zzti.fengyongge.imagepicker;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zzti.fengyongge.imagepicker.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen, swipeable preview of local pictures. A subclass sets photos and current, then calls
 * bindData; updatePercent writes "current/total" at the top.
 */
public class BasePhotoPreviewActivity extends Activity {

    protected List<PhotoModel> photos = new ArrayList<>();
    protected int current;

    private ViewPager mPager;
    private TextView mTvPercent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPager = new ViewPager(this);
        mPager.setId(View.generateViewId());
        root.addView(mPager, new FrameLayout.LayoutParams(-1, -1));
        mTvPercent = new TextView(this);
        mTvPercent.setTextColor(Color.WHITE);
        mTvPercent.setTextSize(18);
        mTvPercent.setPadding(0, 24, 0, 24);
        root.addView(mTvPercent, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                updatePercent();
            }
        });
    }

    /**
     * Shows photos, opened at current. showPercent: whether the "current/total" line is shown.
     */
    protected void bindData(boolean showPercent) {
        mTvPercent.setVisibility(showPercent ? View.VISIBLE : View.GONE);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(BasePhotoPreviewActivity.this);
                container.addView(image, new ViewGroup.LayoutParams(-1, -1));
                Glide.with(BasePhotoPreviewActivity.this)
                        .load(new File(photos.get(position).getOriginalPath())).into(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mPager.setCurrentItem(current, false);
    }

    protected void updatePercent() {
        mTvPercent.setText((current + 1) + "/" + (photos == null ? 0 : photos.size()));
    }
}
