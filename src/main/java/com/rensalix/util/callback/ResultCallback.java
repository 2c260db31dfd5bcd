/*
 * A one-method callback that receives a result of type T.
 */
package com.rensalix.util.callback;

public interface ResultCallback<T> {

    void onResult(T result);

}
