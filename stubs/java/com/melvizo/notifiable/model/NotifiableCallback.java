// Stand-in for the Notifiable client SDK's NotifiableCallback (the maker's SDK, not served by any
// registry): the answer to a request, delivered on the main thread.
package com.melvizo.notifiable.model;

public interface NotifiableCallback<T> {

    void onSuccess(T result);

    void onError(String errorMessage);
}
