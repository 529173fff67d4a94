/*
 * Screens subclass this to answer a fixed set of setup questions, which onCreate asks in order. It
 * also sets the context, activity and preference fields before anything else runs. The language is
 * applied before the layout is inflated, and initializeComponents runs only after the content view
 * and action bar are ready. Subclasses can call the progress-dialog and toolbar-title helpers from
 * their callbacks.
 */
package com.app.ghazalsare3driver.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.app.ghazalsare3driver.preferences.LanguagePrefManager;
import com.app.ghazalsare3driver.preferences.SharedPrefManager;

import java.util.Locale;

/**
 * Base of every screen: applies the stored app language, inflates getLayoutResource(), sets up the
 * window and the action bar as the screen asks, then calls initializeComponents().
 */
public abstract class ParentActivity extends AppCompatActivity {

    protected Context mContext;
    protected AppCompatActivity mActivity;
    protected SharedPrefManager mSharedPrefManager;
    protected LanguagePrefManager mLanguagePrefManager;
    private ProgressDialog mProgressDialog;

    protected abstract int getLayoutResource();

    protected abstract boolean isEnableToolbar();

    protected abstract boolean isFullScreen();

    protected abstract boolean isEnableBack();

    protected abstract boolean isRecycle();

    protected abstract boolean hideInputType();

    protected abstract void initializeComponents();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are set first, so everything later in onCreate, initializeComponents
        // included, can use them.
        mContext = this;
        mActivity = this;
        mSharedPrefManager = new SharedPrefManager(this);
        mLanguagePrefManager = new LanguagePrefManager(this);
        // This runs before setContentView, so the views inflated below resolve their strings in
        // the stored language. Moving it after inflation would leave this screen in the previous
        // language.
        setLanguage(mLanguagePrefManager.getAppLanguage());
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            // Full screen hides the status bar for this window only.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (hideInputType()) {
            // The keyboard stays hidden when the screen opens, even if a field takes focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        setContentView(getLayoutResource());
        ActionBar actionBar = getSupportActionBar();
        // A theme without an action bar gives null here, and then the toolbar and back answers
        // have no effect.
        if (actionBar != null) {
            if (isEnableToolbar()) {
                // With the toolbar shown, the up arrow appears only when isEnableBack is true. Its
                // tap reaches onOptionsItemSelected as android.R.id.home.
                actionBar.setDisplayHomeAsUpEnabled(isEnableBack());
            } else {
                actionBar.hide();
            }
        }
        initializeComponents();
    }

    /**
     * Sets both the JVM default locale and these resources to the code, for example "ar" or "en".
     * The default locale also changes how numbers and dates are formatted elsewhere in the
     * process.
     */
    private void setLanguage(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // The current configuration is copied so that only its locale changes.
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up simply finishes this screen and returns to whatever lies below it in the back
            // stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void showProgressDialog(String message) {
        // One dialog per activity, built lazily and reused for later messages. Because it cannot
        // be cancelled, only hideProgressDialog closes it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog was built or it is already hidden, so extra calls are
        // harmless.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Public accessors let code outside the subclasses read the protected fields.
     */
    public Context getMContext() {
        return mContext;
    }

    public SharedPrefManager getMSharedPrefManager() {
        return mSharedPrefManager;
    }
}
