/*
 * Stand-in for the Kakao Ad tracker SDK, which no registry serves: only the members that
 * util/KakaoTracker uses.
 */
package com.kakao.ad.common.json;

import java.lang.reflect.Field;

/**
 * An event to send; it describes itself by its fields, so that the tracker can log what it got.
 */
public abstract class Event {

    public String getEventCode() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(getEventCode()).append('{');
        for (Field field : getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                text.append(field.getName()).append('=').append(field.get(this)).append(' ');
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return text.toString().trim() + '}';
    }
}
