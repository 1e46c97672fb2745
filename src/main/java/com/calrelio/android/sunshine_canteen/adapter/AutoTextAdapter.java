/*
 * A generic dropdown adapter that shows each item in the row layout's text1 view, either as a
 * CharSequence or through toString. The first filter pass copies the current items into
 * mOriginalValues under mLock. Every pass then keeps the items whose text contains the typed
 * constraint. publishResults swaps the filtered list into mObject, which getCount, getItem and
 * getView read.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AutoTextAdapter<T> extends BaseAdapter implements Filterable {
    /**
     * Replaced, not mutated, by publishResults, so the caller's list itself is left unchanged.
     */
    private List<T> mObject;
    private int mResouce;
    private LayoutInflater inflater;
    private AutoTextAdapter<T>.MyFilter myFilter = null;
    /**
     * Guards creation of the snapshot, since performFiltering runs on the Filter's worker thread.
     */
    private final Object mLock = new Object();
    /**
     * Null until the first filter pass. Later passes never re-read mObject, so they still search
     * the full original items after mObject has been narrowed.
     */
    private List<T> mOriginalValues;

    public AutoTextAdapter(Context context, int resource, List<T> object) {
        init(context, resource, object);
    }

    private void init(Context context, int resource, List<T> object) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mObject = object;
        this.mResouce = resource;
        myFilter = new MyFilter();
    }

    @Override
    public int getCount() {
        return mObject.size();
    }

    @Override
    public T getItem(int position) {
        return mObject.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever filtering changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getViewFromResouce(position, convertView, parent, mResouce);
    }

    private View getViewFromResouce(int position, View convertView, ViewGroup parent, int mResouce) {
        if (convertView == null) {
            convertView = inflater.inflate(mResouce, parent, false);
        }
        // The callers' row layout, support_simple_spinner_dropdown_item, is a TextView with the
        // framework's text1 id.
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        // Selecting the TextView lets marquee ellipsizing scroll, if the row layout uses it.
        textView.setSelected(true);
        T item =getItem(position);
        // CharSequence items are set directly so that any spans are kept; all other items are
        // shown through toString.
        if(item instanceof CharSequence){
            textView.setText((CharSequence) item);
        }else {
            textView.setText(item.toString());
        }

        // Returns the text1 view rather than convertView; these are the same view only when the
        // row's root is that TextView.
        return textView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    private class MyFilter extends android.widget.Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<T>(mObject);
                }
            }

            final int count = mOriginalValues.size();
            final ArrayList<T> newValues = new ArrayList<T>();

            for (int i = 0; i < count; i++) {
                final T value = mOriginalValues.get(i);
                final String valueText = value.toString();
                if (valueText==null){
                    continue;
                }
                // A null constraint skips every item, so the result is empty and publishResults
                // invalidates the list.
                if (constraint==null){
                    continue;
                }
                // The match is a case-sensitive substring test: "an" matches "Banana" but not
                // "ANT".
                if (valueText.contains(constraint)){
                    newValues.add(value);
                }
            }
            results.values = newValues;
            results.count = newValues.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // After this swap, getCount and getItem see only the matches, while mOriginalValues
            // keeps the full set for the next pass.
            mObject = (List<T>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
