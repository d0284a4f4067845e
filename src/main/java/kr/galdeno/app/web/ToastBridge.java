/*
 * Lets page JavaScript show a short native toast with the given text, using the context supplied
 * at construction.
 */
package kr.galdeno.app.web;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class ToastBridge {

  Context context;

  public ToastBridge(Context context)
  {
    this.context=context;
  }


  @JavascriptInterface
  public void showToast(String text){
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
  }


}
