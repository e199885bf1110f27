/*
 * Holds a ConstraintLayout with a close image, a try text and a title text, all passed to the
 * constructor; getRoot returns the layout.
 */
package app.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView;

public final class PriceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView btnClose;
    @NonNull
    public final AppCompatTextView btnTry;
    @NonNull
    public final AppCompatRobotoMediumTextView title;

    /**
     * Stores the four references unchanged. No lookup happens, so the views must exist before the
     * binding is made.
     */
    public PriceBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView btnTry, @NonNull AppCompatRobotoMediumTextView title) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnTry = btnTry;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
