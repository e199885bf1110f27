/*
 * Inflates the result layout without attaching it, adds the view to the parent only when
 * attachToParent is set, and wraps it in its generated binding.
 */
package app.alledor

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorlevan.cam.R
import com.dorlevan.cam.databinding.FragmentAlleDorResultBinding

public fun inflate(inflater: LayoutInflater, parent: ViewGroup?,
    attachToParent: Boolean): FragmentAlleDorResultBinding {
  val view = inflater.inflate(R.layout.fragment_ai_art_result, parent, false)
  if (attachToParent) {
    parent?.addView(view)
  }
  return FragmentAlleDorResultBinding.bind(view)
}
