/*
 * Maps each security-system operation onto a call to a method of the remote "IRpcSecuritySystem"
 * object, made through the injected PyngCommandFactory, the only state the class holds. The two
 * queries return a Single: the factory gets a lambda that, for the emitter and command id it
 * supplies, builds a ResponseConsumer that decodes the reply with the shared Moshi instance into a
 * list type and completes the Single. The other calls return the factory's Completable, each
 * packing its arguments into SecuritySystemParams by name. The area command never reaches the
 * factory.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcKeypadNumericButton
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypadFunctionType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.operation.RpcSecuritySystemOperationResult

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Implementation of [IRpcSecuritySystems] that sends commands and queries to the
 * remote "IRpcSecuritySystem" object through the [PyngCommandFactory].
 */
class IRpcSecuritySystemsImplOne(private val pyngCommandFactory: PyngCommandFactory) : IRpcSecuritySystems {


    override fun getAllSecuritySystems(securitySystemListRevstamp: Long): Single<RpcSecuritySystemList> {
        // Only the list revstamp is set by name in SecuritySystemParams; every other field keeps
        // whatever default that class declares.
        return pyngCommandFactory.createQuery("IRpcSecuritySystem", "GetAllSecuritySystems",
                SecuritySystemParams(securitySystemListRevstamp = securitySystemListRevstamp),
                { emitter: SingleEmitter<RpcSecuritySystemList>, commandId: Int ->
                    object : ResponseConsumer<RpcSecuritySystemList>(commandId, RpcSecuritySystemList::class.java, MoshiProvider.get()) {
                        // A reply without an error must carry a decoded body, because the non-null
                        // assertion below throws a NullPointerException when it is missing.
                        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcSecuritySystemList?) {
                            // Errors from the remote side fail the query, otherwise the parsed response is emitted
                            if (rpcResponse.hasError()) {
                                // tryOnError drops an error that arrives after the subscriber has
                                // disposed, instead of passing it to the global RxJava error
                                // handler.
                                emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                            } else {
                                emitter.onSuccess(response!!)
                            }
                        }
                    }
                })
    }

    /**
     * This follows the same pattern as getAllSecuritySystems; only the remote method name, the
     * revstamp field and the decoding class differ.
     */
    override fun getAllSecuritySystemStates(securitySystemStateRevstamp: Long): Single<RpcSecuritySystemStateList> {
        return pyngCommandFactory.createQuery("IRpcSecuritySystem", "GetAllSecuritySystemStates",
                SecuritySystemParams(securitySystemStateRevstamp = securitySystemStateRevstamp),
                { emitter: SingleEmitter<RpcSecuritySystemStateList>, commandId: Int ->
                    object : ResponseConsumer<RpcSecuritySystemStateList>(commandId, RpcSecuritySystemStateList::class.java, MoshiProvider.get()) {
                        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcSecuritySystemStateList?) {
                            // Errors from the remote side fail the query, otherwise the parsed response is emitted
                            if (rpcResponse.hasError()) {
                                emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                            } else {
                                emitter.onSuccess(response!!)
                            }
                        }
                    }
                })
    }

    /**
     * The system id and the numeric button travel together in one params object to the remote
     * "KeypadNumericButtonPress" call.
     */
    override fun keypadNumericButtonPress(
        securitySystemId: Int,
        numericButton: RpcKeypadNumericButton
    ): Completable {
        return pyngCommandFactory.createCommand("IRpcSecuritySystem", "KeypadNumericButtonPress",
                SecuritySystemParams(securitySystemId = securitySystemId,
                rpcKeypadNumericButton = numericButton))
    }

    /**
     * The function type and button id together pick the function key, and all three arguments go
     * in one params object.
     */
    override fun keypadFunctionButtonPress(
        securitySystemId: Int,
        functionType: RpcSecuritySystemKeypadFunctionType,
        functionButtonId: Int
    ): Completable {
        return pyngCommandFactory.createCommand("IRpcSecuritySystem", "KeypadFunctionButtonPress",
                SecuritySystemParams(securitySystemId = securitySystemId,
                functionType = functionType,
                functionButtonId = functionButtonId))
    }

    /**
     * This setter and the one below differ only in the remote method name, and each sends just
     * minimumTime.
     */
    override fun setSecuritySystemStateChangedMinimumTime(minimumTime: Int): Completable {
        return pyngCommandFactory.createCommand("IRpcSecuritySystem", "SetSecuritySystemStateChangedMinimumTime",
                SecuritySystemParams(minimumTime = minimumTime))
    }

    override fun setSecuritySystemListChangedMinimumTime(minimumTime: Int): Completable {
        return pyngCommandFactory.createCommand("IRpcSecuritySystem", "SetSecuritySystemListChangedMinimumTime",
                SecuritySystemParams(minimumTime = minimumTime))
    }

    /**
     * This asks for state-changed events for every system, while
     * requestSecuritySystemStateChangedEvents below limits them to the ids in its list.
     */
    override fun requestAllSecuritySystemStateChangedEvents(minimumTime: Int): Completable {
        return pyngCommandFactory.createCommand("IRpcSecuritySystem", "RequestAllSecuritySystemStateChangedEvents",
                SecuritySystemParams(minimumTime = minimumTime))
    }

    /**
     * The IntArray goes into the params as given, with no check here for empty or duplicate ids.
     */
    override fun requestSecuritySystemStateChangedEvents(minimumTime: Int, securitySystemIdList: IntArray): Completable {
        return pyngCommandFactory.createCommand("IRpcSecuritySystem", "RequestSecuritySystemStateChangedEvents",
                SecuritySystemParams(minimumTime = minimumTime,
                securitySystemIdList = securitySystemIdList))
    }

    /**
     * Unlike every other command here, this one passes no params object and so uses the factory's
     * overload without one.
     */
    override fun stopAllSecuritySystemStateChangedEvents(): Completable {
        return pyngCommandFactory.createCommand("IRpcSecuritySystem", "StopAllSecuritySystemStateChangedEvents")
    }

    // Not sent to the remote object; the returned Maybe never completes
    override fun executeSecuritySystemAreaCommand(
        securitySystemId: Int,
        areaId: Int,
        commandId: Int,
        passcode: String
    ): Maybe<RpcSecuritySystemOperationResult> {
        return Maybe.never()
    }
}
