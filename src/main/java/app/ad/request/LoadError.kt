package app.ad.request

/**
 * An SDK load failure: its code and description.
 */
data class LoadError(val code: Int, val description: String?)
