/*
 * Three option priority levels; their ordinals follow the order of declaration.
 */
package app.media2;

public enum OptionPriority {
    ALWAYS_OVERRIDE,
    REQUIRED,
    OPTIONAL
}
