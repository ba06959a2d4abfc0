/*
 * Holds integer ids for color resources as compile-time constants, so Java copies each value into
 * any class that reads it.
 */
package com.example.adtesttool;

public final class R$color {

    public static final int ttt_callback_color_selector = 2131100153;
    public static final int ttt_color_333 = 2131100154;
    public static final int ttt_color_666 = 2131100155;
    public static final int ttt_color_999 = 2131100156;
    public static final int ttt_color_title = 2131100157;
    public static final int ttt_load_status_color_selector = 2131100158;
}
