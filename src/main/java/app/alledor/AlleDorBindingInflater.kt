/*
 * Builds an AlleDorFragmentBinding from a layout. It inflates the layout, optionally attaches it,
 * looks up each required child by ID and passes the found views to the binding constructor. A
 * lookup that returns null stops inflation through nonNullViewNotFoundException, which reports the
 * view's resource name. Several lookups are only checked for presence and then discarded, yet they
 * still fail the inflate if absent. The object is itself a three-argument function, so it can be
 * passed wherever a binding factory of that shape is expected.
 */
package app.alledor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.viewbinding.AlleDorFragmentBinding
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView

object AlleDorBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> AlleDorFragmentBinding {
    /**
     * parent must be non-null when attachToParent is true, or the !! throws.
     */
    override fun invoke(inflater:LayoutInflater, parent:ViewGroup?, attachToParent:Boolean):AlleDorFragmentBinding {
        // Inflating with the parent but with attachToParent false gives the root layout params
        // from parent before it is added below.
        val root:View = inflater.inflate(2131492928, parent, false)
        if (attachToParent) parent!!.addView(root)

        // Lookups run in this order, so when several views are missing, the exception names the
        // first one in this list.
        val textView = ViewBindings.findChildViewById<TextView>(root, 2131296393)?:
        nonNullViewNotFoundException(2131296393, root)
        // The result is discarded, and the lookup only makes inflation fail when this CardView is
        // absent. The same holds for every lookup below that is not assigned to a val.
        ViewBindings.findChildViewById<CardView>(root, 2131296415)?:
        nonNullViewNotFoundException(2131296415, root)
        val editText = ViewBindings.findChildViewById<EditText>(root, 2131296529)?:
        nonNullViewNotFoundException(2131296529, root)
        val imageView1 = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296646)?:
        nonNullViewNotFoundException(2131296646, root)
        val imageView2 = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296665)?:
        nonNullViewNotFoundException(2131296665, root)
        val imageView3 = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296678)?:
        nonNullViewNotFoundException(2131296678, root)
        val imageView4 = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296689)?:
        nonNullViewNotFoundException(2131296689, root)
        val imageView5 = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296690)?:
        nonNullViewNotFoundException(2131296690, root)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, 2131296961)?:
        nonNullViewNotFoundException(2131296961, root)
        val scrollView = ViewBindings.findChildViewById<ScrollView>(root, 2131296975)?:
        nonNullViewNotFoundException(2131296975, root)
        val compatText1 = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131297037)?:
        nonNullViewNotFoundException(2131297037, root)
        val compatText2 = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131297036)?:
        nonNullViewNotFoundException(2131297036, root)
        val compatText3 = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131297038)?:
        nonNullViewNotFoundException(2131297038, root)
        val compatText4 = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131297039)?:
        nonNullViewNotFoundException(2131297039, root)
        val compatText5 = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131297040)?:
        nonNullViewNotFoundException(2131297040, root)
        ViewBindings.findChildViewById<LinearLayoutCompat>(root, 2131297041)?:
        nonNullViewNotFoundException(2131297041, root)
        ViewBindings.findChildViewById<ConstraintLayout>(root, 2131297123)?:
        nonNullViewNotFoundException(2131297123, root)
        ViewBindings.findChildViewById<YouSheBiaoTiHeiTextView>(root, 2131297145)?:
        nonNullViewNotFoundException(2131297145, root)
        val labelView = ViewBindings.findChildViewById<TextView>(root, 2131297146)?:
        nonNullViewNotFoundException(2131297146, root)
        ViewBindings.findChildViewById<YouSheBiaoTiHeiTextView>(root, 2131297158)?:
        nonNullViewNotFoundException(2131297158, root)
        ViewBindings.findChildViewById<TextView>(root, 2131297159)?:
        nonNullViewNotFoundException(2131297159, root)
        val headerView = ViewBindings.findChildViewById<YouSheBiaoTiHeiTextView>(root, 2131297168)?:
        nonNullViewNotFoundException(2131297168, root)
        ViewBindings.findChildViewById<YouSheBiaoTiHeiTextView>(root, 2131297169)?:
        nonNullViewNotFoundException(2131297169, root)
        val compatText6 = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131297190)?:
        nonNullViewNotFoundException(2131297190, root)
        // divider is looked up as a plain View, so a view of any type with this ID passes.
        val divider = ViewBindings.findChildViewById<View>(root, 2131297243)?:
        nonNullViewNotFoundException(2131297243, root)
        // The root must be a ConstraintLayout, or this cast throws ClassCastException. It is
        // checked only after every child lookup has passed.
        val contentView: ConstraintLayout = root as ConstraintLayout
        // Argument order must match the AlleDorFragmentBinding constructor. Several arguments share
        // a type, so a swapped pair still compiles.
        return AlleDorFragmentBinding(
            contentView,
            textView,
            editText,
            imageView1,
            imageView2,
            imageView3,
            imageView4,
            imageView5,
            recyclerView,
            scrollView,
            compatText1,
            compatText2,
            compatText3,
            compatText4,
            compatText5,
            labelView,
            headerView,
            compatText6,
            divider
            )
    }

    /**
     * Returning Nothing lets the compiler treat each ?: branch as never completing, so the
     * looked-up views have non-null types. getResourceName turns the numeric ID into its resource
     * name for the message.
     */
    private fun nonNullViewNotFoundException(id: Int, root: View): Nothing {
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
