/*
 * Owns a shared set of request subscriptions that clearDisposables cancels all at once.
 */
package com.tordarel.cash.repository;

import io.reactivex.disposables.CompositeDisposable;

public class MailRepository {
    private static final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Clearing disposes every held subscription but leaves the set usable for new ones.
     */
    public static void clearDisposables() {
        disposables.clear();
    }
}
