// Stand-in for the ad SDK's request, which is not served here: it carries nothing.
package com.yandex.mobile.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
