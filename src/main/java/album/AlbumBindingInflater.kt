/*
 * Inflates the album fragment layout and builds a FragmentAlbumBinding from it, failing fast when
 * a required child view is absent. Children are looked up one after another with
 * h_2.findViewInChildren. Before each lookup, missingId is set to that child's id, so a failed
 * lookup leaves missingId naming the first view not found. Some children are only checked for
 * presence and are not passed to the binding.
 */
package album

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView
import app.viewbinding.FragmentAlbumBinding

/**
 * Being a Function3 lets callers pass this object wherever a (LayoutInflater, ViewGroup?, Boolean)
 * function is taken.
 */
object AlbumBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentAlbumBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAlbumBinding {
        // Inflating with attachToRoot false keeps the inflated root as the returned view.
        // Attaching is done by hand below, and parent must then be non-null or the !! throws
        // NullPointerException.
        val view = inflater.inflate(2131492932, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // Id reported when a required child view is missing
        var missingId = 2131296397
        // Each cast is to a nullable type, so an absent view yields null and falls through to the
        // error, while a view of another type throws ClassCastException.
        val titleView = h_2.findViewInChildren(view, 2131296397) as AppCompatRobotoMediumTextView?
        if (titleView != null) {
            missingId = 2131296473
            val frameLayout = h_2.findViewInChildren(view, 2131296473) as FrameLayout?
            if (frameLayout != null) {
                missingId = 2131296646
                val firstImageView = h_2.findViewInChildren(view, 2131296646) as AppCompatImageView?
                if (firstImageView != null) {
                    missingId = 2131296654
                    val secondImageView = h_2.findViewInChildren(view, 2131296654) as AppCompatImageView?
                    if (secondImageView != null) {
                        missingId = 2131296679
                        // This ImageView, the CoordinatorLayout, the second LinearLayoutCompat and
                        // the TextView are required but not kept, so removing any of them from the
                        // layout still makes inflation fail.
                        if (h_2.findViewInChildren(view, 2131296679) as ImageView? != null) {
                            missingId = 2131296769
                            if (h_2.findViewInChildren(view, 2131296769) as CoordinatorLayout? != null) {
                                missingId = 2131297049
                                val tabLayout = h_2.findViewInChildren(view, 2131297049) as TabLayout?
                                if (tabLayout != null) {
                                    missingId = 2131297088
                                    val linearLayout = h_2.findViewInChildren(view, 2131297088) as LinearLayoutCompat?
                                    if (linearLayout != null) {
                                        missingId = 2131297124
                                        if (h_2.findViewInChildren(view, 2131297124) as LinearLayoutCompat? != null) {
                                            missingId = 2131297221
                                            if (h_2.findViewInChildren(view, 2131297221) as TextView? != null) {
                                                missingId = 2131297258
                                                val viewPager = h_2.findViewInChildren(view, 2131297258) as ViewPager2?
                                                if (viewPager != null) {
                                                    // The root view itself is cast to ConstraintLayout,
                                                    // so the layout's root must be of that type.
                                                    return FragmentAlbumBinding(
                                                        view as ConstraintLayout, titleView, frameLayout,
                                                        firstImageView, secondImageView, tabLayout, linearLayout,
                                                        viewPager
                                                    )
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
        // Example: if the TabLayout lookup fails, missingId is still 2131297049, and
        // getResourceName turns it into the resource name shown in the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
