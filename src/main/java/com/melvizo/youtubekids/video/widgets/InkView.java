package com.melvizo.youtubekids.video.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Tab indicator drawn as two circles (head and foot) joined by the ink between them.
 * {@link InkHelper} moves the points and changes their radius.
 */
public class InkView extends View {

    private static final long CREATE_ANIMATION_DURATION = 300;

    private final Point mHeadPoint = new Point(0, 0);
    private final Point mFootPoint = new Point(0, 0);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public InkView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public Point getHeadPoint() {
        return mHeadPoint;
    }

    public Point getFootPoint() {
        return mFootPoint;
    }

    public void setIndicatorColor(@ColorInt int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * Pops the indicator in, growing it from its head point.
     */
    public void animCreate() {
        setPivotX(mHeadPoint.getX());
        setPivotY(mHeadPoint.getY());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(this, "alpha", 0f, 1f));
        animatorSet.setDuration(CREATE_ANIMATION_DURATION);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        makeInkPath();
        canvas.drawPath(mPath, mPaint);
        canvas.drawCircle(mHeadPoint.getX(), mHeadPoint.getY(), mHeadPoint.getRadius(), mPaint);
        canvas.drawCircle(mFootPoint.getX(), mFootPoint.getY(), mFootPoint.getRadius(), mPaint);
    }

    /**
     * The ink between the circles: it leaves both circles at their sides, across the line joining
     * the centres, and narrows towards the point half way between them.
     */
    private void makeInkPath() {
        float headX = mHeadPoint.getX();
        float headY = mHeadPoint.getY();
        float footX = mFootPoint.getX();
        float footY = mFootPoint.getY();
        float headRadius = mHeadPoint.getRadius();
        float footRadius = mFootPoint.getRadius();

        double angle = Math.atan2(headY - footY, headX - footX);
        float sin = (float) Math.sin(angle);
        float cos = (float) Math.cos(angle);

        float controlX = (headX + footX) / 2;
        float controlY = (headY + footY) / 2;

        mPath.reset();
        mPath.moveTo(footX - sin * footRadius, footY + cos * footRadius);
        mPath.quadTo(controlX, controlY, headX - sin * headRadius, headY + cos * headRadius);
        mPath.lineTo(headX + sin * headRadius, headY - cos * headRadius);
        mPath.quadTo(controlX, controlY, footX + sin * footRadius, footY - cos * footRadius);
        mPath.close();
    }
}
