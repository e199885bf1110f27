package app.core2

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's screens (BaseBindingActivity builds on it). */
open class CoreActivity : AppCompatActivity()
