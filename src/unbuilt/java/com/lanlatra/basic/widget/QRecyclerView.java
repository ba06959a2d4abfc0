/*
 * RecyclerView that tracks one active pointer while deciding whether to intercept touches. A move
 * is refused once its horizontal distance passes touchSlop but stays below its vertical distance;
 * every other event is left to the parent class's decision. A down event sets the reference point,
 * and lifting the active pointer hands tracking to another finger.
 */
package com.lanlatra.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class QRecyclerView extends BaseRecyclerView {
    public int lastX = 0;
    public int lastY = 0;
    /**
     * Left at 0 here, so any horizontal movement of one pixel or more passes the threshold.
     */
    public int touchSlop = 0;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public QRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final int pointerIndex = ev.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                // Adding 0.5 before the int cast rounds positive coordinates to the nearest pixel,
                // for example 10.6 becomes 11.
                lastX = (int) (ev.getX() + 0.5f);
                lastY = (int) (ev.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                activePointerId = ev.getPointerId(pointerIndex);
                lastX = (int) (ev.getX(pointerIndex) + 0.5f);
                lastY = (int) (ev.getY(pointerIndex) + 0.5f);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                final int index = ev.findPointerIndex(activePointerId);
                int x = (int) (ev.getX(index) + 0.5f);
                int y = (int) (ev.getY(index) + 0.5f);
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);

                // 水平滑动距离超过阈值但小于垂直滑动距离时不拦截
                if (dx > touchSlop && dx < dy) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public final void onPointerUp(MotionEvent ev) {
        final int actionIndex = ev.getActionIndex();

        // Lifting pointer 0 hands tracking to index 1, and lifting any other pointer hands it to
        // index 0; later deltas are measured from that pointer's position.
        if (ev.getPointerId(actionIndex) == activePointerId) {
            // 临时选择一个新的主要指针
            final int newIndex = actionIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newIndex);
            lastX = (int) (ev.getX(newIndex) + 0.5f);
            lastY = (int) (ev.getY(newIndex) + 0.5f);
        }
    }
}
