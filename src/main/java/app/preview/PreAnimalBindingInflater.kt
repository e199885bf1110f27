/*
 * Builds the animal-test view binding from a layout resource. It inflates the layout without
 * attaching it, adds it to the parent only when asked, then resolves thirteen child views by ID
 * one after another. Eight of those views go to PreAnimalTestBinding together with the root; the
 * other five only have to exist. The first lookup that returns null ends the chain, and the ID
 * left in id is turned into a resource name for the thrown NullPointerException.
 */
package app.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.core.widget.NestedScrollView
import com.dorlevan.cam.exoplayer.player.ExoAspectRatioView
import com.dorlevan.cam.exoplayer.player.ExoVideoView
import app.viewbinding.PreAnimalTestBinding

public object PreAnimalBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> PreAnimalTestBinding {
     override fun invoke(
          inflater: LayoutInflater,
          viewGroup: ViewGroup?,
          attachToRoot: Boolean,
     ): PreAnimalTestBinding {
          // Passing false here and adding the view below keeps root as the inflated view. When
          // attachToRoot is true the caller must pass a non-null viewGroup, or the !! throws.
          val root: View = inflater.inflate(2131492954, viewGroup, false)
          if (attachToRoot) {
               viewGroup!!.addView(root)
          }
          // id is reassigned before each lookup, so on fall-through it holds the ID of the first
          // view not found.
          var id: Int = 2131296543
          val videoView: ExoVideoView? = h_2.findViewInChildren(root, id) as ExoVideoView?
          if (videoView != null) {
               id = 2131296544
               // The ExoAspectRatioView and the Space below are only checked for presence, yet a
               // missing one still aborts inflation.
               if ((h_2.findViewInChildren(root, id) as ExoAspectRatioView?) != null) {
                    id = 2131296576
                    if ((h_2.findViewInChildren(root, id) as Space?) != null) {
                         id = 2131296691
                         // The three AppCompatImageView lookups run in the same order as the
                         // imageView1 to imageView3 constructor arguments.
                         val imageView1: AppCompatImageView? = h_2.findViewInChildren(root, id) as AppCompatImageView?
                         if (imageView1 != null) {
                              id = 2131296692
                              val imageView2: AppCompatImageView? = h_2.findViewInChildren(root, id) as AppCompatImageView?
                              if (imageView2 != null) {
                                   id = 2131296693
                                   val imageView3: AppCompatImageView? = h_2.findViewInChildren(root, id) as AppCompatImageView?
                                   if (imageView3 != null) {
                                        id = 2131296699
                                        // Presence-only check: this ImageView is not stored,
                                        // unlike imageView4 found next.
                                        if ((h_2.findViewInChildren(root, id) as ImageView?) != null) {
                                             id = 2131296700
                                             val imageView4: ImageView? = h_2.findViewInChildren(root, id) as ImageView?
                                             if (imageView4 != null) {
                                                  id = 2131296752
                                                  val imageView5: AppCompatImageView? = h_2.findViewInChildren(root, id) as AppCompatImageView?
                                                  if (imageView5 != null) {
                                                       id = 2131297149
                                                       val textView: TextView? = h_2.findViewInChildren(root, id) as TextView?
                                                       if (textView != null) {
                                                            id = 2131297220
                                                            // The TextViews checked here and in the next lookup
                                                            // are required but not stored; only the earlier
                                                            // textView reaches the binding.
                                                            if ((h_2.findViewInChildren(root, id) as TextView?) != null) {
                                                                 id = 2131297221
                                                                 if ((h_2.findViewInChildren(root, id) as TextView?) != null) {
                                                                      id = 2131297247
                                                                      val view: View? = h_2.findViewInChildren(root, id)
                                                                      if (view != null) {
                                                                           // The root must be a NestedScrollView, or the cast
                                                                           // throws ClassCastException instead of the
                                                                           // missing-view error.
                                                                           return PreAnimalTestBinding(root as NestedScrollView, videoView, imageView1, imageView2, imageView3, imageView4, imageView5, textView, view)
                                                                      }
                                                                 }
                                                            }
                                                       }
                                                  }
                                             }
                                        }
                                   }
                              }
                         }
                    }
               }
          }
          // Example: if the three AppCompatImageViews are present but imageView4's ID is absent,
          // id still holds that ID here, so the message names it.
          val missingId: String = root.getResources().getResourceName(id)
          throw NullPointerException("Missing required view with ID: " + missingId)
     }
}
