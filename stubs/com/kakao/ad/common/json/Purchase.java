/*
 * Stand-in for the Kakao Ad tracker SDK, which no registry serves: only the members that
 * util/KakaoTracker uses.
 */
package com.kakao.ad.common.json;

import java.util.Currency;
import java.util.List;

public class Purchase extends Event {
    public int total_quantity;
    public Currency currency;
    public double total_price;
    private List<Product> products;

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
