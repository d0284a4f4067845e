/*
 * Stand-in for the Kakao Ad tracker SDK, which no registry serves: only the members that
 * util/KakaoTracker uses.
 */
package com.kakao.ad.common.json;

public class Product {
    public String name;
    public int quantity;
    public double price;

    @Override
    public String toString() {
        return "Product{name=" + name + " quantity=" + quantity + " price=" + price + "}";
    }
}
