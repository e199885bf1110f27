package animal

/** One-off results of the animal screen (the view model's effects flow). */
abstract class AnimalState
