/*
 * Fragments get their context and preference manager only in onViewCreated, once the view exists.
 * Subclasses must therefore not use mContext or mSharedPrefManager before initializeComponents
 * runs.
 */
package com.app.ghazalsare3driver.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.ghazalsare3driver.preferences.SharedPrefManager;

/** Base of the app's fragments: inflates getLayoutResource(), then calls initializeComponents(view). */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected SharedPrefManager mSharedPrefManager;

    protected abstract int getLayoutResource();

    protected abstract void initializeComponents(View view);

    protected abstract boolean isRecycle();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The final false means the container only supplies layout parameters; the fragment
        // manager attaches the view itself.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireContext throws when the fragment is detached; here it is attached, so mContext is
        // non-null from initializeComponents on.
        mContext = requireContext();
        mSharedPrefManager = new SharedPrefManager(mContext);
        initializeComponents(view);
    }
}
