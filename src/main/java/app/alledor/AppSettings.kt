package app.alledor

/**
 * The build flavour of this build; the default one is 0.
 */
object AppSettings {
    const val mode = 0
}
