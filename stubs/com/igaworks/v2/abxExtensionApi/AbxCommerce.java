/*
 * Stand-in for the AdBrix SDK, which no registry serves: only the members that
 * util/AdbrixTracker uses.
 */
package com.igaworks.v2.abxExtensionApi;

import android.util.Log;

import com.igaworks.v2.core.AdBrixRm;

import java.util.List;

/**
 * Logs each commerce event with what it was given (tag AbxCommerce) instead of sending it.
 */
public class AbxCommerce {

    private static final String TAG = "AbxCommerce";

    public static void productView(AdBrixRm.CommerceProductModel product) {
        Log.d(TAG, "productView " + product);
    }

    public static void viewHome(AdBrixRm.AttrModel attrs) {
        Log.d(TAG, "viewHome " + attrs);
    }

    public static void categoryView(AdBrixRm.CommerceCategoriesModel category, List<AdBrixRm.CommerceProductModel> products, AdBrixRm.AttrModel attrs) {
        Log.d(TAG, "categoryView " + category + " " + products + " " + attrs);
    }

    public static void addToCart(List<AdBrixRm.CommerceProductModel> products) {
        Log.d(TAG, "addToCart " + products);
    }

    public static void addToWishList(AdBrixRm.CommerceProductModel product) {
        Log.d(TAG, "addToWishList " + product);
    }

    public static void search(String keyword, List<AdBrixRm.CommerceProductModel> products) {
        Log.d(TAG, "search " + keyword + " " + products);
    }

    public static void refund(String orderId, List<AdBrixRm.CommerceProductModel> products, double penaltyCharge) {
        Log.d(TAG, "refund " + orderId + " " + products + " " + penaltyCharge);
    }
}
