/*
 * Callbacks for an ad loading, failing to load with a message, and being clicked.
 */
package org.pelbevik.store.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(String error);

    void onAdClicked();
}
