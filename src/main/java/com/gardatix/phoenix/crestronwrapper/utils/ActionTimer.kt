/*
 * Runs an action once on actionScheduler, delayMillis after the last restart, because each restart
 * disposes the pending timer first. With a 500 ms delay, restarts at 0 and 300 ms fire once, at
 * 800 ms. clear cancels the pending run without scheduling another.
 */
package com.gardatix.phoenix.crestronwrapper.utils

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.concurrent.TimeUnit

class ActionTimer(
        private val action: () -> Unit,
        private val delayMillis: Long,
        private val actionScheduler: Scheduler,
        startImmediately: Boolean = true
) {
    /**
     * Starts already disposed, so the dispose at the top of restart has nothing to cancel the
     * first time.
     */
    private var timerDisposable: Disposable = Disposables.disposed()

    init {
        if (startImmediately)
            restart()
    }

    fun restart() {
        timerDisposable.dispose()
        timerDisposable = Completable
                .timer(delayMillis, TimeUnit.MILLISECONDS, actionScheduler)
                .subscribe { action() }
    }

    fun clear() {
        timerDisposable.dispose()
    }
}
