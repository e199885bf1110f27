/*
 * Holds two attribute-ID arrays, of three and seven entries, that TypedArray lookups index by
 * position.
 */
package com.dorlevan.cam.exoplayer;

public final class R$styleable {
    public static final int[] AspectRatioAttrs = {2130969139, 2130969143, 2130969492};
    public static final int[] PlayerAttrs = {2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969493};
}
