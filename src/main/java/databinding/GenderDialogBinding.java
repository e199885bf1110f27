/*
 * View binding for a gender choice dialog: it holds the root ConstraintLayout, the cancel and
 * confirm text buttons and the female and male option rows as public non-null fields.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class GenderDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView btnCancel;
    @NonNull
    public final AppCompatTextView btnSure;
    @NonNull
    public final LinearLayoutCompat layoutFemale;
    @NonNull
    public final LinearLayoutCompat layoutMale;

    public GenderDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnSure, @NonNull LinearLayoutCompat layoutFemale, @NonNull LinearLayoutCompat layoutMale) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
        this.layoutFemale = layoutFemale;
        this.layoutMale = layoutMale;
    }

    /**
     * Returns the rootView field, typed as ConstraintLayout rather than plain View.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
