/*
 * Presenter contract with start, stop and failure hooks for the subscription screen.
 */
package com.melvero.mca.go.subscription.view;

public interface SubscriptionPresenter {

    void onStart();

    void onStop();

    void onFailure();
}
