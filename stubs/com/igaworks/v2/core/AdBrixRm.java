/*
 * Stand-in for the AdBrix SDK, which no registry serves: only the members that
 * util/AdbrixTracker uses.
 */
package com.igaworks.v2.core;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's models; login logs what it was given (tag AdBrixRm) instead of sending it.
 */
public class AdBrixRm {

    public static void login(String userId) {
        Log.d("AdBrixRm", "login " + userId);
    }

    /**
     * Google is the only channel here; the SDK's enum offers more sign-up channels.
     */
    public enum CommonSignUpChannel {
        Google
    }

    public enum CommercePaymentMethod {
        CreditCard
    }

    /**
     * Only KRW and USD are listed here, while the SDK's Currency enum covers more currencies, so
     * getCurrencyByCurrencyCode in this stub throws for codes that the SDK would map.
     */
    public enum Currency {
        KR_KRW("KRW"),
        US_USD("USD");

        private final String code;

        Currency(String code) {
            this.code = code;
        }

        /**
         * Throws IllegalArgumentException for a code that is not listed.
         */
        public static Currency getCurrencyByCurrencyCode(String code) {
            for (Currency currency : values()) {
                if (currency.code.equalsIgnoreCase(code)) {
                    return currency;
                }
            }
            throw new IllegalArgumentException("unknown currency code: " + code);
        }
    }

    public static class CommonProperties {
        public static class SignUp {
        }
    }

    public static class CommerceCategoriesModel {
        private String category;

        public CommerceCategoriesModel setCategory(String category) {
            this.category = category;
            return this;
        }

        @Override
        public String toString() {
            return "category=" + category;
        }
    }

    public static class CommerceProductModel {
        private String productId;
        private String productName;
        private double price;
        private int quantity;
        private Currency currency;
        private CommerceCategoriesModel category;

        public CommerceProductModel setProductID(String productId) {
            this.productId = productId;
            return this;
        }

        public CommerceProductModel setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public CommerceProductModel setPrice(double price) {
            this.price = price;
            return this;
        }

        public CommerceProductModel setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public CommerceProductModel setCurrency(Currency currency) {
            this.currency = currency;
            return this;
        }

        public CommerceProductModel setCategory(CommerceCategoriesModel category) {
            this.category = category;
            return this;
        }

        @Override
        public String toString() {
            return "Product{id=" + productId + " name=" + productName + " price=" + price + " quantity=" + quantity
                    + " currency=" + currency + " " + category + "}";
        }
    }

    public static class AttrModel {
        private final Map<String, String> attrs = new LinkedHashMap<>();

        public AttrModel setAttrs(String key, String value) {
            attrs.put(key, value);
            return this;
        }

        @Override
        public String toString() {
            return attrs.toString();
        }
    }
}
