/*
 * Checks that OnLoadMoreListener calls onLoading only when scrolling reaches the end of the list,
 * by scrolling a plain 20-row list in a bare activity and recording the arguments of each call.
 */
package com.calrelio.android.sunshine_canteen.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnLoadMoreListenerTest {

    @Test
    public void asksForTheNextPageOnlyAtTheEndOfTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Each row is 100 px tall, so 20 rows take 2000 px in a 500 px window, with 5 rows
                // visible.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
        final List<String> loads = new ArrayList<>();
        list.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                loads.add(countItem + "/" + lastItem);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // Scrolling 300 px brings rows 3 to 7 into view; the last visible index is 7 of 19, so
        // nothing loads.
        list.smoothScrollBy(0, 300);
        // idleFor runs the smooth scroll animation to its end before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, loads.size());

        // 5000 px is more than the remaining 1500 px, so the list stops at its end. The listener
        // must report 20 items with index 19 last, exactly once.
        list.smoothScrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[20/19]", loads.toString());
    }
}
