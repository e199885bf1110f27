/*
 * View binding for a message dialog: it holds the root ConstraintLayout, title and OK text views,
 * the message view and an inner content ConstraintLayout as public non-null fields.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView;

public final class MessageDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvOk;
    @NonNull
    public final AppCompatRobotoMediumTextView tvMessage;
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Only assigns; contentLayout is a second ConstraintLayout, separate from rootView.
     */
    public MessageDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvOk, @NonNull AppCompatRobotoMediumTextView tvMessage, @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvOk = tvOk;
        this.tvMessage = tvMessage;
        this.contentLayout = contentLayout;
    }

    /**
     * Returns the rootView field, typed as ConstraintLayout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
