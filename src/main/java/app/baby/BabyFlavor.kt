package app.baby

/**
 * The build flavours of the baby screens; this build is the default one.
 */
enum class BabyFlavor(val id: Int) {
    DEFAULT(0);

    companion object {
        val current = DEFAULT
    }
}
