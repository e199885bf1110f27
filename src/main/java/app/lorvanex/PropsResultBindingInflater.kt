/*
 * Inflates the props result layout and wraps its views in a FragmentPropsResultBinding, with the
 * signature of a standard view binding inflate function. Every required view is looked up before
 * the binding is built. A layout missing any of them fails at once with the missing resource's
 * name, instead of later with a null view.
 */
package app.lorvanex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.FragmentPropsResultBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.exoplayer.player.ExoAspectRatioView
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView

public object PropsResultBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentPropsResultBinding {
  public override operator fun invoke(
    inflater: LayoutInflater,
    root: ViewGroup?,
    attachToParent: Boolean,
  ): FragmentPropsResultBinding {
    // Inflating with attachToParent false and then adding the view by hand keeps a single return
    // path; when attachToParent is true, a null root throws at root!!.
    val view = inflater.inflate(R.layout.fragment_props_result, root, false)
    if (attachToParent) {
      root!!.addView(view)
    }

    // Some views are required in the layout but not kept in the binding
    view.requireId<ExoAspectRatioView>(2131296542)
    val player = view.requireId<ExoVideoTextureView>(R.id.player)
    val pbLoading = view.requireId<AppCompatImageView>(R.id.pbLoading)
    val ivPlay = view.requireId<AppCompatImageView>(R.id.ivPlay)
    val tvProgress = view.requireId<AppCompatTextView>(R.id.tvProgress)
    view.requireId<ConstraintLayout>(2131296790)
    val seekBar = view.requireId<SeekBar>(R.id.seekBar)
    val tvTip = view.requireId<AppCompatTextView>(R.id.tvTip)
    view.requireId<AppCompatTextView>(2131297199)
    val tvTitle = view.requireId<AppCompatTextView>(R.id.tvTitle)

    return FragmentPropsResultBinding(
      view as ConstraintLayout,
      player,
      pbLoading,
      ivPlay,
      tvProgress,
      seekBar,
      tvTip,
      tvTitle
    )
  }

  /**
   * The cast is unchecked, so only a null lookup result is caught here, not a view of the wrong
   * type.
   */
  @Suppress("UNCHECKED_CAST")
  private fun <T : View> View.requireId(id: Int): T =
    h_2.findViewInChildren(this, id) as T? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(
            id)}")
}
