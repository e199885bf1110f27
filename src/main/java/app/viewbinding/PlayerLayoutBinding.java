/*
 * Validates the children of an already inflated cover layout and keeps three of them with the
 * root. bind() looks up twelve required children one after another, casting each to its expected
 * class; reaching the end builds the binding with rootView cast to ConstraintLayout. A missing
 * child stops the chain, and its id is turned into a resource name for the thrown
 * NullPointerException. The constructor itself checks nothing, so only bind() guarantees the kept
 * views exist.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.impl.utils.executor.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlevan.cam.exoplayer.player.ExoAspectRatioView;
import com.dorlevan.cam.exoplayer.player.ExoVideoView;

import androidx.viewbinding.ViewBinding;

/**
 * The cover include (video preview, close button, unlock button, texts). bind() checks many views
 * and keeps the root, the close ImageView, the unlock Button and the save text.
 */
public final class PlayerLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView ivClose;

    public final Button btnCover;

    public final AppCompatTextView tvSave;

    public PlayerLayoutBinding(ConstraintLayout root, ImageView ivClose, Button btnCover, AppCompatTextView tvSave) {
        this.root = root;
        this.ivClose = ivClose;
        this.btnCover = btnCover;
        this.tvSave = tvSave;
    }

    /**
     * rootView must be the inflated cover root and a ConstraintLayout; the final cast throws
     * ClassCastException otherwise, but only after all twelve children are found.
     */
    public static PlayerLayoutBinding bind(View rootView) {
        // Each required child is checked in turn; id holds the first one that is missing.
        int id = 2131296399;
        // Each cast also applies to a non-null result, so a child with the right id but a
        // different class throws ClassCastException instead of the missing-view error.
        Button btnCover = (Button) h_2.findViewInChildren(rootView, id);
        if (btnCover != null) {
            id = 2131296542;
            // Children that are only checked, like this one, are looked up and discarded; the
            // binding holds no reference to them.
            if ((ExoAspectRatioView) h_2.findViewInChildren(rootView, id) != null) {
                id = 2131296543;
                if ((ExoVideoView) h_2.findViewInChildren(rootView, id) != null) {
                    id = 2131296652;
                    if ((ImageView) h_2.findViewInChildren(rootView, id) != null) {
                        id = 2131296662;
                        // The close button of the cover.
                        ImageView ivClose = (ImageView) h_2.findViewInChildren(rootView, id);
                        if (ivClose != null) {
                            // For example, if the ImageView looked up here is absent, id keeps
                            // this value when the chain falls through, and the message names this
                            // resource.
                            id = 2131296683;
                            if ((ImageView) h_2.findViewInChildren(rootView, id) != null) {
                                id = 2131296698;
                                if ((ImageView) h_2.findViewInChildren(rootView, id) != null) {
                                    id = 2131296734;
                                    if ((ImageView) h_2.findViewInChildren(rootView, id) != null) {
                                        id = 2131297196;
                                        AppCompatTextView tvSave = (AppCompatTextView) h_2.findViewInChildren(rootView, id);
                                        if (tvSave != null) {
                                            id = 2131297197;
                                            if ((TextView) h_2.findViewInChildren(rootView, id) != null) {
                                                id = 2131297198;
                                                if ((TextView) h_2.findViewInChildren(rootView, id) != null) {
                                                    id = 2131297209;
                                                    if ((TextView) h_2.findViewInChildren(rootView, id) != null) {
                                                        // Reached only when every lookup returned non-null,
                                                        // so the three kept children passed to the
                                                        // constructor are never null here.
                                                        return new PlayerLayoutBinding((ConstraintLayout) rootView, ivClose, btnCover, tvSave);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed check skips straight to here; getResourceName itself throws
        // Resources.NotFoundException if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
