/*
 * Declares the token operations the scheduler uses to limit commands in flight.
 */
package com.gardatix.phoenix.crestronwrapper.command.scheduler

import io.reactivex.Flowable

interface PyngCommandsTokenBucket {
    fun consumeToken(): Boolean
    fun refillToken()
    fun resetTokenCount()
    fun forceConsumeToken()
    fun isTokenBucketFull(): Flowable<Boolean>
}
