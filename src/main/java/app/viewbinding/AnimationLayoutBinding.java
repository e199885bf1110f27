/*
 * Holds a ConstraintLayout root and a LottieAnimationView from an already built hierarchy; the
 * constructor only stores them, and getRoot() hands back root.
 */
package app.viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class AnimationLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final LottieAnimationView animation;

    public AnimationLayoutBinding(ConstraintLayout root, LottieAnimationView animation) {
        this.root = root;
        this.animation = animation;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
