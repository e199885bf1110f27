/*
 * Holds four attribute-ID arrays, of one, one, three and one entries. TypedArray lookups index
 * into them by position.
 */
package com.dorlevan.cam;

public final class R$styleable {
    public static final int[] CameraAttrs = {2130968807};
    public static final int[] FilterAttrs = {2130969637};
    public static final int[] ShutterAttrs = {2130969573, 2130969699, 2130969700};
    public static final int[] ToggleAttrs = {2130969422};
}
