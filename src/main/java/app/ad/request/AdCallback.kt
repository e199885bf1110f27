package app.ad.request

/**
 * Base of the SDK-side load and show callbacks a request or a loaded ad implements.
 */
interface AdCallback
