/*
 * Runs the browser-side UI of the main WebView: progress goes to a progress bar, and new windows
 * become CustomPopWebView popups added to a shared container. JavaScript alerts and confirms
 * become modal dialogs. An alert whose text is exactly "N" shows nothing and instead notifies an
 * optional dismiss listener. File chooser requests go to a FileChooserHandler, which then owns the
 * callback.
 */
package kr.galdeno.app.web;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import kr.galdeno.app.view.CustomPopWebView;

public class MainWebChromeClient extends WebChromeClient {

  /**
   * Must be non-null, because onProgressChanged uses it without a check.
   */
  private ProgressBar progressBar;
  /**
   * Holds the popup views that onCreateWindow adds and that the close paths remove.
   */
  private FrameLayout container;
  private OnAlertDismissListener dismissListener;
  private FileChooserHandler fileChooserHandler;

  public MainWebChromeClient(ProgressBar progressBar, FrameLayout container,
      FileChooserHandler fileChooserHandler) {
    this.progressBar = progressBar;
    this.container = container;
    this.fileChooserHandler = fileChooserHandler;
  }

  public void setDismissListener(OnAlertDismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    progressBar.setProgress(newProgress);
  }

  @Override
  public void onCloseWindow(WebView window) {
    super.onCloseWindow(window);
    Log.d("MainWebChromeClient", "Window close");
    // Removes the closed window from the container that popups are added to.
    container.removeView(window);
  }

  @Override
  public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture,
      Message resultMsg) {
    Log.d("MainWebChromeClient", "onCreateWindow() called");

    // The popup's own close listener removes it from the container, as a second path next to
    // onCloseWindow.
    final CustomPopWebView popWebView = new CustomPopWebView(view.getContext());
    popWebView.setOnClosePopListener(new CustomPopWebView.OnClosePopListener() {
      @Override
      public void onClosePop() {
        Log.d("MainWebChromeClient", "onClosePopView() called");
        container.removeView(popWebView);
      }
    });
    container.addView(popWebView);

    // The new window is delivered by placing the popup's inner WebView in the transport that
    // resultMsg carries and then sending the message. Returning true tells WebView that a window
    // was created.
    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
    transport.setWebView(popWebView.getWebView());
    resultMsg.sendToTarget();

    return true;
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

    Log.d("MainWebChromeClient", "message : " + message);

    // "N" is a signal from the page rather than text to show, and the result is confirmed at once
    // so the page's script can continue.
    if (message != null && message.equals("N")) {
      if (dismissListener != null) {
        dismissListener.onDismiss();
      }
      result.confirm();
      return true;
    } else {
      androidx.appcompat.app.AlertDialog.Builder builder =
          new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
      builder.setTitle("");
      builder.setMessage(message);
      builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          result.confirm();
        }
      });
      // The dialog cannot be cancelled, so OK is the only way out; it confirms the result and lets
      // the waiting script resume.
      builder.setCancelable(false);
      builder.create().show();
      return true;
    }
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
    androidx.appcompat.app.AlertDialog.Builder builder =
        new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
    builder.setTitle("");
    builder.setMessage(message);
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        result.confirm();
      }
    });
    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        result.cancel();
      }
    });
    // The dialog cannot be cancelled, so exactly one of OK (confirm, the script sees true) or
    // Cancel (cancel, the script sees false) settles the result.
    builder.setCancelable(false);
    builder.create().show();
    return true;
  }

  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
      FileChooserParams fileChooserParams) {
    // Returning true means the handler must later deliver a value to filePathCallback.
    fileChooserHandler.onFileChooserRequested(filePathCallback);
    return true;
  }

  public interface OnAlertDismissListener {

    void onDismiss();

  }

  public interface FileChooserHandler {

    void onFileChooserRequested(ValueCallback<Uri[]> filePathCallback);

  }

}
