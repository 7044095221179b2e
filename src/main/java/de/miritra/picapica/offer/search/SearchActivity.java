/*
 * Hosts an OfferSearchFragment in R.id.container and passes every edit of the search field to the
 * fragment's search method, so the results follow the query as it is typed. An options-menu clear
 * item is shown only while the field holds text, and choosing it empties the field, which starts a
 * new search with an empty string. The keyboard's search action runs the search once more, then
 * drops focus and hides the keyboard. The toolbar and search fields are assigned by
 * SearchActivity_ViewBinding and must be set before onCreate reaches the listener setup.
 */
package de.miritra.picapica.offer.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import app.consent.nav.BaseActivity;
import de.miritra.picapica.R;
import de.miritra.picapica.offer.list.OfferSearchFragment;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.search)
    EditText search;

    /**
     * Receives every query. After recreation it is looked up again from the fragment manager, so
     * it points at the fragment the system restored.
     */
    private OfferSearchFragment offerListFragment;

    /**
     * Stays null until onCreateOptionsMenu runs, which can happen after the first text change, so
     * the text watcher checks it before use.
     */
    private MenuItem clearMenuItem;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start adds a fragment. On recreation the manager has already restored one,
        // and adding another would stack two search fragments in the container.
        if (savedInstanceState == null) {
            offerListFragment = new OfferSearchFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, offerListFragment).commit();
        }else{
            offerListFragment = (OfferSearchFragment)getSupportFragmentManager().findFragmentById(R.id.container);
        }

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // The up arrow behaves the same as the back button.
            toolbar.setNavigationOnClickListener(view -> navigateBack(view));
        }

        setTitle("");

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Keeps the clear item in step with the text: typing "a" shows it, and deleting
                // the last character hides it again.
                if(clearMenuItem != null) clearMenuItem.setVisible((s.length() > 0));
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Runs after each edit, so typing "ab" calls search("a") and then search("ab").
                // Clearing the field calls search("").
                offerListFragment.search(String.valueOf(s));
            }
        });
        search.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        // Focus goes to the field at once so the user can type without tapping it.
        search.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        clearMenuItem = menu.findItem(R.id.menu_delete);

        // Sets the first visibility from the current text, which may already be present when the
        // activity is recreated.
        clearMenuItem.setVisible(search.getText().length() > 0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
                // Emptying the field fires the text watcher, which hides this item and runs
                // search("").
                search.setText("");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Consumes only IME_ACTION_SEARCH by returning true. Any other action returns false and is
     * left to the default editor handling.
     */
    private boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                offerListFragment.search(String.valueOf(search.getText()));
                search.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                return true;
            default:
                return false;
        }
    }

    private void navigateBack(@SuppressWarnings("unused") final View view) {
        onBackPressed();
    }
}
