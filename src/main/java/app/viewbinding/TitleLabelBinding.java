package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * One AppCompatTextView label under root. b() returns root, not the label.
 */
public final class TitleLabelBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatTextView label;

    public TitleLabelBinding(ConstraintLayout root, AppCompatTextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
