/*
 * Inflates the before/after fragment layout, then looks up nine required child views one after
 * another, each inside the previous success branch. The first lookup that returns null ends the
 * chain and falls through to the error path. When every lookup succeeds, it wraps the root and the
 * views in a FragmentBeforeAfterBinding.
 */
package app.beforeafter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorlevan.cam.R
import com.dorlevan.cam.databinding.FragmentBeforeAfterBinding

// FragmentBeforeAfterBinding::inflate 的函数引用，逐个查找必需的子视图
object BeforeAfterBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentBeforeAfterBinding> {

    /**
     * p2 is the parent and p3 says whether to attach to it; the signature matches the binding's
     * inflate(inflater, parent, attachToParent) form.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentBeforeAfterBinding {
        // Inflation always passes attachToRoot false and attaches by hand below; when p3 is true,
        // p2 must be non-null or the !! throws a NullPointerException.
        val root = p1.inflate(R.layout.fragment_before_after, p2, false)
        if (p3) {
            // Attaching happens before any lookup, so a missing view throws with the root already
            // added to p2.
            p2!!.addView(root)
        }
        // 记录当前查找的 ID，缺失时用于报错
        var id = 2131296638
        val view1 = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296638)
        if (view1 != null) {
            id = 2131296646
            val view2 = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296646)
            if (view2 != null) {
                id = 2131296647
                val view3 = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296647)
                if (view3 != null) {
                    id = 2131296649
                    val view4 = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296649)
                    if (view4 != null) {
                        id = 2131296650
                        val view5 = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296650)
                        if (view5 != null) {
                            id = 2131296683
                            val view6 = ViewBindings.findChildViewById<ImageView>(root, 2131296683)
                            if (view6 != null) {
                                id = 2131296769
                                val layout = ViewBindings.findChildViewById<ConstraintLayout>(root, 2131296769)
                                if (layout != null) {
                                    id = 2131297219
                                    val view7 = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131297219)
                                    if (view7 != null) {
                                        id = 2131297221
                                        val view8 = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131297221)
                                        if (view8 != null) {
                                            // The root must be a ConstraintLayout or this cast
                                            // throws ClassCastException, and the argument order
                                            // must match the binding constructor's parameter
                                            // order.
                                            return FragmentBeforeAfterBinding(
                                                root as ConstraintLayout, view1, view2, view3, view4, view5,
                                                view6, layout, view7, view8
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
        // Example: if the first three lookups succeed and the fourth returns null, id holds
        // 2131296649, and that ID's resource name goes into the exception message.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
