/*
 * Supplies FoodBean name suggestions to a filterable dropdown. At construction it copies the given
 * list into mUnfilteredData, and every later filter pass matches against that copy. publishResults
 * clears the list handed to the ArrayAdapter superclass and refills it with the matches, so the
 * adapter then shows only those entries. The filter is created lazily once and reused.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.FoodBean;

import java.util.ArrayList;
import java.util.List;

public class AutoEditTextAdapter extends ArrayAdapter<FoodBean> implements Filterable {
    private List<FoodBean> mList;
    private ArrayList<FoodBean> mUnfilteredData;
    private AutoEditTextAdapter.ArrayFilter mFilter;

    public AutoEditTextAdapter(Context context, int textViewResourceId, List<FoodBean> objects) {
        // mList is the same list given to the ArrayAdapter superclass, so clearing and refilling
        // it in publishResults changes what getItem and getCount return.
        super(context, textViewResourceId, objects);
        this.mList = objects;
        // The snapshot is taken only here, so items added to the caller's list later are never
        // matched by the filter.
        this.mUnfilteredData = new ArrayList<FoodBean>();
        this.mUnfilteredData.addAll(this.mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder is stored in the view's tag so that recycled rows skip the findViewById
            // lookup.
            convertView = View.inflate(getContext(),R.layout.auto_textview,null);
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        String number = (getItem(position).getName());
        viewHolder.tv1.setText(number);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new AutoEditTextAdapter.ArrayFilter();
        }
        return mFilter;
    }

    class ViewHolder {
        TextView tv1;
    }

    private class ArrayFilter extends Filter {

        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Empty or null input restores a copy of the full snapshot.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<FoodBean> _list = new ArrayList<FoodBean>(mUnfilteredData);
                results.values = _list;
                results.count = _list.size();
            } else {
                // Only the input is lower-cased, and names are matched with contains, so a match
                // can occur anywhere in the name. For example, "Rice" becomes "rice", which
                // matches "fried rice" but not "Rice Bowl".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<FoodBean> unfilteredValues = mUnfilteredData;
                int count = unfilteredValues.size();
                ArrayList<FoodBean> newValues = new ArrayList<FoodBean>();
                for (int i = 0; i < count; i++) {
                    FoodBean value = unfilteredValues.get(i);
                    // Null entries are skipped; a non-null entry must have a non-null name or
                    // contains throws.
                    if (value != null && value.getName().contains(prefixString)) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            mList.clear();
            // The cast holds because performFiltering always stores an ArrayList<FoodBean> in
            // results.values.
            mList.addAll((List<FoodBean>) results.values);
            // With no matches the list has become empty, and the adapter reports its data
            // invalidated instead of changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
