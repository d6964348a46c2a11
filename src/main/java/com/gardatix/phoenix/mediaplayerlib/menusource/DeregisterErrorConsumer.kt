/*
 * Error callback that logs each throwable it receives as a warning through Timber and does not
 * rethrow it.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import io.reactivex.functions.Consumer

import timber.log.Timber

class DeregisterErrorConsumer<T> : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.w(throwable)
    }
}
