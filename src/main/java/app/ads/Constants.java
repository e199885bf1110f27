/*
 * Holds one shared integer constant whose value is zero.
 */
package app.ads;

public abstract class Constants {
    public static final int DEFAULT_VALUE = 0;
}
