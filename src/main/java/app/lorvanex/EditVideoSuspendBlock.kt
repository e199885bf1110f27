package app.lorvanex

/** The screen's start state (first value of LorvaNexViewModel.state). */
object EditVideoSuspendBlock
