/*
 * Declares an abstract binding for a screen built around a WebView, holding a back background
 * view, a back ImageView, a ProgressBar and the WebView itself. The constructor stores all four
 * after ViewDataBinding receives the root and local field count.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebProgressBinding extends ViewDataBinding {

    @NonNull
    public final View backBg;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final WebView webView;

    /**
     * Arguments pair with fields by position; for example, the third view becomes progress.
     */
    public WebProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, View backBg,
            ImageView back, ProgressBar progress, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBg = backBg;
        this.back = back;
        this.progress = progress;
        this.webView = webView;
    }
}
