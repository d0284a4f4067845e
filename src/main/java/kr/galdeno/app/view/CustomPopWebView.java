/*
 * Wraps a WebView that fills this frame, for a window a page opened by script. The chrome client
 * reports the page closing that window back to this frame, which passes it on to the single
 * listener set through setOnClosePopListener. getWebView exposes the inner view to whoever loads
 * or hosts it.
 */
package kr.galdeno.app.view;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import kr.galdeno.app.web.LoadingWebViewClient;
import kr.galdeno.app.web.PopWebChromeClient;
import kr.galdeno.app.web.ToastBridge;

/**
 * A pop-up window that a page opened: a web view that tells its listener when the page closes it.
 */
public class CustomPopWebView extends FrameLayout implements PopWebChromeClient.OnPopCloseListener {

    private WebView webView;
    private OnClosePopListener closePopListener;

    public CustomPopWebView(Context context) {
        super(context);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // These two settings let scripts in the pop-up open further windows, which reach the
        // chrome client.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        webView.setWebViewClient(new LoadingWebViewClient());
        PopWebChromeClient chromeClient = new PopWebChromeClient();
        // Registers this frame with the chrome client, so a window.close from the page reaches
        // onPopWebViewClosed.
        chromeClient.setCloseListener(this);
        webView.setWebChromeClient(chromeClient);
        // Gives the page's scripts a toast bridge under a fixed name.
        webView.addJavascriptInterface(new ToastBridge(context), "GaldenoToast");
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void setOnClosePopListener(OnClosePopListener listener) {
        this.closePopListener = listener;
    }

    @Override
    public void onPopWebViewClosed(WebView window) {
        if (closePopListener != null) {
            closePopListener.onClosePop();
        }
    }

    public interface OnClosePopListener {
        void onClosePop();
    }
}
