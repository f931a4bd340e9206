/*
 * Keeps one banner loading on a timer through a Handler bound to the creating thread's looper. run
 * loads an ad and posts itself again, so each run queues the next one. Every entry point first
 * removes pending runs of this object, so at most one stays queued. scheduleRefresh loads at once,
 * while resume only restarts the wait.
 */
package app.billing;

import android.os.Handler;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

/**
 * Loads a banner into its view now and again every REFRESH_PERIOD_MS while not paused.
 */
public final class BannerAdController implements Runnable {
    public static final long REFRESH_PERIOD_MS = 60000;
    private final Handler handler = new Handler();
    private final AdView adView;

    public BannerAdController(AdView adView, AdSize adSize, String blockId) {
        this.adView = adView;
        adView.setAdSize(adSize);
        adView.setBlockId(blockId);
    }

    public void scheduleRefresh() {
        handler.removeCallbacks(this);
        run();
    }

    @Override
    public void run() {
        adView.loadAd(new AdRequest.Builder().build());
        // Reposting this same Runnable is what makes the refresh repeat; removeCallbacks(this)
        // elsewhere cancels exactly this chain.
        handler.postDelayed(this, REFRESH_PERIOD_MS);
    }

    public void pause() {
        handler.removeCallbacks(this);
        adView.pause();
    }

    public void resume() {
        adView.resume();
        handler.removeCallbacks(this);
        handler.postDelayed(this, REFRESH_PERIOD_MS);
    }

    public void destroy() {
        handler.removeCallbacks(this);
        adView.destroy();
    }
}
