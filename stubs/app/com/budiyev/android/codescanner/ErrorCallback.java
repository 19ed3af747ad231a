/* Stand-in for the code-scanner library's ErrorCallback (the library is not served here). */
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable thrown);
}
