/*
 * Hosts the events fragment as the whole content view and routes three inputs to it. A calendar
 * permission grant, a search text change and a successful purchase each end in refresh, which
 * restarts the fragment's loader so the list is queried again. Menu work goes to a MenuHolder
 * built once in onCreate from fixed items plus registry entries. The search query is saved with
 * the instance state and handed back to the fragment as its filter on recreation.
 */
package ru.garbetor.deskclock;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;

import app.billing.PurchaseManager;
import ru.garbetor.AlarmClockX.R;
import ru.garbetor.deskclock.calendar.ItemEventFragment;
import ru.garbetor.deskclock.menu.MenuHolder;
import ru.garbetor.deskclock.menu.MenuRegistry;
import ru.garbetor.deskclock.menu.NightModeItem;
import ru.garbetor.deskclock.menu.RemoveAdsItem;
import ru.garbetor.deskclock.menu.SearchItem;
import ru.garbetor.deskclock.menu.SettingsItem;

/**
 * The launcher: today's events under the action bar, and the options menu.
 */
public class MainActivity extends AppCompatActivity implements ItemEventFragment.RefreshListener,
        PurchaseManager.PurchaseListener, SearchView.OnQueryTextListener {
    private ItemEventFragment fragment;
    private SearchItem searchItem;
    private MenuHolder menuHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a first start: after recreation the fragment manager restores
        // it, and adding again would stack a second one. commitNow makes it findable on the next
        // line.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ItemEventFragment.newInstance()).commitNow();
        }
        fragment = (ItemEventFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Takes savedInstanceState so the query typed before a recreation comes back; the
        // fragment's filter is then set from it.
        searchItem = new SearchItem(getSupportActionBar().getThemedContext(), this, savedInstanceState);
        fragment.setFilter(searchItem.getQuery());
        menuHolder = new MenuHolder()
                .add(new NightModeItem(this), new SettingsItem(this), new RemoveAdsItem(this), searchItem)
                .add(MenuRegistry.getInstance().createEntries(this));
        // Request code 0 is never compared in onRequestPermissionsResult, so any grant of the
        // first requested permission triggers a reload.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array comes from an interrupted request; then nothing reloads.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            refresh();
        }
    }

    /**
     * Loads today's events again, from now on.
     */
    @Override
    public void refresh() {
        // restartLoader drops the previous result and queries again with id 0 and the fragment as
        // callbacks, so the filter set last applies.
        LoaderManager.getInstance(fragment).restartLoader(0, null, fragment);
    }

    @Override
    public void onPurchaseChanged(String sku) {
        PurchaseManager purchases = PurchaseManager.getInstance();
        // An owned SKU is never bought again. Otherwise a successful buy reloads the events and a
        // failed one shows the unpaid toast.
        if (purchases.isPurchased(sku)) {
            return;
        }
        if (purchases.purchase(sku)) {
            refresh();
        } else {
            Toast.makeText(this, R.string.purchase_unpaid, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onQueryTextChange(String text) {
        searchItem.setQuery(text);
        fragment.setFilter(text);
        refresh();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every change.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuHolder.inflate(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menuHolder.prepare(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuHolder.select(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the SearchItem built in the next onCreate read the query back.
        searchItem.saveState(outState);
    }
}
