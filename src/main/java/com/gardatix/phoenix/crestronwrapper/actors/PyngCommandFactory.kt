/*
 * Contract for turning RPC calls on a named instance into Rx types. Queries that must return a
 * result become a Single. Commands with an optional result become a Maybe. Commands with no result
 * become a Completable. Each consumer factory receives the emitter and the command id, so the
 * consumer can be keyed by the same id as the outgoing command. createSendVoiceDataCommand
 * enqueues a prebuilt command and reports whether it was queued.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.crestronwrapper.command.PyngCommand
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

/** 20 seconds */
const val DEFAULT_PYNG_COMMAND_TIMEOUT = 20000L

interface PyngCommandFactory {

    fun <T> createQuery(instanceName: String,
                        methodName: String,
                        params: Any? = null,
                        responseConsumerFactory: (SingleEmitter<T>, Int) -> ResponseConsumer<T>,
                        commandTimeout: Long = DEFAULT_PYNG_COMMAND_TIMEOUT
    ): Single<T>

    fun <T> createCommandWithResult(instanceName: String,
                                    methodName: String,
                                    params: Any? = null,
                                    resultConsumerFactory: (MaybeEmitter<T>, Int) -> ResponseConsumer<T>,
                                    commandTimeout: Long = DEFAULT_PYNG_COMMAND_TIMEOUT
    ): Maybe<T>

    fun createCommand(instanceName: String,
                      methodName: String,
                      params: Any? = null,
                      commandTimeout: Long = DEFAULT_PYNG_COMMAND_TIMEOUT
    ): Completable

    fun createSendVoiceDataCommand(pyngCommand : PyngCommand): Boolean
}
