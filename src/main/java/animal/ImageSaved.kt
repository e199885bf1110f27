package animal

/** The morph picture was written to the gallery. */
object ImageSaved : AnimalState()
