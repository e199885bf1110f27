/*
 * Declares an empty final class with no fields or methods.
 */
package com.dorlevan.cam.firebase;

public final class R$xml {
}
