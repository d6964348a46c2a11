/*
 * Turns an RpcBusy message into a Boolean busy stream that clears itself after a capped delay,
 * while off or missing data yield a single false.
 */
package com.gardatix.phoenix.mediaplayerlib.util

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusy

import io.reactivex.Flowable
import io.reactivex.Scheduler

import java.util.concurrent.TimeUnit

private const val BUSY_TIMEOUT_SECONDS = 30L

fun RpcBusy.busyTimeout(backgroundScheduler: Scheduler): Flowable<Boolean> {
    return data?.let {
        if (it.on) {
            // Emits true at once, then false after timeoutSec capped at 30 s, or 30 s when zero:
            // 10 gives 10 s, 45 gives 30 s.
            Flowable.timer(
                if (it.timeoutSec != 0) minOf(it.timeoutSec.toLong(), BUSY_TIMEOUT_SECONDS) else
                    BUSY_TIMEOUT_SECONDS,
                TimeUnit.SECONDS,
                backgroundScheduler
            ).map {
                false
            }.startWith(true)
        } else {
            Flowable.just(false)
        }
    } ?: Flowable.just(false)

}
