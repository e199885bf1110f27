package animal

/** Morph progress of the animal screen (the view model's state flow). */
abstract class EditVideoSuspendBlock
