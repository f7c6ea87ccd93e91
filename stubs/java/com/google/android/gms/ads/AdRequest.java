package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdRequest: an empty request, built as the app builds it.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
