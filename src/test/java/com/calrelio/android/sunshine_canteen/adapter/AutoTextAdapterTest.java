/*
 * Checks that filtering an AutoTextAdapter by typed text keeps only the matching items and that
 * getView shows them with the given row layout. The filter works asynchronously, so its listener
 * counts down a latch. The test waits on that latch while idling the main looper, which is where
 * results are delivered.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrelio.android.sunshine_canteen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AutoTextAdapterTest {

    @Test
    public void typedTextNarrowsTheRowsTheScreensLayoutShows() throws Exception {
        // Inflating the support dropdown row layout takes place under the app's theme.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        AutoTextAdapter<String> adapter = new AutoTextAdapter<>(context,
                R.layout.support_simple_spinner_dropdown_item, Arrays.asList("米饭", "面条", "大米"));
        final CountDownLatch done = new CountDownLatch(1);
        // Filtering by "米" keeps 米饭 and 大米 and drops 面条, so 2 rows remain, with 大米 at position 1.
        adapter.getFilter().filter("米", new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                done.countDown();
            }
        });
        // Each round waits up to 10 ms on the latch, then idles the main looper so the filter's
        // published results and listener can run. There are at most 200 rounds; an unfinished
        // filter shows up as a wrong count.
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            done.await(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getCount());
        TextView row = (TextView) adapter.getView(1, null, new FrameLayout(context));
        assertEquals("大米", row.getText().toString());
    }
}
