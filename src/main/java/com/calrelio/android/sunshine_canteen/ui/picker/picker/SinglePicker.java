/*
 * Setters only store options in fields that show() reads while it builds the dialog, so they must
 * be called before show(); a later change leaves an open dialog as it is. show() puts a ListView
 * inside a FrameLayout, fills it through an ArrayAdapter over the caller's list and shows it in an
 * AlertDialog. It then wires the item tap to close that dialog and report to the listener.
 */
package com.calrelio.android.sunshine_canteen.ui.picker.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Dialog listing the items (their toString); tapping one closes it and hands the item and its index
 * in the list to the listener.
 */
public class SinglePicker<T> {
    private final Activity mActivity;
    private final List<T> mItems;
    private int mItemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Size in sp, applied to every row in getView; 16 unless setTextSize is called before show().
     */
    private int mTextSize = 16;
    private boolean mLineVisible;
    private OnItemPickListener<T> mListener;

    public SinglePicker(Activity activity, List<T> items) {
        mActivity = activity;
        mItems = items;
    }

    /** Width of the list, in pixels or a ViewGroup.LayoutParams constant such as MATCH_PARENT. */
    public void setItemWidth(int width) {
        mItemWidth = width;
    }

    /** Text size of the items, in sp. */
    public void setTextSize(int size) {
        mTextSize = size;
    }

    /** Whether lines divide the items. */
    public void setLineVisible(boolean visible) {
        mLineVisible = visible;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        mListener = listener;
    }

    public void show() {
        ListView list = new ListView(mActivity);
        FrameLayout frame = new FrameLayout(mActivity);
        // The list is given mItemWidth and centred horizontally in the frame, so a list narrower
        // than the dialog sits in its middle.
        frame.addView(list, new FrameLayout.LayoutParams(mItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL));
        if (!mLineVisible) {
            // Without this the ListView keeps its default divider between rows.
            list.setDivider(null);
        }
        list.setAdapter(new ArrayAdapter<T>(mActivity, android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1's root view is a TextView, which is why the cast holds; the
                // size is set on every call, recycled rows included.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                return view;
            }
        });
        // The dialog is kept in a final local because the click handler below must close it; the
        // cancel button has no listener, so it only closes the dialog and the pick listener hears
        // nothing.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(frame)
                .setNegativeButton("取消", null)
                .show();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs; with no listener set, a tap only
                // closes it.
                dialog.dismiss();
                if (mListener != null) {
                    // The adapter shows one row per item in list order, so the row position is
                    // also the item's index in mItems.
                    mListener.onItemPicked(position, mItems.get(position));
                }
            }
        });
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
