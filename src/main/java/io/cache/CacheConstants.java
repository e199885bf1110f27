/*
 * Holds INITIAL_COUNT, which the static initializer sets to zero.
 */
package io.cache;

import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheConstants {
    public static final int INITIAL_COUNT;

    static {
        INITIAL_COUNT = 0;
        new ConcurrentHashMap<>();
    }
}
