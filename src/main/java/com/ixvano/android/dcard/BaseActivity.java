/*
 * Fixes the order of set-up in onCreate. onActivityReady runs before setContentView, so views
 * cannot be looked up there. Next the action bar gets its title, if one is given, and an up arrow,
 * and then onCreateContent and onViewsCreated run in that order. Tapping the up arrow's home item
 * calls onBackPressed.
 */
package com.ixvano.android.dcard;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/** Screen template: layout, optional action bar title, then content in steps. */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract boolean hasTabBar();

    public abstract int getLayoutResource();

    public abstract String getActionBarTitle();

    public abstract void onActivityReady(Bundle savedInstanceState);

    public abstract void onCreateContent(Bundle savedInstanceState);

    public abstract void onViewsCreated(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityReady(savedInstanceState);
        setContentView(getLayoutResource());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = getActionBarTitle();
            // A null title leaves the action bar's current title in place.
            if (title != null) {
                actionBar.setTitle(title);
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        onCreateContent(savedInstanceState);
        onViewsCreated(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
