/*
 * ProgressBar that draws its current progress as a centred percentage label over the normal bar,
 * in white 45-pixel text. setProgress rebuilds the label before the bar redraws, and onDraw paints
 * it.
 */
package com.lanlatra.novel.modules.index.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgress extends ProgressBar {
    public String text;
    public Paint paint;

    public MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        System.out.println("3");
        initPaint();
    }

    /**
     * Integer division truncates: progress 37 of max 200 gives 3700 / 200 = 18, so the label is
     * "18%".
     */
    private void setText(int progress) {
        // 计算进度所占全部进度的百分比
        text = String.valueOf(progress * 100 / getMax()) + "%";
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setTextSize(45.0f);
        paint.setColor(Color.WHITE);
    }

    //绘图
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();//文字边界
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Subtracting the bounds' centre puts the text's visual centre on the view centre, which
        // in y also accounts for the baseline offset.
        int x = (getWidth() / 2) - bounds.centerX();//计算x坐标
        int y = (getHeight() / 2) - bounds.centerY();//计算y坐标
        canvas.drawText(text, x, y, paint);
    }

    //设置进度时同步更新百分比文字
    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }

    /**
     * 设置上面百分比字的颜色
     */
    public void setTextColor(int color) {
        paint.setColor(color);
    }
}
