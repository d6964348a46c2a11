/*
 * Exposes the remote IRpcMedia interface as RxJava Single and Completable values by passing the
 * interface name, a method name and an optional parameter object to PyngCommandFactory. The two
 * query methods also give the factory a ResponseConsumer tied to the command id, which decodes the
 * reply with Moshi and settles the Single. The Set…ChangedMinimumTime commands and the stop
 * request send their parameters and use the factory's Completable as is.
 * setStateChangedEventsMinimumTime makes no remote call: it stores a value that
 * requestAllStateChangedEvents later sends in place of its own argument.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystem
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystemState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaAccountAuthenticationResult

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

import timber.log.Timber

class IRpcMediaImpl(
        private val pyngCommandFactory: PyngCommandFactory
) : IRpcMedia {
    /**
     * Written only when the Completable from setStateChangedEventsMinimumTime is subscribed. A
     * value above zero replaces the argument of requestAllStateChangedEvents; zero, the initial
     * value, or any negative value leaves the argument in effect.
     */
    var stateChangedEventsMinimumTime: Int = 0

    override fun getSubsystem(revstamp: Long): Single<RpcMediaSubsystem> {
        // The factory calls this lambda with the emitter and the command id, so the consumer built
        // here matches the reply to this request and decodes its body as RpcMediaSubsystem.
        return pyngCommandFactory.createQuery("IRpcMedia", "GetSubsystem", GetSubsystemParams(revstamp), { emitter: SingleEmitter<RpcMediaSubsystem>, commandId: Int ->
            object : ResponseConsumer<RpcMediaSubsystem>(commandId, RpcMediaSubsystem::class.java, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcMediaSubsystem?) {
                    // The error check comes first, so an error reply fails the Single even if a
                    // body was decoded. When the reply has neither an error nor a body, handle
                    // throws NullPointerException and does not call the emitter.
                    when {
                        // tryOnError returns false instead of passing the error to RxJavaPlugins
                        // when the subscriber has already disposed.
                        rpcResponse.hasError() -> emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
                        response != null -> emitter.onSuccess(response)
                        else -> throw NullPointerException()
                    }
                }
            }
        })
    }

    override fun getSubsystemState(revstamp: Long): Single<RpcMediaSubsystemState> {
        // Works the same way as getSubsystem, but the body is decoded as RpcMediaSubsystemState.
        return pyngCommandFactory.createQuery("IRpcMedia", "GetSubsystemState", GetSubsystemStateParams(revstamp), { emitter: SingleEmitter<RpcMediaSubsystemState>, commandId: Int ->
            object : ResponseConsumer<RpcMediaSubsystemState>(commandId, RpcMediaSubsystemState::class.java, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcMediaSubsystemState?) {
                    when {
                        rpcResponse.hasError() -> emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
                        response != null -> emitter.onSuccess(response)
                        else -> throw NullPointerException()
                    }
                }
            }
        })
    }

    override fun setSubsystemListsChangedMinimumTime(minimumTime: Int): Completable {
        // A plain command, so the factory is given no consumer and no reply body is decoded.
        return pyngCommandFactory.createCommand("IRpcMedia", "SetSubsystemListsChangedMinimumTime", SetSubsystemListsChangedMinimumTimeParams(minimumTime))
    }

    override fun setSubsystemStateChangedMinimumTime(minimumTime: Int): Completable {
        return pyngCommandFactory.createCommand("IRpcMedia", "SetSubsystemStateChangedMinimumTime", SetSubsystemStateChangedMinimumTimeParams(minimumTime))
    }

    override fun setStateChangedEventsMinimumTime(minimumTime: Int): Completable {
        // The log line and the store run on each subscription, not when this method is called.
        // Subscribe to this Completable before calling requestAllStateChangedEvents if its value
        // should apply.
        return Completable.fromAction {
            Timber.i("setStateChangedEventsMinimumTime minTime=$minimumTime")
            stateChangedEventsMinimumTime = minimumTime
        }
    }

    override fun requestAllStateChangedEvents(minimumTime: Int): Completable {
        // A stored positive minimum time takes precedence over the requested one
        var localMinimumTime = minimumTime
        // The field is read when this method is called, not when the returned Completable is
        // subscribed. For example, a field of 500 and an argument of 100 sends 500, while a field
        // of 0 and an argument of 100 sends 100.
        if (stateChangedEventsMinimumTime > 0) {
            localMinimumTime = stateChangedEventsMinimumTime
        }
        Timber.i("requestAllStateChangedEvents minTime=$localMinimumTime")
        return pyngCommandFactory.createCommand("IRpcMedia", "RequestAllStateChangedEvents", RequestAllStateChangedEvents(localMinimumTime))
    }

    override fun stopAllStateChangedEvents(): Completable {
        // Uses the factory overload with no parameter object.
        return pyngCommandFactory.createCommand("IRpcMedia", "StopAllStateChangedEvents")
    }

    override fun beginAccountLogin(mediaServiceProviderId: String, username: String, password: String?): Single<RpcMediaAccountAuthenticationResult> {
        return Single.just(RpcMediaAccountAuthenticationResult.EMPTY)
    }

    override fun beginAccountAuthentication(mediaServiceProviderId: String): Single<RpcMediaAccountAuthenticationResult> {
        return Single.just(RpcMediaAccountAuthenticationResult.EMPTY)
    }

    override fun renameAccount(mediaServiceProviderId: String, username: String, newDisplayName: String): Completable {
        return Completable.complete()
    }

    override fun removeAccount(mediaServiceProviderId: String, username: String): Completable {
        return Completable.complete()
    }

    override fun updateAccountAuthentication(mediaServiceProviderId: String, currentUsername: String): Single<RpcMediaAccountAuthenticationResult> {
        return Single.just(RpcMediaAccountAuthenticationResult.EMPTY)
    }

    override fun updateAccountLogin(mediaServiceProviderId: String, currentUsername: String?, username: String, password: String?): Single<RpcMediaAccountAuthenticationResult> {
        return Single.just(RpcMediaAccountAuthenticationResult.EMPTY)
    }

    override fun beginAccountCreation(mediaServiceProviderId: String, displayName: String): Single<RpcMediaAccountAuthenticationResult> {
        return Single.just(RpcMediaAccountAuthenticationResult.EMPTY)
    }
}
