// Stand-in for the TapTap anti-addiction UI SDK: the answer of a call to its service.
package com.tapsdk.antiaddictionui;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(Throwable error);
}
