/*
 * Keeps every link the settings WebView follows inside that WebView and reports load errors as a
 * short toast with the error description; the page-finished event is ignored.
 */
package app.ui.callbacks;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brivania.callbreak.SettingScreen;

public class SettingsWebViewClient extends WebViewClient {
    public final SettingScreen screen;

    public SettingsWebViewClient(SettingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(this.screen, "Error:" + description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        // Returning true tells the WebView this URL was handled here, so it isn't loaded a second
        // time by the default handling.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
