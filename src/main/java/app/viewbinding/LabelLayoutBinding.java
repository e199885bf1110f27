package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import s2.a_2;

public final class LabelLayoutBinding implements a_2 {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    public LabelLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @NonNull
    @Override
    public final View b() {
        return rootView;
    }

}
