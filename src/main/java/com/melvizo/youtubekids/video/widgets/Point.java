/*
 * Holds one circle's centre and radius. InkView reads these each time it draws, and the setters
 * don't invalidate the view.
 */
package com.melvizo.youtubekids.video.widgets;

/**
 * A circle of the {@link InkView}: its centre and its radius.
 */
public class Point {

    private float mX;
    private float mY;
    private float mRadius;

    /**
     * The radius is left at 0 until setRadius is called, so a new point draws as a circle of no
     * size.
     */
    public Point(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        mY = y;
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }
}
