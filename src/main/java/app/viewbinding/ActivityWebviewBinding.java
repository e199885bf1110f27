/*
 * Holds the views of a web page screen: a toolbar with a back image and title text, a linear
 * progress indicator and a WebView, all under one ConstraintLayout root. The class stores the
 * references it is given and adds no behaviour, so loading pages and driving the progress
 * indicator happen outside it.
 */
package app.viewbinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivityWebviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final LinearProgressIndicator progressBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final WebView webView;

    /**
     * Each argument is stored as given, so each must already be the matching view from the same
     * inflated layout.
     */
    public ActivityWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull LinearProgressIndicator progressBar, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvTitle, @NonNull WebView webView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
