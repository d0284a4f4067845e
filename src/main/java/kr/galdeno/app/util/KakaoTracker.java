/*
 * Sends conversion events to KakaoAdTracker: registration, cart view, purchase, search, and
 * content views tagged choice, event, exhibition or goods. Each method builds one event object,
 * sends it through the tracker's shared instance and logs its event code. All of this runs inside
 * a try whose catch discards every exception, so a failure is neither reported nor logged.
 * purchaseJson is the string-based entry point: it decodes and parses a JSON product list and
 * passes the result to purchase.
 */
package kr.galdeno.app.util;

import com.kakao.ad.common.json.CompleteRegistration;
import com.kakao.ad.common.json.Product;
import com.kakao.ad.common.json.Purchase;
import com.kakao.ad.common.json.Search;
import com.kakao.ad.common.json.ViewCart;
import com.kakao.ad.common.json.ViewContent;
import com.kakao.ad.tracker.KakaoAdTracker;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 카카오
 */
public class KakaoTracker {

    public static void completeRegistration() {
        try {
            CompleteRegistration event = new CompleteRegistration();
            KakaoAdTracker.getInstance().sendEvent(event);
            Logger.debug("KakaoAdManager", event.getEventCode());
        } catch (Exception e) {

        }
    }

    public static void viewCart() {
        try {
            ViewCart event = new ViewCart();
            KakaoAdTracker.getInstance().sendEvent(event);
            Logger.debug("KakaoAdManager", event.getEventCode());
        } catch (Exception e) {

        }
    }

    /**
     * The totals are sent as given and are not summed from p_products; the currency is always KRW,
     * taken from Locale.KOREA.
     */
    public static void purchase(int p_total_quantity, double p_total_price, ArrayList<Product> p_products) {
        try {
            Purchase event = new Purchase();
            event.setProducts(p_products);
            event.total_quantity = p_total_quantity;
            event.currency       = Currency.getInstance(Locale.KOREA);
            event.total_price    = p_total_price;

            KakaoAdTracker.getInstance().sendEvent(event);

            // This line logs the number of products rather than their details, which purchaseJson
            // logs one by one.
            Logger.debug("KakaoAdManager", event.getEventCode()   + ", "
                                          + (p_products.size())   + ", "
                                          + event.currency        + ", "
                                          + event.total_price     + ", "
                                          + event.total_quantity
            );
        } catch (Exception e) {

        }
    }

    public static void purchaseJson(int p_total_quantity, int p_total_price, String p_json_str) {
        try {
            // The argument arrives URL-encoded; if the encoding is malformed, decoding throws and
            // the whole purchase is dropped without being sent.
            p_json_str = URLDecoder.decode(p_json_str, "utf-8");

            ArrayList<Product> products_ = new ArrayList<Product>();

            // The decoded text must be a JSON array of objects; for example,
            // [{"name":"Coat","quantity":2,"price":59000}] yields one Product with those three
            // values.
            JSONArray  jArr_ = new JSONArray(p_json_str);

            for (int idx = 0; idx < jArr_.length(); idx++) {
                JSONObject obj = jArr_.getJSONObject(idx);

                Product product_ = new Product();
                    // The opt getters do not throw when a key is missing: a missing name becomes
                    // "", a missing quantity 0 and a missing price NaN.
                    product_.name     = obj.optString("name");
                    product_.quantity = obj.optInt("quantity");
                    product_.price    = obj.optDouble("price");

                products_.add(product_);
                Logger.debug("KakaoAdManager", product_.name + ", " + product_.quantity + ", " + product_.price);
            }

            // p_total_price is an int here and widens to the double that purchase takes, so 59000
            // is sent as 59000.0.
            purchase(p_total_quantity, p_total_price, products_);
        } catch (Exception e) {

        }
    }

    public static void search(String p_query) {
        try {
            // The query is URL-decoded before sending, so "winter+coat" is recorded as "winter
            // coat"; a malformed encoding drops the event.
            p_query = URLDecoder.decode(p_query, "utf-8");

            Search event = new Search();
            event.search_string = p_query;
            KakaoAdTracker.getInstance().sendEvent(event);

            Logger.debug("KakaoAdManager", event.getEventCode() + ", " + event.search_string);
        } catch (Exception e) {

        }
    }

    public static void viewChoiceContent(String p_content_id) {
        try {
            ViewContent event = new ViewContent();
            // The four view*Content methods differ only in this tag, which sets the content kind
            // on the ViewContent event.
            event.tag        = "choice";
            event.content_id = p_content_id;
            KakaoAdTracker.getInstance().sendEvent(event);

            Logger.debug("KakaoAdManager", event.getEventCode()   + ", "
                                         + event.tag             + ", "
                                         + event.content_id);
        } catch (Exception e) {

        }
    }

    public static void viewEventContent(String p_content_id) {
        try {
            ViewContent event = new ViewContent();
            event.tag        = "event";
            event.content_id = p_content_id;
            KakaoAdTracker.getInstance().sendEvent(event);

            Logger.debug("KakaoAdManager", event.getEventCode()   + ", "
                                         + event.tag             + ", "
                                         + event.content_id);
        } catch (Exception e) {

        }
    }

    public static void viewExhibitionContent(String p_content_id) {
        try {
            ViewContent event = new ViewContent();
            event.tag        = "exhibition";
            event.content_id = p_content_id;
            KakaoAdTracker.getInstance().sendEvent(event);

            Logger.debug("KakaoAdManager", event.getEventCode()   + ", "
                                         + event.tag             + ", "
                                         + event.content_id);
        } catch (Exception e) {

        }
    }

    public static void viewGoodsContent(String p_content_id) {
        try {
            ViewContent event = new ViewContent();
            event.tag        = "goods";
            event.content_id = p_content_id;
            KakaoAdTracker.getInstance().sendEvent(event);

            Logger.debug("KakaoAdManager", event.getEventCode()   + ", "
                                         + event.tag             + ", "
                                         + event.content_id);
        } catch (Exception e) {

        }
    }
}
