/* Stand-in for Firebase (its instance ids and pushes come from Google's servers). */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
