/*
 * Holds the views of a ConstraintLayout list item: a DownloadView, download, picture, new and vip
 * images, and a size text, all given to the constructor. getRoot returns the layout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.widget.DownloadView;

public final class PrinoLiaItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final DownloadView ivCircle;
    @NonNull
    public final ImageView ivDownload;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ImageView ivNew;
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final TextView tvSize;

    /**
     * Four arguments share the ImageView type, so the compiler does not check their order
     * (ivDownload, ivImg, ivNew, ivVip); a mix-up binds the wrong image.
     */
    public PrinoLiaItemBinding(@NonNull ConstraintLayout rootView, @NonNull DownloadView ivCircle, @NonNull ImageView ivDownload, @NonNull ImageView ivImg, @NonNull ImageView ivNew, @NonNull ImageView ivVip, @NonNull TextView tvSize) {
        this.rootView = rootView;
        this.ivCircle = ivCircle;
        this.ivDownload = ivDownload;
        this.ivImg = ivImg;
        this.ivNew = ivNew;
        this.ivVip = ivVip;
        this.tvSize = tvSize;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
