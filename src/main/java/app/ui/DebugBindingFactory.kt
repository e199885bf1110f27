/*
 * Builds the debug screen's view binding. It inflates the layout, looks up each child by id, and
 * wraps the root and five of the views in an ActivityDebugBinding.
 */
package app.ui

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.ActivityDebugBinding
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView

// Inflates the debug screen; every listed child view is required, even those not kept in the binding.
object DebugBindingFactory : (LayoutInflater) -> ActivityDebugBinding {
    override fun invoke(inflater: LayoutInflater): ActivityDebugBinding {
        // Inflated without a parent and left unattached, so the caller must set the root as
        // content. Layout params on the XML root are not resolved against a parent.
        val root = inflater.inflate(2131492892, null, false);
        // Each lookup ends in a NullPointerException whose message carries the resource name of
        // the missing id. A layout edit that drops or retypes one of these views therefore fails
        // here on inflation, not later on first use. An element of another view type fails here
        // too, with a ClassCastException.
        val firstCard = h_2.findViewInChildren(root, 2131296416) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296416)));
        val secondCard = h_2.findViewInChildren(root, 2131296417) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296417)));
        h_2.findViewInChildren(root, 2131296418) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296418)));
        h_2.findViewInChildren(root, 2131296419) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296419)));
        val icon = h_2.findViewInChildren(root, 2131296646) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296646)));
        val firstLabel = h_2.findViewInChildren(root, 2131297135) as AppCompatRobotoMediumTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297135)));
        // This label is the one DebugClickListener rewrites when it toggles the EEA flag.
        val geographyEeaLabel = h_2.findViewInChildren(root, 2131297136) as AppCompatRobotoMediumTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297136)));
        h_2.findViewInChildren(root, 2131297137) as AppCompatRobotoMediumTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297137)));
        h_2.findViewInChildren(root, 2131297138) as AppCompatRobotoMediumTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297138)));
        h_2.findViewInChildren(root, 2131297221) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297221)));

        // The root is cast to ConstraintLayout, so the layout's top element must be one. The
        // arguments follow the binding's constructor order: root, two cards, icon, two labels.
        return ActivityDebugBinding(
            root as ConstraintLayout,
            firstCard,
            secondCard,
            icon,
            firstLabel,
            geographyEeaLabel
        );
    }
}
