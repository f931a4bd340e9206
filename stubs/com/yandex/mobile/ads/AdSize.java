// Stand-in for the ad SDK's banner size, which is not served here: a width and a height in dp.
package com.yandex.mobile.ads;

public final class AdSize {
    public static final AdSize BANNER_320x100 = new AdSize(320, 100);
    public static final AdSize BANNER_300x250 = new AdSize(300, 250);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
