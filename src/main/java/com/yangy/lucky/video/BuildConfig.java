package com.yangy.lucky.video;

/**
 * Written by hand: no Android Gradle build runs here to generate it.
 */
public final class BuildConfig {
    public static final String FLAVOR = "promotion";
}
