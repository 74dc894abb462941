package com.sdk.tysdk;

/**
 * Stand-in for the channel SDK's factory of its API object.
 */
public class TYFactory {

    private static final TYApi API = new TYApi();

    public static TYApi getTYApi() {
        return API;
    }
}
