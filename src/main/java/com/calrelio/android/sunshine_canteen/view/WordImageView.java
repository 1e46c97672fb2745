package com.calrelio.android.sunshine_canteen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The click-the-words captcha picture. setUp shows the server's picture, setSize says how many
 * taps complete an answer (a value below 1 takes no taps), and each tap is marked with its number.
 * After the last tap the listener gets the taps as pointJson, in the picture's own pixels, e.g.
 * [{"x":120,"y":45},{"x":60,"y":90}]; ok() and fail() colour the marks for the verdict.
 */
public class WordImageView extends AppCompatImageView {

    public interface WordListenner {
        void onWord(String pointJson);
    }

    private final List<PointF> mPoints = new ArrayList<>();
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    /**
     * -1 takes no taps until setSize is called.
     */
    private int mSize = -1;
    private WordListenner mListener;

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_XY stretches the picture to fill the view, which the scaling in pointJson relies on.
        setScaleType(ScaleType.FIT_XY);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 14 dp text. onDraw also uses this size as the radius of each mark.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
        mMarkPaint.setColor(Color.BLUE);
    }

    /** Shows a new picture and forgets the taps on the previous one. */
    public void setUp(Bitmap bitmap) {
        mBitmap = bitmap;
        mPoints.clear();
        // A new picture starts a new round, so the marks go back to blue.
        mMarkPaint.setColor(Color.BLUE);
        setImageBitmap(bitmap);
    }

    public void setSize(int size) {
        mSize = size;
        // A new size restarts the count of taps.
        mPoints.clear();
        invalidate();
    }

    public void setWordListenner(WordListenner listener) {
        mListener = listener;
    }

    public void ok() {
        mMarkPaint.setColor(Color.GREEN);
        invalidate();
    }

    public void fail() {
        mMarkPaint.setColor(Color.RED);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while not ready lets the touch go on to the views underneath.
        if (mSize < 1 || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Only ACTION_UP adds a tap. Returning true for ACTION_DOWN is what lets the ACTION_UP
        // arrive. Once mSize taps are in, further taps are ignored until setUp or setSize clears
        // them.
        if (event.getAction() == MotionEvent.ACTION_UP && mPoints.size() < mSize) {
            mPoints.add(new PointF(event.getX(), event.getY()));
            invalidate();
            // Fires once, exactly on the mSize-th tap.
            if (mPoints.size() == mSize && mListener != null) {
                mListener.onWord(pointJson());
            }
        }
        return true;
    }

    /** View coordinates scaled to the picture's pixels (the picture fills the view, FIT_XY). */
    private String pointJson() {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < mPoints.size(); i++) {
            PointF p = mPoints.get(i);
            // For example, a 300×150 picture in a 600×300 view turns a tap at (240, 90) into (120,
            // 45).
            int x = Math.round(p.x * mBitmap.getWidth() / getWidth());
            int y = Math.round(p.y * mBitmap.getHeight() / getHeight());
            json.append(i == 0 ? "" : ",").append(String.format(Locale.US, "{\"x\":%d,\"y\":%d}", x, y));
        }
        return json.append("]").toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each mark's radius equals the text size, so the number fits inside its circle.
        float radius = mTextPaint.getTextSize();
        for (int i = 0; i < mPoints.size(); i++) {
            PointF p = mPoints.get(i);
            canvas.drawCircle(p.x, p.y, radius, mMarkPaint);
            // Shifting the baseline down by a third of the radius roughly centres the digit in the
            // circle.
            canvas.drawText(String.valueOf(i + 1), p.x, p.y + radius / 3, mTextPaint);
        }
    }
}
