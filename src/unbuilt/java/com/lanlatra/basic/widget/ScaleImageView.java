/*
 * Image view whose measured size can be replaced by the dimensions of a ViewScaleHelper set up
 * from the same XML attributes.
 */
package com.lanlatra.basic.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import lib.common.basic.view.ViewScaleHelper;

public class ScaleImageView extends AppCompatImageView {

    public final ViewScaleHelper<ScaleImageView> scaleHelper = ViewScaleHelper.create(this);

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper field is initialised only after super() returns, so init runs here once the
        // view exists and before its first measure.
        this.scaleHelper.init(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (scaleHelper.isScaleEnabled()) {
            setMeasuredDimension(scaleHelper.getScaledWidth(), scaleHelper.getScaledHeight());
        }
    }
}
