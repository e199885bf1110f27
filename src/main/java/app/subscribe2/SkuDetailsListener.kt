package app.subscribe2

/**
 * Marks the subscribe pages that use the alternate tab videos and icons.
 */
interface SkuDetailsListener
