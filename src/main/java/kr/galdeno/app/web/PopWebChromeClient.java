/*
 * Acts as the chrome client for popup windows. When a page closes its window, it reports the
 * closing WebView to an optional listener, which decides how to remove it.
 */
package kr.galdeno.app.web;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PopWebChromeClient extends WebChromeClient {

  private OnPopCloseListener closeListener;

  public void setCloseListener(OnPopCloseListener closeListener) {
    this.closeListener = closeListener;
  }

  @Override
  public void onCloseWindow(WebView window) {
    super.onCloseWindow(window);
    Log.d("MainWebChromeClientPop", "trying to close Webview");
    if (closeListener != null) {
      closeListener.onPopWebViewClosed(window);
    }
  }

  public interface OnPopCloseListener {

    void onPopWebViewClosed(WebView window);

  }

}
