/*
 * Reports page loading to an optional listener and an optional progress bar, and saves cookies
 * after each page. When a page has a PHPSESSID cookie but no BIZAPPID cookie, it derives one. The
 * derived value is the SHA-1 of the session cookie pair plus "_APPMAKER", set for the same url.
 * Later loads then see BIZAPPID and skip the derivation.
 */
package kr.galdeno.app.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import kr.galdeno.app.util.Logger;
import kr.galdeno.app.util.Sha1Hasher;

public class LoadingWebViewClient extends WebViewClient {

  private ProgressBar progressBar;
  protected OnLoadingStateListener listener;

  /**
   * With this constructor progressBar stays null, so only the listener is notified, if one is set.
   */
  public LoadingWebViewClient() {}

  public LoadingWebViewClient(ProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  public void setListener(OnLoadingStateListener aListener) {
    this.listener = aListener;
  }

  @Override
  public void onFormResubmission(WebView view, Message dontResend, Message resend) {
    // Resends the POST data without asking the user whenever a page is reloaded after a form
    // submission.
    resend.sendToTarget();
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    if (listener != null) {
      listener.onLoadingStateChanged(true);
    }
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    if (listener != null) {
      listener.onLoadingStateChanged(false);
    }
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }

    // CookieManager.flush exists from Lollipop on, and older versions sync through
    // CookieSyncManager instead.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      flushCookies();
    } else {
      CookieSyncManager.getInstance().sync();
    }

    /* BIZAPPID + 쿠키처리 */
    String cookies = CookieManager.getInstance().getCookie(url);
    String sessID = "" ;

    if (cookies != null && cookies.contains("PHPSESSID") && !cookies.contains("BIZAPPID")) {
      // For example, "a=1; PHPSESSID=abc" splits into "a=1" and " PHPSESSID=abc". The name "a" is
      // logged, and sessID becomes " PHPSESSID=abc" with its leading space, so the hash input is "
      // PHPSESSID=abc_APPMAKER".
      String[] pairs = cookies.split(";");

      for (String pair : pairs) {
        if ( pair.contains("PHPSESSID")) {
          sessID = pair ;
          break ;
        }else{
          // log only the cookie name, never its value
          Logger.info("BaseWebViewClient","cookie : " + pair.split("=")[0].trim());
        }
      }

      try {
        sessID = Sha1Hasher.sha1(sessID+"_APPMAKER");
        sessID = "BIZAPPID="+sessID;
        CookieManager.getInstance().setCookie(url,sessID);
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }


    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void flushCookies() {
    CookieManager.getInstance().flush();
  }

  public interface OnLoadingStateListener {

    void onLoadingStateChanged(boolean isLoading);

  }

}
