/*
 * Re-exports two styleable arrays and their attribute indexes from pub.mergeaar.R, copied when
 * this class initializes.
 */
package com.taltetro.ad.sdk.gdt;

public final class R$styleable {

    /**
     * Assigning the array copies only its reference, so this field and the source field share one
     * array. The two index fields that follow are positions within it.
     */
    public static int[] CshGifView = pub.mergeaar.R.styleable.CshGifView;
    public static int CshGifView_gif = pub.mergeaar.R.styleable.CshGifView_gif;
    public static int CshGifView_paused = pub.mergeaar.R.styleable.CshGifView_paused;

    public static int[] RoundImageView = pub.mergeaar.R.styleable.RoundImageView;
    public static int RoundImageView_roundHeight = pub.mergeaar.R.styleable.RoundImageView_roundHeight;
    public static int RoundImageView_roundWidth = pub.mergeaar.R.styleable.RoundImageView_roundWidth;
}
