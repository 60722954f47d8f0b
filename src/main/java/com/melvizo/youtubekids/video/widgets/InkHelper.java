/*
 * Animates an ink-like indicator between four button positions inside a LinearLayout. Builder
 * records each button's center and the radius range, then create computes the radius span and the
 * spacing between the first two centers, adds an InkView to the layout and places its head and
 * foot points on the first center. Each animateTo call runs a 41-tick RxJava interval on the main
 * thread: the head moves toward the target first and the foot follows, while their radii shrink
 * and grow again. New requests are ignored until a run ends, and the listener then receives the
 * new index.
 */
package com.melvizo.youtubekids.video.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class InkHelper {

    private static final String TAG = InkHelper.class.getSimpleName();

    /**
     * Ticks run every 10 ms and takeWhile keeps ticks 0 to 40, so one animation lasts about 410
     * ms.
     */
    private static final int INTERVAL_DURATION_MS = 10;
    private static final float NR_OF_INTERVALS = 40f;
    /**
     * This sets how steep the atan easing curve is; smaller values bring the movement closer to
     * linear.
     */
    private final float acceleration = .5f;
    /**
     * The head finishes moving at 60% of the run, and the foot starts at 40% (1 - 0.6).
     */
    private final float headMoveOffset = .6f;
    private final float footMoveOffset = 1f - headMoveOffset;

    private float radiusMax = 72f;
    private float radiusMin = 24f;
    private float radiusOffset;

    public static final int TRENDING_BTN = 0;
    public static final int CHANNEL_BTN = 1;
    public static final int VIDEOS_BTN = 2;
    public static final int WATCH_AGAIN_BTN = 3;

    private InkView mInkView;

    /**
     * This is updated when an animation starts, so during a run it already holds the destination
     * index.
     */
    private int mCurrentPos = TRENDING_BTN;
    private boolean isAnimationStarted;

    /**
     * Centers are in each button's parent coordinates and are read when the matching Builder
     * setter is called.
     */
    private Point mFirstItemCenter;
    private Point mSecondItemCenter;
    private Point mThirdItemCenter;
    private Point mFourthItemCenter;

    private LinearLayout mLayout;

    /**
     * This is the gap between the first two centers, multiplied by the index difference, so the
     * buttons are assumed to be evenly spaced.
     */
    private float mItemDistance;

    private @Nullable Builder.InkAnimationListener mInkAnimationListener = null;

    public void animateToWatchAgain() { animate(WATCH_AGAIN_BTN); }

    public void animateToVideos() { animate(VIDEOS_BTN); }

    public void animateToChannel() { animate(CHANNEL_BTN); }

    public void animateToTrending() { animate(TRENDING_BTN); }

    private void animate(int position) {
        // A request made while a run is active, or one for the current position, is dropped rather
        // than queued.
        if (isAnimationStarted || mCurrentPos == position) return;

        int lastPos = mCurrentPos;
        mCurrentPos = position;

        isAnimationStarted = true;

        // The run starts from the previous position's center, and lastPos is passed on so the
        // direction and length can be computed.
        switch (lastPos) {
            case TRENDING_BTN:
                startAnimation(mFirstItemCenter, lastPos);
                break;

            case CHANNEL_BTN:
                startAnimation(mSecondItemCenter, lastPos);
                break;

            case VIDEOS_BTN:
                startAnimation(mThirdItemCenter, lastPos);
                break;

            case WATCH_AGAIN_BTN:
                startAnimation(mFourthItemCenter, lastPos);
                break;

            default:
                break;
        }
    }


    private void startAnimation(final Point point, final int lastPos) {
        Observable.interval(INTERVAL_DURATION_MS, TimeUnit.MILLISECONDS)
                .onBackpressureBuffer() // ticks wait while the main thread is busy
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long time) {
                        // With 40 intervals, tick 40 gives 1.0 and is kept, while tick 41 gives
                        // 1.025 and ends the stream.
                        return (((float) time / NR_OF_INTERVALS) <= 1f);
                    }
                })
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long time) {

                        Log.e(TAG, "Time: " + time.toString());

                        // The ratio advances in steps of 0.025 from 0 to 1.0.
                        float timeInRatio = (float) time / NR_OF_INTERVALS;

                        // Head point radius change...

                        if (timeInRatio < .50f) {
                            mInkView.getHeadPoint().setRadius(radiusMin);
                        } else {
                            mInkView.getHeadPoint().setRadius(radiusMin + radiusOffset * ((timeInRatio - .5f) * 2));
                        }

                        // Tail point radius change...

                        if (timeInRatio < .5f) {
                            mInkView.getFootPoint().setRadius(radiusMin + radiusOffset * (1f - (timeInRatio * 2)));
                        } else {
                            mInkView.getFootPoint().setRadius((radiusMin));
                        }

                        // Head point x movement...

                        float headA = (timeInRatio < headMoveOffset) ?
                                (float) ((Math.atan(timeInRatio / headMoveOffset * acceleration * 2f - acceleration) + Math.atan(acceleration))
                                        / (Math.atan(acceleration) * 2)) : 1f;

                        // Both branches equal (mCurrentPos - lastPos) * mItemDistance; for
                        // example, moving from 3 to 1 with a spacing of 100 gives -200.
                        float distance = (mCurrentPos < lastPos) ?
                                ((lastPos - mCurrentPos) * mItemDistance * -1f) :
                                (mItemDistance * (mCurrentPos - lastPos));

                        // X is set absolutely from the start center on each tick, so a dropped or
                        // buffered tick does not add up any error.
                        mInkView.getHeadPoint().setX(point.getX() + headA * distance);

                        // Tail point x movement...

                        float tailA = timeInRatio > footMoveOffset ?
                                (float) ((Math.atan((timeInRatio - footMoveOffset) / headMoveOffset * acceleration * 2f - acceleration) + Math.atan(acceleration))
                                        / (Math.atan(acceleration) * 2)) : 0f;
                        float distanceM = tailA * distance;

                        mInkView.getFootPoint().setX(point.getX() + distanceM);

                        Log.e(TAG, String.format("Head X: %s, Foot X: %s", mInkView.getHeadPoint().getX(), mInkView.getFootPoint().getX()));

                        // The last tick is exactly 1 because 40 / 40f is 1.0 exactly; both points
                        // then sit on the target at maximum radius, and the flag is cleared so the
                        // next request can run.
                        if (timeInRatio == 1) {
                            mInkView.getHeadPoint().setRadius(radiusMax);
                            mInkView.getFootPoint().setRadius(radiusMax);
                            isAnimationStarted = false;
                            if (mInkAnimationListener != null) {
                                mInkAnimationListener.onAnimationEnd(mCurrentPos);
                            }
                        }
                        // Each tick asks for a redraw so the new positions and radii become
                        // visible.
                        mInkView.postInvalidate();
                    }
                });
    }

    /**
     * Head and foot start on the same point, and both share its Y for every later move.
     */
    private void createInkPoint(Point point) {
        mInkView.getHeadPoint().setX(point.getX());
        mInkView.getHeadPoint().setY(point.getY());
        mInkView.getFootPoint().setX(point.getX());
        mInkView.getFootPoint().setY(point.getY());
        mInkView.animCreate();
    }

    public static class Builder {

        private Context mContext;

        /**
         * The setters write directly into this single instance, and create returns it.
         */
        private InkHelper mInkHelper = new InkHelper();

        private @ColorInt int mColour = Color.CYAN;

        public interface InkAnimationListener {
            void onAnimationEnd(int itemIndex);
        }

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        public Builder setLayout(@NonNull LinearLayout layout) {
            mInkHelper.mLayout = layout;
            return Builder.this;
        }

        public Builder setFirstItem(@NonNull Button button) {
            // width / 2 is integer division done before the float conversion, so a width of 101
            // gives 50; getLeft and getWidth are 0 until the button has been laid out.
            float caclulatedX = button.getLeft() + (button.getWidth() / 2);
            float calculatedY = button.getTop() + (button.getHeight() / 2);
            mInkHelper.mFirstItemCenter = new Point(caclulatedX, calculatedY);
            Log.e(TAG, String.format("First item X: %s, Y: %s", caclulatedX, calculatedY));
            return Builder.this;
        }

        public Builder setSecondItem(@NonNull Button button) {
            float caclulatedX = button.getLeft() + (button.getWidth() / 2);
            float calculatedY = button.getTop() + (button.getHeight() / 2);
            mInkHelper.mSecondItemCenter = new Point(caclulatedX, calculatedY);
            Log.e(TAG, String.format("Second item X: %s, Y: %s", caclulatedX, calculatedY));
            return Builder.this;
        }

        public Builder setThirdItem(@NonNull Button button) {
            float caclulatedX = button.getLeft() + (button.getWidth() / 2);
            float calculatedY = button.getTop() + (button.getHeight() / 2);
            mInkHelper.mThirdItemCenter = new Point(caclulatedX, calculatedY);
            Log.e(TAG, String.format("Third item X: %s, Y: %s", caclulatedX, calculatedY));
            return Builder.this;
        }

        public Builder setFourthItem(@NonNull Button button) {
            float caclulatedX = button.getLeft() + (button.getWidth() / 2);
            float calculatedY = button.getTop() + (button.getHeight() / 2);
            mInkHelper.mFourthItemCenter = new Point(caclulatedX, calculatedY);
            Log.e(TAG, String.format("Fourth item X: %s, Y: %s", caclulatedX, calculatedY));
            return Builder.this;
        }

        public Builder setMaxRadius(float maxRadius) {
            mInkHelper.radiusMax = maxRadius;
            return Builder.this;
        }

        public Builder setMinRadius(float minRadius) {
            mInkHelper.radiusMin = minRadius;
            return Builder.this;
        }

        public Builder setColour(@ColorInt int colour) {
            mColour = colour;
            return Builder.this;
        }

        public Builder setInkAnimationListener(Builder.InkAnimationListener inkAnimationListener) {
            mInkHelper.mInkAnimationListener = inkAnimationListener;
            return Builder.this;
        }

        public InkHelper create() {
            // The span is computed here, so setMaxRadius and setMinRadius must be called before
            // create; the defaults give 72 - 24 = 48.
            mInkHelper.radiusOffset = mInkHelper.radiusMax - mInkHelper.radiusMin;
            Log.e(TAG, String.format("Radius offset: %s",mInkHelper.radiusOffset));

            // The first and second items must be set before create, because their centers are read
            // here.
            mInkHelper.mItemDistance = mInkHelper.mSecondItemCenter.getX() - mInkHelper.mFirstItemCenter.getX();
            Log.e(TAG,String.format("Item distance: %s",mInkHelper.mItemDistance));

            if (mInkHelper.mLayout == null) {
                throw new RuntimeException("No layout supplied for InkView");
            } else {
                InkView inkView = new InkView(mContext);
                inkView.setIndicatorColor(mColour);
                mInkHelper.mInkView = inkView;
                // The InkView is appended as the layout's last child, and create adds a new one on
                // every call.
                mInkHelper.mLayout.addView(mInkHelper.mInkView);
                mInkHelper.createInkPoint(mInkHelper.mFirstItemCenter);
            }

            return mInkHelper;
        }
    }

}
