/*
 * Binds the four views of a two-photo start page. It can build itself from R.layout.fragment_baby
 * through inflate, which looks each view up by id once.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlevan.cam.R;

/**
 * The baby prediction's first page: the father's and the mother's photo, close and start.
 */
public final class FragmentBabyBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView ivFather;

    public final ImageView ivMother;

    public final ImageView ivClose;

    public final TextView tvStart;

    public FragmentBabyBinding(ConstraintLayout root, ImageView ivFather, ImageView ivMother, ImageView ivClose, TextView tvStart) {
        this.root = root;
        this.ivFather = ivFather;
        this.ivMother = ivMother;
        this.ivClose = ivClose;
        this.tvStart = tvStart;
    }

    /** Inflates R.layout.fragment_baby; attaches to parent when attachToParent is true. */
    public static FragmentBabyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets parent supply layout params. Because the view is then
        // added by hand, a true flag needs a non-null parent, otherwise addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_baby, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
        return new FragmentBabyBinding((ConstraintLayout) root, root.findViewById(R.id.iv_father),
                root.findViewById(R.id.iv_mother), root.findViewById(R.id.iv_close), root.findViewById(R.id.tv_start));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
