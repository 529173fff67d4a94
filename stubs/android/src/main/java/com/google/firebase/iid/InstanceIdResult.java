/* Stand-in for Firebase (its instance ids and pushes come from Google's servers). */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
