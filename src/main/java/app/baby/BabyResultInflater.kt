package app.baby

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.viewbinding.FragmentBabyResultBinding
import app.viewbinding.PlayerLayoutBinding

// Inflates the baby result layout and binds its child views.
val BabyResultInflater = { inflater: LayoutInflater, container: ViewGroup?, attach: Boolean ->
    val root = inflater.inflate(2131492936, container, false)
    if (attach) container!!.addView(root)

    val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296646)
        ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296646)}")

    val ivPic = ViewBindings.findChildViewById<ImageView>(root, 2131296711)
        ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296711)}")

    val playerView = ViewBindings.findChildViewById<View>(root, 2131296787)
        ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296787)}")
    val playerLayout = PlayerLayoutBinding.bind(playerView)

    FragmentBabyResultBinding(root as ConstraintLayout, ivBack, ivPic, playerLayout)
}
