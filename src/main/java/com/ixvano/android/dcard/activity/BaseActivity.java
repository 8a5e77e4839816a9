/*
 * Template for screens: onCreate runs fixed steps that subclasses fill in through the abstract
 * hooks, and the action-bar up arrow acts as back when a subclass enables it.
 */
package com.ixvano.android.dcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

public abstract class BaseActivity extends BaseAppCompatActivity {

    protected abstract int getLayoutResource();

    protected abstract void initVariables(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract String getActionBarTitle();

    protected abstract boolean isActionBarBackButtonEnable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any hook runs, so initVariables, initViews and initData can
        // already find views. initVariables runs before the action bar setup and initViews, so the
        // title and the views can use values read there.
        setContentView(getLayoutResource());
        initVariables(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = getActionBarTitle();
            // A null title keeps the action bar's current title.
            if (title != null) {
                actionBar.setTitle(title);
            }
            actionBar.setDisplayHomeAsUpEnabled(isActionBarBackButtonEnable());
        }
        initViews(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home taps are consumed only when the back button is enabled; otherwise they fall through
        // to the superclass.
        if (item.getItemId() == android.R.id.home && isActionBarBackButtonEnable()) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
