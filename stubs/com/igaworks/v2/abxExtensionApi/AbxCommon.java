/*
 * Stand-in for the AdBrix SDK, which no registry serves: only the members that
 * util/AdbrixTracker uses.
 */
package com.igaworks.v2.abxExtensionApi;

import android.util.Log;

import com.igaworks.v2.core.AdBrixRm;

import java.util.List;

/**
 * Logs each common event with what it was given (tag AbxCommon) instead of sending it.
 */
public class AbxCommon {

    private static final String TAG = "AbxCommon";

    public static void signUp(AdBrixRm.CommonSignUpChannel channel, AdBrixRm.CommonProperties.SignUp properties) {
        Log.d(TAG, "signUp " + channel);
    }

    public static void purchase(String orderId, List<AdBrixRm.CommerceProductModel> products, double tax, double deliveryCharge, AdBrixRm.CommercePaymentMethod paymentMethod) {
        Log.d(TAG, "purchase " + orderId + " " + products + " " + tax + " " + deliveryCharge + " " + paymentMethod);
    }
}
