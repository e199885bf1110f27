package animal

/** Morphing ended without frames: no face, no animal or a failed morph. */
object EmptyState : EditVideoSuspendBlock()
