/*
 * Declares an empty final class with no fields.
 */
package com.dorlevan.cam;

public final class R$navigation {
}
