package kr.galdeno.app.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;

import kr.galdeno.app.activity.BaseMainActivity;

/**
 * Opens and shares the links that the page hands to the app, on the UI thread.
 */
public class LinkRouter {

    private BaseMainActivity activity;
    private WebView webView;

    private LinkRouter(BaseMainActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public static LinkRouter getInstance(BaseMainActivity activity, WebView webView) {
        return new LinkRouter(activity, webView);
    }

    /**
     * Resolves url against baseUrl: a link on baseUrl's host loads in the web view, any other goes
     * to another app.
     */
    public void open(final String url, final String baseUrl) {
        activity.runOnUiThread(() -> {
            try {
                URL base = new URL(baseUrl);
                URL target = new URL(base, url);
                if (target.getHost().equalsIgnoreCase(base.getHost())) {
                    webView.loadUrl(target.toString());
                } else {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target.toString())));
                }
            } catch (MalformedURLException e) {
                Logger.error("LinkRouter", e.toString());
            }
        });
    }

    /**
     * Shares the link through a chooser of the apps that send text.
     */
    public void send(final String url) {
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            activity.startActivity(Intent.createChooser(intent, null));
        });
    }
}
