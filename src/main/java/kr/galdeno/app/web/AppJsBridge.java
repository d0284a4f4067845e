/*
 * Exposes methods to page JavaScript through a WebView JavaScript interface, and most of them
 * forward their arguments unchanged to the Kakao or Adbrix tracker as analytics events. A few
 * calls return data instead: the advertising id, and a push token taken from the Adid holder with
 * a stored preference as fallback. Link calls go to the shared LinkRouter, together with the
 * activity and web view held here. One call asks the activity to toggle its side menu.
 */
package kr.galdeno.app.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.File;

import kr.galdeno.app.activity.BaseMainActivity;
import kr.galdeno.app.data.Adid;
import kr.galdeno.app.util.AdbrixTracker;
import kr.galdeno.app.util.KakaoTracker;
import kr.galdeno.app.util.LinkRouter;
import kr.galdeno.app.util.Logger;
import kr.galdeno.app.util.PrefStore;

public class AppJsBridge {

  /**
   * Used to build preferences in getGCM, to look up the LinkRouter and to toggle the side menu.
   */
  private BaseMainActivity activity;
  /**
   * Only passed on to LinkRouter.
   */
  private WebView webView;
  /**
   * Source of both the advertising id and the FCM token.
   */
  private Adid adid;

  public AppJsBridge(BaseMainActivity activity, WebView aWebView, Adid adid) {
    this.webView = aWebView;
    this.activity = activity;
    this.adid = adid;
  }


  @JavascriptInterface
  public String getGaid() {
    return adid.getAdid();
  }


  @JavascriptInterface
  public void cartList(){
    KakaoTracker.viewCart();
  }

  @JavascriptInterface
  public void search(String searchTxt){
    KakaoTracker.search(searchTxt);
    AdbrixTracker.search(searchTxt);
  }

  @JavascriptInterface
  public void searchChoice(String searchTxt){
    KakaoTracker.viewChoiceContent(searchTxt);
  }

  @JavascriptInterface
  public void searchProduct(String searchTxt){
    KakaoTracker.viewGoodsContent(searchTxt);
  }

  @JavascriptInterface
  public void searchExhibition(String searchTxt){
    KakaoTracker.viewExhibitionContent(searchTxt);
  }

  @JavascriptInterface
  public void searchEvent(String searchTxt){
    KakaoTracker.viewEventContent(searchTxt);
  }

  @JavascriptInterface
  public void completeRegistration(){
    KakaoTracker.completeRegistration();
  }


  /**
   * This four-argument purchase reports to Kakao only, while the seven-argument purchase further
   * down reports to Adbrix. The currency appears in the debug log but is not passed to the Kakao
   * call.
   */
  @JavascriptInterface
  public void purchase(int orderNum, int price, String sCurrency, String sInappOrderNum){
    Logger.debug("KakaoAdManager", "1 "+orderNum+", "+price+", "+sCurrency+", "+sInappOrderNum);
    KakaoTracker.purchaseJson(orderNum, price, sInappOrderNum);
  }

  @JavascriptInterface
  public void addToCart(String productId, String model, double price, int quantity, String currencyCode, String category) {
    AdbrixTracker.addToCart(productId, model, price, quantity, currencyCode, category);
  }

  @JavascriptInterface
  public void addToWishList(String productId, String model, double price, int quantity, String currencyCode, String category) {
    AdbrixTracker.addToWishList(productId, model, price, quantity, currencyCode, category);
  }

  @JavascriptInterface
  public void login(String loginId) {
    AdbrixTracker.login(loginId);
  }

  @JavascriptInterface
  public void logout() {
    AdbrixTracker.logout();
  }

  @JavascriptInterface
  public void productView(String productId, String model, double price, int quantity, String currencyCode, String category) {
    AdbrixTracker.productView(productId, model, price, quantity, currencyCode, category);
  }

  @JavascriptInterface
  public void userRegister() {
    AdbrixTracker.userRegister();
  }

  @JavascriptInterface
  public void viewCategory(String viewCategory, String categoryId) {
    AdbrixTracker.viewCategory(viewCategory, categoryId);
  }

  @JavascriptInterface
  public void viewHome(String homeName) {
    AdbrixTracker.viewHome(homeName);
  }

  @JavascriptInterface
  public void purchase(String orderNo, String productId, String productName, double productPrice, int quantity, String currencyCode, String category){
    AdbrixTracker.purchase(orderNo, productId, productName, productPrice, quantity, currencyCode, category);
  }

  @JavascriptInterface
  public void refundOrder(String orderNo, String productId, String productName, double productPrice, int quantity, String currencyCode, String category){
    AdbrixTracker.refundOrder(orderNo, productId, productName, productPrice, quantity, currencyCode, category);
  }


  @JavascriptInterface
  public String getGCM() {
    // A new PrefStore is built from the activity on each call, and it is read only when the FCM
    // token is empty.
    PrefStore prefStore = new PrefStore(activity);
    String fcmToken = adid.getFcmInstanceId();
    String gcm = fcmToken;

    // the FCM token is returned; the stored instance id only while no FCM token is known
    if (TextUtils.isEmpty(fcmToken)) {
      gcm = prefStore.getString("instance_id", "");
    }
    return gcm;
  }

  @JavascriptInterface
  public File send(String baseUrl) {
    // The LinkRouter bound to this activity and web view does the routing, and this method always
    // returns null, so scripts get no File back.
    LinkRouter.getInstance(activity, webView).send(baseUrl);
    return null;
  }

  @JavascriptInterface
  public Uri open(String url, String baseUrl) {
    // Hands url and baseUrl to LinkRouter.open and always returns null rather than a Uri.
    LinkRouter.getInstance(activity, webView).open(url, baseUrl);
    return null;
  }

  @JavascriptInterface
  public void callSetting() {
    // Lets the page open or close the native side menu.
    activity.toggleSideMenu();
  }
}
