package animal

/** Writing the morph picture to the gallery failed. */
object SaveFailed : AnimalState()
