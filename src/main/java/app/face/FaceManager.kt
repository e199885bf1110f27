package app.face

/**
 * Holds the face SDK key that FaceApp.init receives. No key ships with this tree, so the value is
 * empty and the SDK stays unlicensed.
 */
class FaceManager private constructor() {
    companion object {
        val instance: Lazy<String> = lazy { "" }
    }
}
