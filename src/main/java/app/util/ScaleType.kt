package app.util

/**
 * How a decoded bitmap is fitted to its target size: NONE keeps the decoded size, EXACTLY fills
 * the target, EXACTLY_CENTER_CROP fills it and crops the centre, CENTER_INSIDE fits inside it.
 */
enum class ScaleType {
    NONE,
    EXACTLY,
    EXACTLY_CENTER_CROP,
    CENTER_INSIDE,
}
