package com.tordarel.cash.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * A stopwatch that counts milliseconds only while running. The time observable gives the elapsed
 * time at each whole second of it, so a pause in mid-second does not shift later whole seconds;
 * the state observable gives each change of state. Time is read from the computation scheduler.
 */
public class RxTimer {
    public enum TimerState {
        RUNNING, PAUSED, STOPPED
    }

    private final Scheduler scheduler = Schedulers.computation();
    private final BehaviorSubject<TimerState> state = BehaviorSubject.createDefault(TimerState.STOPPED);
    private final PublishSubject<Long> time = PublishSubject.create();

    // Milliseconds counted before the current run, and when the current run began.
    private long elapsed;
    private long runStart;
    private Disposable ticker;

    public Observable<TimerState> getStateObservable() {
        return state;
    }

    public Observable<Long> getTimeObservable() {
        return time;
    }

    public void startTime() {
        if (state.getValue() == TimerState.RUNNING) {
            return;
        }
        runStart = now();
        ticker = Observable.interval(1000 - elapsed % 1000, 1000, TimeUnit.MILLISECONDS, scheduler)
                .subscribe(tick -> time.onNext(elapsed + now() - runStart));
        state.onNext(TimerState.RUNNING);
    }

    public void pauseTime() {
        if (state.getValue() != TimerState.RUNNING) {
            return;
        }
        stopTicker();
        elapsed += now() - runStart;
        state.onNext(TimerState.PAUSED);
    }

    public void resumeTime() {
        if (state.getValue() == TimerState.PAUSED) {
            startTime();
        }
    }

    public void resetTime() {
        stopTicker();
        elapsed = 0;
        state.onNext(TimerState.STOPPED);
    }

    public void dispose() {
        stopTicker();
        state.onComplete();
        time.onComplete();
    }

    private void stopTicker() {
        if (ticker != null) {
            ticker.dispose();
        }
    }

    private long now() {
        return scheduler.now(TimeUnit.MILLISECONDS);
    }
}
