/*
 * Stand-in for the Kakao Ad tracker SDK, which no registry serves: only the members that
 * util/KakaoTracker uses.
 */
package com.kakao.ad.common.json;

public class CompleteRegistration extends Event {
}
