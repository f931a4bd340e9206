/*
 * Shows today's calendar events in a list with ad banners around it, loading them through a cursor
 * loader that onCreate starts. Each finished load is filtered by the title text from setFilter and
 * handed to EventAdapter. When nothing is left, an empty-state text or a large banner takes the
 * list's place, and a retry is scheduled. Refreshing is delegated to the host through
 * RefreshListener, which onAttach picks up and onDetach clears; the refresh button, onPause and
 * the retry all go through it. The banner views are paused, resumed and destroyed along with the
 * fragment.
 */
package ru.garbetor.deskclock.calendar;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BannerAdController;
import app.billing.NativeAdBannerLoader;
import app.billing.PurchaseManager;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import java.util.ArrayList;
import java.util.List;

import ru.garbetor.AlarmClockX.R;
import ru.garbetor.deskclock.TimeFormat;

public class ItemEventFragment extends Fragment
        implements EventAdapter.EventClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Created with the fragment, so delayed retries run on the looper of the thread that built it.
     */
    private final Handler handler = new Handler();
    RecyclerView eventList;
    NativeBannerView nativeBanner;
    private EventAdapter adapter;
    private TextView emptyView;
    private AdView emptyEventsBanner;
    private RefreshListener listener;
    private ImageButton refreshButton;
    private LoaderManager loaderManager;
    private BannerAdController bannerAd;
    /**
     * Always lower case. The empty default keeps every event, since every title contains the empty
     * string.
     */
    private String filter = "";

    public static ItemEventFragment newInstance() {
        return new ItemEventFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_event_list, container, false);

        refreshButton = view.findViewById(R.id.imageButton);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.refresh();
                }
            }
        });

        // The controller gets its own refresh schedule at once and is destroyed in onDestroy.
        bannerAd = new BannerAdController(view.findViewById(R.id.adView), AdSize.BANNER_320x100, "YANDEX_BANNER_320x100_BLOCK_ID");
        bannerAd.scheduleRefresh();

        emptyEventsBanner = view.findViewById(R.id.ad_view_if_empty_events);

        // Starts empty; rows arrive in onLoadFinished through setEvents.
        adapter = new EventAdapter(new ArrayList<EventItem>(), this);

        eventList = view.findViewById(R.id.list_events);
        eventList.setHasFixedSize(true);
        eventList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        eventList.setAdapter(adapter);
        eventList.setVisibility(View.VISIBLE);

        TextView eventsToday = view.findViewById(R.id.events_today);
        eventsToday.setText(TimeFormat.formatToday());

        nativeBanner = view.findViewById(R.id.native_banner);

        emptyView = view.findViewById(R.id.events_empty_view);
        emptyView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDestroy() {
        if (emptyEventsBanner != null)
            emptyEventsBanner.destroy();
        if (bannerAd != null)
            bannerAd.destroy();

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each pause asks the host to refresh, just as the button does.
        if (listener != null) {
            listener.refresh();
        }

        if (emptyEventsBanner != null) {
            emptyEventsBanner.pause();
        }
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    public void onEventClick(EventItem item) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement RefreshListener leaves listener null, so refresh requests
        // from the button, onPause and the retry do nothing.
        if (context instanceof RefreshListener) {
            listener = (RefreshListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loaderManager = LoaderManager.getInstance(this);
        // Loader id 0 is the only loader. initLoader reuses an existing loader with that id and
        // calls onCreateLoader only when none exists.
        this.loaderManager.initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Zero for both ends selects from now until the end of today.
        return EventItem.createLoader(getContext(), 0, 0);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        final List<EventItem> events = EventItem.fromCursor(data);
        // Titles are lowered before matching, and a null title becomes the text null. For example,
        // filter meet keeps Team Meeting, since team meeting contains meet.
        events.removeIf(item -> !String.valueOf(item.getTitle()).toLowerCase().contains(filter));
        // A native banner load starts on every finished load, not only the first.
        new NativeAdBannerLoader(getContext(), nativeBanner, "YANDEX_NATIVE_BLOCK_ID", "large");

        // The big banner is hidden first and shown again only when the list is empty and ads are
        // not removed.
        emptyEventsBanner.setVisibility(View.GONE);
        if (events.isEmpty()) {
            // This is the same product key that RemoveAdsItem passes to its listener.
            if (PurchaseManager.getInstance().isPurchased("remove_ads")) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyEventsBanner.setVisibility(View.VISIBLE);
                emptyEventsBanner.setBlockId("YANDEX_BANNER_300x250_BLOCK_ID");
                emptyEventsBanner.setAdSize(AdSize.BANNER_300x250);
                emptyEventsBanner.loadAd(new AdRequest.Builder().build());
            }
            eventList.setVisibility(View.GONE);
            // Retries after a minute and repeats as long as loads come back empty. It
            // needs listener, which detaching clears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.refresh();
                    }
                }
            }, DateUtils.MINUTE_IN_MILLIS);
        } else {
            emptyView.setVisibility(View.GONE);

            eventList.setVisibility(View.VISIBLE);
            adapter.setEvents(events);
        }
    }

    /**
     * From the next load on, only events whose title contains text, in any case, are listed.
     */
    public void setFilter(String text) {
        // text must not be null. Lowering it once here lets onLoadFinished compare it with lowered
        // titles directly.
        filter = text.toLowerCase();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (emptyEventsBanner != null) {
            emptyEventsBanner.resume();
        }
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Implemented by the hosting context. This fragment only calls refresh and never restarts its
     * loader itself.
     */
    public interface RefreshListener {
        void refresh();
    }
}
