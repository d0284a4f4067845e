/*
 * Forwards sign-up, login, product view, cart, wish-list, search, purchase and refund events to
 * the AdBrixRm analytics SDK. Each method is static and stands alone: it builds the SDK's model
 * objects from plain arguments and wraps the SDK call in a catch of Exception, so tracking errors
 * do not reach the caller. Methods that take a category or keyword URL-decode it first. purchase
 * takes its currency from p_currency_code, while productView, addToCart, addToWishList and
 * refundOrder set KRW and use the code only in their log line.
 */
package kr.galdeno.app.util;

import com.igaworks.v2.abxExtensionApi.AbxCommerce;
import com.igaworks.v2.abxExtensionApi.AbxCommon;
import com.igaworks.v2.core.AdBrixRm;

import java.net.URLDecoder;
import java.util.ArrayList;

public class AdbrixTracker {
    public static void userRegister() {
        try {
            // The sign-up is reported on the Google channel with an empty property set.
            AdBrixRm.CommonProperties.SignUp signUpProperty = new AdBrixRm.CommonProperties.SignUp();

            AbxCommon.signUp(AdBrixRm.CommonSignUpChannel.Google, signUpProperty);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.debug("AdbrixManager", "userRegister()");
    }

    /**
     * Passes the caller's user id straight to AdBrixRm.login, and logs it after the call whether
     * or not the call threw.
     */
    public static void login(String p_user_id) {
        try {
            AdBrixRm.login(p_user_id);
        } catch (Exception e) {
            e.printStackTrace();            
        }

        Logger.debug("AdbrixManager", "login()  :::   \n" +
              "  userId :: " + p_user_id);
    }

    public static void logout() {
        try {
            // Logout is reported by logging in with an empty user id.
            AdBrixRm.login("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.debug("AdbrixManager", "logout()");
    }

    /**
     * Reports a detail view of one product, built from the same six arguments that addToCart and
     * addToWishList take.
     */
    public static void productView(String p_product_id, String p_product_name, double p_price
                                 , int p_quantity, String p_currency_code, String p_category) {
        try {
            // URLDecoder turns %XX sequences into UTF-8 characters and '+' into a space, so
            // "Outer+Wear%21" becomes "Outer Wear!". A null or malformed value such as "%z"
            // throws, the exception is ignored and the original string is kept.
            p_category = URLDecoder.decode(p_category,"utf-8");
        } catch (Exception _ex) {
             // do nothing
        }

        try {
            // p_currency_code appears only in this log line; the event below is always sent in
            // KRW.
            Logger.debug("AdbrixManager", "productView()  ::: \n" +
                "  productId :: " + p_product_id + "\n" +
                "  productName :: " + p_product_name + "\n" +
                "  price :: " + p_price + "\n" +
                "  quantity :: " + p_quantity + "\n" +
                "  currencyCode :: " + p_currency_code + "\n" +
                "  category :: " + p_category
            );

            // 카테고리모델
            AdBrixRm.CommerceCategoriesModel categoriesModel = new AdBrixRm.CommerceCategoriesModel().setCategory(p_category);

            // 상품조회 로그
            AbxCommerce.productView(new AdBrixRm.CommerceProductModel()
                .setProductID(p_product_id)   // 상품 고유 ID 값
                .setProductName(p_product_name)    //상품명
                .setPrice(p_price)           //상품가격
                .setQuantity(p_quantity)              //수량
                .setCurrency(AdBrixRm.Currency.KR_KRW) //상품 가격의 통화 단위
                .setCategory(categoriesModel)      //카테고리
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void viewHome(String p_mainType) {
        try {
            // The home view carries one custom attribute, mainType, set to the caller's value.
            AbxCommerce.viewHome(new AdBrixRm.AttrModel()
                .setAttrs("mainType", p_mainType)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.debug("AdbrixManager", "viewHome()  :::   \n" +
                "  mainType :: " + p_mainType
        );
    }

    /**
     * Reports a promotion view; unlike the product events, it needs no product or category data
     * from the caller.
     */
    public static void viewCategory(String p_promotionId, String p_promotionType) {
        try {
            // The category model is sent with an empty name and null as the second argument, so
            // only the promotionId and promotionType attributes distinguish one call from another.
            AbxCommerce.categoryView(new AdBrixRm.CommerceCategoriesModel().setCategory(""),
                null             ,
                new AdBrixRm.AttrModel().setAttrs("promotionId", p_promotionId).setAttrs("promotionType", p_promotionType));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.debug("AdbrixManager", "viewCategory() promotionId " + p_promotionId + ", promotionType = " + p_promotionType);
    }

    /**
     * Reports one product added to the cart, decoding the category the same way as productView.
     */
    public static void addToCart(String p_product_id, String p_product_name, double p_price
                                 , int p_quantity, String p_currency_code, String p_category) {
        try {
            // Same decoding rule as productView: a failed decode keeps the raw category.
            p_category = URLDecoder.decode(p_category,"utf-8");
        } catch (Exception _ex) {
             // do nothing
        }

        try {
            Logger.debug("AdbrixManager", "addToCart()  ::: \n" +
                "  productId :: " + p_product_id + "\n" +
                "  productName :: " + p_product_name + "\n" +
                "  price :: " + p_price + "\n" +
                "  quantity :: " + p_quantity + "\n" +
                "  currencyCode :: " + p_currency_code + "\n" +
                "  category :: " + p_category
            );

            // 카테고리모델
            AdBrixRm.CommerceCategoriesModel categoriesModel = new AdBrixRm.CommerceCategoriesModel().setCategory(p_category);

            // 장바구니추가 선언
            AdBrixRm.CommerceProductModel productModel = new AdBrixRm.CommerceProductModel()
                .setProductID(p_product_id)   // 상품 고유 ID 값
                .setProductName(p_product_name)    //상품명
                .setPrice(p_price)           //상품가격
                .setQuantity(p_quantity)              //수량
                .setCurrency(AdBrixRm.Currency.KR_KRW) //상품 가격의 통화 단위
                .setCategory(categoriesModel);       //카테고리

            // 한상품만 넣는것이라도 List 로 포장
            ArrayList<AdBrixRm.CommerceProductModel> productModelList = new ArrayList<AdBrixRm.CommerceProductModel>();
            // The list holds exactly one product, so each cart event reports a single item with
            // p_quantity units.
            productModelList.add(productModel);

            // 장바구니 추가
            AbxCommerce.addToCart(productModelList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one product added to the wish list; the decoding and the fixed KRW currency match
     * addToCart.
     */
    public static void addToWishList(String p_product_id, String p_product_name, double p_price
                                     , int p_quantity, String p_currency_code, String p_category) {
        try {
            p_category = URLDecoder.decode(p_category,"utf-8");
        } catch (Exception _ex) {
            // do nothing
        }

        try {
            Logger.debug("AdbrixManager", "addToWishList()  ::: \n" +
                "  productId :: " + p_product_id + "\n" +
                "  productName :: " + p_product_name + "\n" +
                "  price :: " + p_price + "\n" +
                "  quantity :: " + p_quantity + "\n" +
                "  currencyCode :: " + p_currency_code + "\n" +
                "  category :: " + p_category
            );

            // 카테고리모델
            AdBrixRm.CommerceCategoriesModel categoriesModel = new AdBrixRm.CommerceCategoriesModel().setCategory(p_category);

            // Unlike addToCart, the wish list call takes a single product, not a list.
            AbxCommerce.addToWishList(
                new AdBrixRm.CommerceProductModel()
                    .setProductID(p_product_id)                //상품 고유 ID 값
                    .setProductName(p_product_name)            //상품명
                    .setPrice(p_price)                         //상품가격
                    .setQuantity(p_quantity)                   //수량
                    .setCurrency(AdBrixRm.Currency.KR_KRW)     //상품 가격의 통화 단위
                    .setCategory(categoriesModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a search term; the keyword goes through the same decoding rule as the categories, so
     * "red+shoes" is sent as "red shoes".
     */
    public static void search(String p_keyword) {
        try {
            p_keyword = URLDecoder.decode(p_keyword,"utf-8");
        } catch (Exception _ex) {
            // do nothing
        }

        try {
            Logger.debug("AdbrixManager", "search()  ::: \n" +
                "  keyword :: " + p_keyword
            );

            // Only the decoded keyword is passed, with null as the second argument.
            AbxCommerce.search(p_keyword, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a completed order that holds one product, with p_order_id passed as the purchase
     * key.
     */
    public static void purchase(String p_order_id  // 키
                                  , String p_product_id, String p_product_name, double p_price
                                  , int p_quantity, String p_currency_code, String p_category) {
        try {
            p_category = URLDecoder.decode(p_category,"utf-8");
        } catch (Exception _ex) {
             // do nothing
        }

        try {
            Logger.debug("AdbrixManager", "purchase()  :::   \n" +
                "  orderId :: " + p_order_id + "\n" +
                "  productId :: " + p_product_id + "\n" +
                "  productName :: " + p_product_name + "\n" +
                "  price :: " + p_price + "\n" +
                "  quantity :: " + p_quantity + "\n" +
                "  currencyCode :: " + p_currency_code + "\n" +
                "  category :: " + p_category
            );

            // 구매 List 모델들을 List 로 래핑
            ArrayList<AdBrixRm.CommerceProductModel> productModelList = new ArrayList<AdBrixRm.CommerceProductModel>();

            // Here the currency is looked up from p_currency_code, for example "KRW", instead of
            // being fixed to KRW as in the other product events.
            AdBrixRm.CommerceProductModel commerceProduct = new AdBrixRm.CommerceProductModel()
                .setProductID(p_product_id)   // 상품 ID
                .setProductName(p_product_name)
                .setCategory(new AdBrixRm.CommerceCategoriesModel().setCategory(p_category)) //카테고리
                .setPrice(p_price) //해당 상품 1개의 가격
                .setQuantity(p_quantity) //해당 상품의 구매 수량
                .setCurrency(AdBrixRm.Currency.getCurrencyByCurrencyCode(p_currency_code));

            productModelList.add(commerceProduct);

            // Tax and shipping are both sent as 0, and the payment method is always credit card.
            AbxCommon.purchase(p_order_id,       // 구매 키 값
                productModelList, // 구매 상품 List
                0d,   //세금
                0d,   //배송 가액
                AdBrixRm.CommercePaymentMethod.CreditCard //지불수단
            );
        } catch (Exception e) {
            // Unlike the other methods, purchase logs a failure at debug level with the exception
            // message instead of printing a stack trace.
            Logger.debug("AdbrixManager", "parameter error w/ " + e.getMessage());
        }
    }

    /**
     * Reports a refund of one product under p_order_id, taking the same arguments as purchase.
     */
    public static void refundOrder(String p_order_id, String p_product_id, String p_product_name, double p_price
                                  , int p_quantity, String p_currency_code, String p_category) {
        try {
            p_category = URLDecoder.decode(p_category,"utf-8");
        } catch (Exception _ex) {
            // do nothing
        }

        try {
            Logger.debug("AdbrixManager", "refundOrder()  ::: \n" +
                    "  orderId :: " + p_order_id + "\n" +
                    "  productId :: " + p_product_id + "\n" +
                    "  productName :: " + p_product_name + "\n" +
                    "  price :: " + p_price + "\n" +
                    "  quantity :: " + p_quantity + "\n" +
                    "  currencyCode :: " + p_currency_code + "\n" +
                    "  category :: " + p_category
            );

            // 카테고리모델
            AdBrixRm.CommerceCategoriesModel categoriesModel = new AdBrixRm.CommerceCategoriesModel().setCategory(p_category);

            // Currency is fixed to KRW, as in productView, even though purchase uses
            // p_currency_code.
            AdBrixRm.CommerceProductModel productModel = new AdBrixRm.CommerceProductModel()
                .setProductID(p_product_id)   // 상품 고유 ID 값
                .setProductName(p_product_name)    //상품명
                .setPrice(p_price)           //상품가격
                .setQuantity(p_quantity)              //수량
                .setCurrency(AdBrixRm.Currency.KR_KRW) //상품 가격의 통화 단위
                .setCategory(categoriesModel);      //카테고리

            // 한상품만 넣는것이라도 List 로 포장
            ArrayList<AdBrixRm.CommerceProductModel> productModelList = new ArrayList<AdBrixRm.CommerceProductModel>();
            productModelList.add(productModel);

            // The refund carries the order id and a one-product list, with 0d passed as the last
            // amount.
            AbxCommerce.refund(p_order_id, productModelList , 0d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
