/*
 * Declares the abstract binding for a rules screen. It holds three plain View references, a title
 * TextView, a close ImageView and a WebView. GameRulesBinding supplies them from its mapped
 * bindings array and adds the root layout and dirty-flag handling.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RulesBaseBinding extends ViewDataBinding {

    @NonNull
    public final View back;

    @NonNull
    public final View backImage;

    @NonNull
    public final View backTitle;

    @NonNull
    public final TextView bgTitle;

    @NonNull
    public final ImageView close;

    @NonNull
    public final WebView rulesWebView;

    /**
     * back, backImage and backTitle are typed View, so any view type fits those positions. The
     * arguments pair with fields by position.
     */
    public RulesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, View back,
            View backImage, View backTitle, TextView bgTitle, ImageView close, WebView rulesWebView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.backImage = backImage;
        this.backTitle = backTitle;
        this.bgTitle = bgTitle;
        this.close = close;
        this.rulesWebView = rulesWebView;
    }
}
