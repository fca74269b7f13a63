/*
 * Plays an android.graphics.Movie inside a plain View, stretched to the size the parent offers and
 * centred. onMeasure works out one scale factor per axis and the scaled size, and stores them in
 * fields. onLayout turns that scaled size into centring offsets. While playing is true, onDraw
 * picks the frame from elapsed uptime modulo the movie duration, draws it scaled into a layer, and
 * invalidates to schedule the next frame. The movie and playing fields are public and set by
 * callers, and a measure pass must run before scales and offsets hold real values.
 */
package com.britezo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {
    public Paint paint = new Paint();
    public Movie movie;
    /**
     * Uptime of the first drawn frame; 0 means playback has not started, so setting it back to 0
     * restarts from frame zero.
     */
    public long movieStart;
    public int scaledWidth;
    public int scaledHeight;
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public boolean playing;

    public GifView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (playing) {
            long currentTime = SystemClock.uptimeMillis();
            if (movieStart == 0L) {
                movieStart = currentTime;
            }
            if (movie != null) {
                paint.setAntiAlias(true);
                int duration = movie.duration();
                // A zero duration would make the modulo below throw ArithmeticException, so a 1000
                // ms loop is used instead.
                if (duration == 0) {
                    duration = 1000;
                }
                // Example: duration 800 and 2500 ms elapsed gives 2500 % 800 = 100, so the frame
                // 100 ms into the loop is shown.
                int relTime = (int) ((currentTime - movieStart) % duration);

                movie.setTime(relTime);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                } else {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }
                canvas.scale(scaleX, scaleY);
                // The offsets are divided by the scale because the canvas is already scaled:
                // offsetX 20 with scaleX 2 draws at 10, which lands at pixel 20.
                movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
                canvas.restore();
                // Requesting another draw right away keeps the animation running for as long as
                // playing stays true.
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: view width 300 and scaledWidth 200 give offsetX 50.
        offsetX = ((float) (getWidth() - scaledWidth)) / 2;
        offsetY = ((float) (getHeight() - scaledHeight)) / 2;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;

        if (movie != null) {
            float scaleX = 1, scaleY = 1;
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            int wMode = MeasureSpec.getMode(widthMeasureSpec);
            // Under UNSPECIFIED the scale stays 1, so the movie keeps its natural size.
            if (wMode != MeasureSpec.UNSPECIFIED) {
                int wSize = MeasureSpec.getSize(widthMeasureSpec);
                // Both branches use the same ratio, so the movie is scaled to exactly wSize
                // whether it shrinks or grows: 100 wide into 250 gives 2.5.
                if (movieWidth > wSize) {
                    scaleX = ((float) wSize) / movieWidth;
                } else {
                    scaleX = ((float) wSize) / movieWidth;
                }
            }

            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            if (hMode != MeasureSpec.UNSPECIFIED) {
                int hSize = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > hSize) {
                    scaleY = ((float) hSize) / movieHeight;
                } else {
                    scaleY = ((float) hSize) / movieHeight;
                }
            }

            this.scaleX = scaleX;
            this.scaleY = scaleY;

            // The cast truncates, so a scaled size of 99.9 is reported as 99.
            width = (int) (movieWidth * scaleX);
            scaledWidth = width;
            height = (int) (movieHeight * scaleY);
            scaledHeight = height;
        } else {
            width = getSuggestedMinimumWidth();
            height = getSuggestedMinimumHeight();
        }

        setMeasuredDimension(width, height);
    }
}
