/*
 * Holds one process-wide CompositeDisposable; clearDisposables() disposes what it holds yet keeps
 * it usable.
 */
package com.tordarel.cash.repository;

import io.reactivex.disposables.CompositeDisposable;

public class WithdrawalRepository {
    private static final CompositeDisposable disposables = new CompositeDisposable();

    public static void clearDisposables() {
        disposables.clear();
    }
}
