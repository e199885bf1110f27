package app.lorvanex

/** The screen was entered (first value of LorvaNexViewModel.initialEntrance). */
object EventConsumer
