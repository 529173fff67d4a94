/* Stand-in for Firebase (its instance ids and pushes come from Google's servers). */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** A task that already holds its result; listeners hear it on the main thread. */
public final class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
