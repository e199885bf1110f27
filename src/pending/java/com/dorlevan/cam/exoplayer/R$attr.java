/*
 * Declares an empty final class with no fields.
 */
package com.dorlevan.cam.exoplayer;

public final class R$attr {
}
