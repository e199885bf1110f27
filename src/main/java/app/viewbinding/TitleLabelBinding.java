package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import s2.a_2;

/**
 * One AppCompatTextView label under root. b() returns root, not the label.
 */
public final class TitleLabelBinding implements a_2 {
    public final ConstraintLayout root;

    public final AppCompatTextView label;

    public TitleLabelBinding(ConstraintLayout root, AppCompatTextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public final View b() {
        return root;
    }

}
