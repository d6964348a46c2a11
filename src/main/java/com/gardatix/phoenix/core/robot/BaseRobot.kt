package com.gardatix.phoenix.core.robot

import io.reactivex.disposables.CompositeDisposable

/**
 * Runs while at least one owner key has booted it: the first bootUp runs onBootUp, a repeated
 * bootUp for a key already booted does nothing, and once the last key has called
 * initiateSelfDestruction, onDestroy runs and every subscription in compositeDisposable is
 * disposed, so a later bootUp starts afresh.
 */
abstract class BaseRobot : Robot {

    protected val compositeDisposable = CompositeDisposable()

    private val ownerKeys = mutableSetOf<Int>()

    @Synchronized
    override fun bootUp(key: Int) {
        if (ownerKeys.add(key) && ownerKeys.size == 1) {
            onBootUp()
        }
    }

    @Synchronized
    override fun initiateSelfDestruction(key: Int) {
        if (ownerKeys.remove(key) && ownerKeys.isEmpty()) {
            onDestroy()
            compositeDisposable.clear()
        }
    }

    protected abstract fun onBootUp()

    protected open fun onDestroy() {}
}
