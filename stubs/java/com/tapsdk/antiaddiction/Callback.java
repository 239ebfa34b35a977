// Stand-in for the TapTap anti-addiction SDK: the answer of a call to its service.
package com.tapsdk.antiaddiction;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(Throwable error);
}
