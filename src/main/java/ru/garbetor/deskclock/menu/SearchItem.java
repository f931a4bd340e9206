/*
 * Puts a SearchView in the menu and keeps its open state and query text, so they survive
 * re-inflation and saved instance state. addTo builds a fresh view each time from the stored query
 * and expanded flag. SearchListener updates the flag as the view opens and closes, while typing
 * goes to the queryListener the owner supplies. saveState and the constructor use the same two
 * bundle keys.
 */
package ru.garbetor.deskclock.menu;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.SearchView;

import ru.garbetor.AlarmClockX.R;

public final class SearchItem implements MenuEntry {
    private final SearchListener listener;
    private final Context context;
    private final SearchView.OnQueryTextListener queryListener;
    private boolean expanded;
    private String query = "";

    public SearchItem(Context context, SearchView.OnQueryTextListener queryListener, Bundle savedInstanceState) {
        this.context = context;
        this.listener = new SearchListener();
        this.queryListener = queryListener;

        if (savedInstanceState != null) {
            this.expanded = savedInstanceState.getBoolean("search_mode", false);
            this.query = savedInstanceState.getString("search_query", "");
        }
    }

    @Override
    public int getItemId() {
        return R.id.menu_item_search;
    }

    @Override
    public boolean onSelected(MenuItem item) {
        // Returning false makes MenuHolder.select move on and report the item as not handled.
        return false;
    }

    @Override
    public void addTo(Menu menu) {
        final SearchView searchView = new SearchView(context);
        searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Passing false only fills in the text, without submitting it.
        searchView.setQuery(query, false);
        searchView.setOnCloseListener(listener);
        searchView.setOnSearchClickListener(listener);
        searchView.setOnQueryTextListener(queryListener);

        menu.add(Menu.NONE, R.id.menu_item_search, 1, android.R.string.search_go)
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Reopens the view with focus when it was open before, for example after a restore with
        // search_mode true.
        if (expanded) {
            searchView.requestFocus();
            searchView.setIconified(false);
        }
    }

    @Override
    public void prepare(MenuItem item) {
    }

    public String getQuery() {
        return query;
    }

    public void saveState(Bundle savedInstanceState) {
        savedInstanceState.putString("search_query", query);
        savedInstanceState.putBoolean("search_mode", expanded);
    }

    /**
     * query changes only here, so the owner must call this from its query listener for typed text
     * to be kept.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    private final class SearchListener implements View.OnClickListener, SearchView.OnCloseListener {

        @Override
        public boolean onClose() {
            expanded = false;
            // Returning false keeps the SearchView's default close behaviour.
            return false;
        }

        @Override
        public void onClick(View v) {
            expanded = true;
        }
    }
}
