/*
 * Each create method defers all work until subscription. It then takes a new id, registers a
 * response consumer under that id in the shared ResponseDispatcher, formats the command with the
 * same id and hands it to the scheduler. If the scheduler refuses the command, the consumer is
 * unregistered. A query then fails, while the other two command types complete.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.crestronwrapper.command.PyngCommand
import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsScheduler
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

class PyngCommandFactoryImpl(private val responseDispatcher: ResponseDispatcher,
                             private val commandIdGenerator: CommandIdGenerator,
                             private val commandFormatter: RpcCommandFormatter,
                             private val pyngCommandsScheduler: PyngCommandsScheduler,
                             private val moshi: Moshi) : PyngCommandFactory {

    override fun <T> createQuery(instanceName: String,
                                 methodName: String,
                                 params: Any?,
                                 responseConsumerFactory: (SingleEmitter<T>, Int) -> ResponseConsumer<T>,
                                 commandTimeout: Long
    ): Single<T> {
        // Single.create runs this block once per subscriber, so nothing is sent before
        // subscription and each subscription sends a new command with a new id.
        return Single.create { emitter ->
            val commandId = commandIdGenerator.nextId()
            // Registering before enqueueing means a response that arrives immediately after
            // sending already finds its consumer.
            responseDispatcher.register(responseConsumerFactory(emitter, commandId))
            // The id is embedded in the formatted command, so the response's id matches the key
            // the consumer was registered under.
            val command = commandFormatter.format(instanceName, methodName, commandId, params)
            val isCommandQueued = pyngCommandsScheduler.enqueueCommand(PyngCommand(commandId, command, PyngCommand.Type.QUERY, commandTimeout))
            if (!isCommandQueued) {
                // Removes the consumer so no entry for an unsent command stays in the dispatcher
                // map.
                responseDispatcher.unregister(commandId)
                emitter.onError(IllegalStateException("Query $commandId was not queued"))
            }
        }
    }

    override fun createCommand(instanceName: String,
                               methodName: String,
                               params: Any?,
                               commandTimeout: Long
    ): Completable {
        return Completable.create { emitter ->
            val commandId = commandIdGenerator.nextId()
            // CompletableResponseConsumer completes on success or on its tolerated error code, and
            // fails otherwise.
            responseDispatcher.register(CompletableResponseConsumer(emitter, commandId, moshi))
            val command = commandFormatter.format(instanceName, methodName, commandId, params)
            val isCommandQueued = pyngCommandsScheduler.enqueueCommand(PyngCommand(commandId, command, PyngCommand.Type.COMMAND, commandTimeout))
            if (!isCommandQueued) {
                responseDispatcher.unregister(commandId)
                // A command that was not queued completes, so subscribers see the same signal as a
                // successful command.
                emitter.onComplete()
            }
        }
    }

    /**
     * The caller supplies the whole PyngCommand, including its id, and no response consumer is
     * registered here.
     */
    override fun createSendVoiceDataCommand(pyngCommand: PyngCommand): Boolean {
        return pyngCommandsScheduler.enqueueCommand(pyngCommand)
    }

    override fun <T> createCommandWithResult(instanceName: String,
                                             methodName: String,
                                             params: Any?,
                                             resultConsumerFactory: (MaybeEmitter<T>, Int) -> ResponseConsumer<T>,
                                             commandTimeout: Long
    ): Maybe<T> {
        return Maybe.create { emitter ->
            val commandId = commandIdGenerator.nextId()
            responseDispatcher.register(resultConsumerFactory(emitter, commandId))
            val command = commandFormatter.format(instanceName, methodName, commandId, params)
            // Sent with type COMMAND, the same as createCommand, not QUERY.
            val isCommandQueued = pyngCommandsScheduler.enqueueCommand(PyngCommand(commandId, command, PyngCommand.Type.COMMAND, commandTimeout))
            if (!isCommandQueued) {
                responseDispatcher.unregister(commandId)
                // Subscribers get an empty completion instead of an error when the command was not
                // queued.
                emitter.onComplete()
            }
        }
    }
}
