package app.viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * Root plus a LottieAnimationView. getRoot() returns the root, so the lottieView view is reached through
 * its field.
 */
public final class LoadingDialogBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final LottieAnimationView lottieView;

    public LoadingDialogBinding(ConstraintLayout root, LottieAnimationView lottieView) {
        this.root = root;
        this.lottieView = lottieView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
