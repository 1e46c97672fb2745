/*
 * Checks that WordImageView collects taps on a picture drawn scaled and, once the set number of
 * taps is reached, reports them in the picture's own pixels as JSON through its listener.
 */
package com.calrelio.android.sunshine_canteen.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordImageViewTest {

    private static void tap(WordImageView view, float x, float y) {
        // Down and up share one timestamp and one point, so each pair is a tap with no movement.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapsAreHandedOnInThePicturesPixelsOnceTheCountIsReached() {
        WordImageView view = new WordImageView(RuntimeEnvironment.getApplication());
        final List<String> answers = new ArrayList<>();
        view.setWordListenner(new WordImageView.WordListenner() {
            @Override
            public void onWord(String pointJson) {
                answers.add(pointJson);
            }
        });
        view.setUp(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888));
        // A 300x150 bitmap laid out over 600x300, so view coordinates are divided by 2.
        view.layout(0, 0, 600, 300);

        // Shown at twice its size; -1 (failed load, lockout) takes no taps.
        view.setSize(-1);
        tap(view, 100, 50);
        view.setSize(2);
        // This tap counts as the first of the two.
        tap(view, 100, 50);
        assertEquals(0, answers.size());
        tap(view, 400, 200);
        // A third tap after the answer produces no second answer.
        tap(view, 10, 10);
        assertEquals(1, answers.size());
        // Each point is halved, so (100,50) becomes (50,25) and (400,200) becomes (200,100). The
        // tap made under -1 is absent.
        assertEquals("[{\"x\":50,\"y\":25},{\"x\":200,\"y\":100}]", answers.get(0));
    }
}
