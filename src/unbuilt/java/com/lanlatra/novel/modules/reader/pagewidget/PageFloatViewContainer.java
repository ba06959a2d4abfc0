/*
 * FrameLayout that shows one child normally. While a float is shown and its FloatViewDrawable
 * agrees to draw, it renders itself into an offscreen bitmap, and the drawable paints that bitmap
 * onto the real canvas. Touches go to the children first; when a child takes a down event, the
 * same gesture is also fed to pageView, and if it moves past the slop the child gets a cancel.
 * Child swaps are held in pendingChild while the float is drawn, and hideFloat applies them;
 * pageView must be set before any child consumes a down event.
 */
package com.lanlatra.novel.modules.reader.pagewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;

public class PageFloatViewContainer extends FrameLayout {
    /**
     * Optional hooks for reading and replacing the hosted child; when they are null, the defaults
     * acting on child 0 of this layout are used.
     */
    public Function0<View> childGetter;
    public Function1<View, Unit> childSetter;

    public FloatViewDrawable floatViewDrawable;
    public PageView pageView;
    public float downX;
    public float downY;
    /**
     * Held weakly so the cache record does not keep a removed child alive; draw uses it to see
     * whether the child changed since the last bitmap.
     */
    public WeakReference<View> cachedChildRef;
    public Bitmap cacheBitmap;
    /**
     * True at start and set on every size change, so the next float draw drops the bitmap and
     * recreates it at the new size.
     */
    public boolean bitmapDirty = true;
    public boolean originDirty = true;
    public View pendingChild;
    public long lastCacheTime;
    public Canvas cacheCanvas;

    public final Function0<View> defaultChildGetter = () -> {
        if (getChildCount() > 0) {
            return getChildAt(0);
        }
        return null;
    };

    public final Function1<View, Unit> defaultChildSetter = view -> {
        removeAllViews();
        addView(view);
        return Unit.INSTANCE;
    };

    private Function0<View> getChildGetter() {
        return childGetter == null ? defaultChildGetter : childGetter;
    }

    private Function1<View, Unit> getChildSetter() {
        return childSetter == null ? defaultChildSetter : childSetter;
    }

    /**
     * True while pageView owns the current gesture; touchMoved records whether that gesture has
     * passed the slop.
     */
    public boolean consumingTouch = false;
    public boolean touchMoved = false;
    /**
     * Field initialisers run after the superclass constructor, so getContext() is already
     * available here.
     */
    public final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public PageFloatViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageFloatViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups start with will-not-draw set; clearing it makes the framework call the draw
        // override below.
        setWillNotDraw(false);
    }

    public boolean floatShown = false;

    /**
     * 是否有浮动布局
     */
    public boolean isFloatShown() {
        return floatShown;
    }

    public boolean showFloat() {
        if (floatShown) {
            return false;
        } else {
            floatShown = true;
            invalidate();
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the drawable blocks touch, new gestures are refused, but a gesture already handed
        // to pageView keeps flowing so it can finish.
        if (floatViewDrawable != null && !floatViewDrawable.canTouch() && !consumingTouch) {
            return false;
        }

        final int action = ev.getAction();
        boolean consume;
        if (action == MotionEvent.ACTION_UP && consumingTouch && touchMoved) {
            // 已滑动时抬起，子布局收到的是取消事件
            MotionEvent cancelEvent = MotionEvent.obtain(ev);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            consume = super.dispatchTouchEvent(cancelEvent);
            cancelEvent.recycle();
        } else {
            consume = super.dispatchTouchEvent(ev);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchMoved = false;

                if (consume) {
                    // 有子布局消费则把事件传给pageView，由pageView决策事件处理
                    consumingTouch = pageView.dispatchTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (consumingTouch) {
                    // pageView消费中的滑动事件继续交给pageView处理
                    pageView.dispatchTouchEvent(ev);

                    if (!touchMoved) {
                        float x = ev.getX();
                        float y = ev.getY();
                        // Once set, touchMoved stays true until the next down: with a slop of 8, a
                        // move from x=100 to x=109 sets it.
                        touchMoved = Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (consumingTouch) {
                    if (touchMoved) {
                        // 仅在滑动时处理，点击事件由子View处理
                        pageView.dispatchTouchEvent(ev);
                    }

                    // After a tap, pageView has seen DOWN without its UP; the flag is cleared in
                    // both cases.
                    consumingTouch = false;
                }
                break;
            // Other actions, such as secondary pointers going down or up, reach pageView only
            // while it owns the gesture.
            default:
                if (consumingTouch) {
                    pageView.dispatchTouchEvent(ev);
                }
        }

        if (consume || consumingTouch) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidate() {
        // Redraw requests through this method are dropped while a drawable is set and refuses to
        // draw.
        if (floatViewDrawable != null && !floatViewDrawable.canDraw()) {
            return;
        }

        super.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Logs the start and end of each pass and flags any pass over 16 ms, about one frame at 60
        // Hz.
        long startTime = System.currentTimeMillis();
        Log.i("PageFloatViewContainer", "startTime:" + startTime);
        if (!floatShown || floatViewDrawable == null || !floatViewDrawable.canDraw()) {
            // When a drawable is set and blocks touch, this view draws nothing at all.
            if (floatViewDrawable == null || floatViewDrawable.canTouch()) {
                super.draw(canvas);
                if (originDirty) {
                    originDirty = false;
                }
                Log.i("PageFloatViewContainer", "draw origin");
            } else {
                Log.i("PageFloatViewContainer", "not draw");
            }
        } else {
            if (originDirty) {
                // 绘制底布局到画布
                canvas.save();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // With the whole view area clipped out, super.draw runs without changing the
                    // screen; invalidate then asks for another frame.
                    canvas.clipOutRect(0, 0, getWidth(), getHeight());
                } else {
                    canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.DIFFERENCE);
                }
                super.draw(canvas);
                canvas.restore();
                originDirty = false;
                invalidate();
            }

            // Dropping both the bitmap and its canvas makes the cache step below create a new
            // bitmap at the current size.
            if (bitmapDirty) {
                // 回收缓存
                if (cacheBitmap != null) {
                    cacheBitmap.recycle();
                    cacheBitmap = null;
                    cacheCanvas = null;
                }
                bitmapDirty = false;
            }


            // Re-render when nothing is cached or the last render is over 100 ms old: at 40 ms
            // with the same child the bitmap is reused, and at 120 ms it is redrawn.
            boolean shouldCache = (lastCacheTime == 0 || cacheCanvas == null)
                    || (System.currentTimeMillis() - lastCacheTime > 100);
            View firstChild = null;

            if (!shouldCache) {
                firstChild = getChildGetter().invoke();
                View secondChild = cachedChildRef != null ? cachedChildRef.get() : null;
                // Also re-render when the hosted child differs from the one last cached.
                shouldCache = cachedChildRef == null || firstChild != secondChild;

                if (shouldCache && firstChild != null) {
                    cachedChildRef = new WeakReference<>(firstChild);
                }
            }

            // On the time-based path the child has not been fetched yet, so it is fetched here and
            // recorded for the next comparison.
            if (shouldCache && firstChild == null) {
                firstChild = getChildGetter().invoke();

                if (firstChild != null) {
                    cachedChildRef = new WeakReference<>(firstChild);
                }
            }

            if (shouldCache) { // 更新bitmap缓存
                if (cacheBitmap != null) {
                    cacheBitmap.eraseColor(Color.TRANSPARENT);
                }
                if (cacheCanvas == null) {
                    cacheBitmap = Bitmap.createBitmap(
                            getWidth(),
                            getHeight(),
                            Bitmap.Config.ARGB_8888);
                    cacheCanvas = new Canvas(cacheBitmap);
                }
                // The normal layout goes into the bitmap instead of the screen; only drawFloat
                // reaches the real canvas.
                super.draw(cacheCanvas);
                floatViewDrawable.drawFloat(canvas, cacheBitmap);
                lastCacheTime = System.currentTimeMillis();
            } else if (cacheBitmap != null) {
                floatViewDrawable.drawFloat(canvas, cacheBitmap);
            }
            Log.i("PageFloatViewContainer", "draw bitmap");
        }
        long endTime = System.currentTimeMillis();
        Log.i("PageFloatViewContainer", "endTime:" + endTime);
        long off = endTime - startTime;
        if (off > 16) {
            Log.e("PageFloatViewContainer", "off:" + off);
        }
    }

    /**
     * A pending child is installed only if the drawable has stopped drawing by now; otherwise it
     * stays pending and the view is just redrawn.
     */
    public void hideFloat() {
        floatShown = false;
        if (pendingChild != null
                && floatViewDrawable != null
                && !floatViewDrawable.canDraw()) {
            getChildSetter().invoke(pendingChild);
            pendingChild = null;
        } else {
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bitmapDirty = true;
    }

    public void setChildView(View child) {
        View oldChild = getChildGetter().invoke();

        // Passing the current child does nothing; a different child marks originDirty so the
        // normal layout is drawn again.
        if (oldChild != child) {
            originDirty = true;
            // A second call before the float hides replaces the earlier pending child.
            if (floatViewDrawable != null && floatViewDrawable.canDraw()) {
                // 浮动布局绘制时，暂存待切换的子View
                pendingChild = child;
            } else {
                // 直接切换子View
                getChildSetter().invoke(child);
                pendingChild = null;
            }
        }
    }

    public void setChildGetter(Function0<View> getter) {
        this.childGetter = getter;
    }

    public void setChildSetter(Function1<View, Unit> setter) {
        this.childSetter = setter;
    }

    public void setFloatViewDrawable(FloatViewDrawable floatViewDrawable) {
        this.floatViewDrawable = floatViewDrawable;
    }

    /**
     * 浮动布局绘制接口
     */
    public interface FloatViewDrawable {
        /**
         * 绘制浮动布局
         * @param canvas 画布
         * @param floatBitmap 浮动布局
         */
        void drawFloat(Canvas canvas, Bitmap floatBitmap);

        /**
         * 控制是否绘制浮动布局
         * @return true 绘制浮动布局, false 按正常布局处理
         */
        boolean canDraw();

        /**
         * 控制是否可以触摸
         */
        boolean canTouch();
    }
}
