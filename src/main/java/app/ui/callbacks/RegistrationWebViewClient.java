/*
 * Web client for the registration screen's web view: hides the progress indicator when a page
 * finishes, shows a toast with the error text on load failure, and keeps followed links inside the
 * same view.
 */
package app.ui.callbacks;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brivania.callbreak.RegistrationScreen;

public class RegistrationWebViewClient extends WebViewClient {
    public final RegistrationScreen screen;

    public RegistrationWebViewClient(RegistrationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        screen.webBinding.progress.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(screen, "Error:" + description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this WebView instead of an
        // external browser.
        view.loadUrl(url);
        return true;
    }
}
