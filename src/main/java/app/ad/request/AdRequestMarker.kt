package app.ad.request

/**
 * Marks requests that only report why a source cannot be used; they are not counted as requests.
 */
interface AdRequestMarker
