/*
 * Implements the security-system RPC interface. Most calls are handed unchanged to an
 * IRpcSecuritySystemsImplOne instance. Two calls, the list query and the area command, are built
 * here through PyngCommandFactory on the "IRpcSecuritySystem" interface. For each of those two,
 * the factory gets the method name, a params object and a lambda that makes a ResponseConsumer for
 * a given command id. That consumer decodes the reply with the shared Moshi instance and settles
 * the Rx emitter with the value or with an RpcException.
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

/**
 * Holds no state beyond its two collaborators. The delegate must serve every forwarded method,
 * since none of them has another path here.
 */
class IRpcSecuritySystemsImplTwo(
    private val iRpcSecuritySystemsImplOne: IRpcSecuritySystemsImplOne,
    private val pyngCommandFactory: PyngCommandFactory
) : IRpcSecuritySystems {

    /**
     * No argument is checked or changed in the forwarding methods, so the delegate's results and
     * errors reach the caller as they are.
     */
    override fun getAllSecuritySystemStates(securitySystemStateRevstamp: Long): Single<RpcSecuritySystemStateList> {
        return iRpcSecuritySystemsImplOne.getAllSecuritySystemStates(securitySystemStateRevstamp)
    }

    override fun keypadNumericButtonPress(
        securitySystemId: Int,
        numericButton: RpcKeypadNumericButton
    ): Completable {
        return iRpcSecuritySystemsImplOne.keypadNumericButtonPress(securitySystemId, numericButton)
    }

    override fun keypadFunctionButtonPress(
        securitySystemId: Int,
        functionType: RpcSecuritySystemKeypadFunctionType,
        functionButtonId: Int
    ): Completable {
        return iRpcSecuritySystemsImplOne.keypadFunctionButtonPress(securitySystemId, functionType, functionButtonId)
    }

    override fun requestAllSecuritySystemStateChangedEvents(minimumTime: Int): Completable {
        return iRpcSecuritySystemsImplOne.requestAllSecuritySystemStateChangedEvents(minimumTime)
    }

    override fun requestSecuritySystemStateChangedEvents(
        minimumTime: Int,
        securitySystemIdList: IntArray
    ): Completable {
        return iRpcSecuritySystemsImplOne.requestSecuritySystemStateChangedEvents(minimumTime, securitySystemIdList)
    }

    override fun stopAllSecuritySystemStateChangedEvents(): Completable {
        return iRpcSecuritySystemsImplOne.stopAllSecuritySystemStateChangedEvents()
    }

    override fun setSecuritySystemStateChangedMinimumTime(minimumTime: Int): Completable {
        return iRpcSecuritySystemsImplOne.setSecuritySystemStateChangedMinimumTime(minimumTime)
    }

    override fun setSecuritySystemListChangedMinimumTime(minimumTime: Int): Completable {
        return iRpcSecuritySystemsImplOne.setSecuritySystemListChangedMinimumTime(minimumTime)
    }

    /**
     * Unlike the forwarded methods, this issues GetAllSecuritySystemsV2 itself. The revstamp
     * travels inside GetAllSecuritySystemsParams, and the Single succeeds once with the decoded
     * list.
     */
    override fun getAllSecuritySystems(securitySystemListRevstamp: Long): Single<RpcSecuritySystemList> {
        return pyngCommandFactory.createQuery<RpcSecuritySystemList>(
            "IRpcSecuritySystem",
            "GetAllSecuritySystemsV2",
            GetAllSecuritySystemsParams(securitySystemListRevstamp),
            { emitter, commandId ->
                object : ResponseConsumer<RpcSecuritySystemList>(commandId, RpcSecuritySystemList::class.java, MoshiProvider.get()) {
                    // Receives the raw RPC envelope and the body decoded to RpcSecuritySystemList,
                    // which may be null.
                    override fun handle(
                        rpcResponse: RpcPyngResponse.RpcResponse,
                        response: RpcSecuritySystemList?
                    ) {
                        // An error in the envelope takes priority over any body, and its JSON text
                        // becomes the RpcException message. tryOnError lets a disposed emitter
                        // drop the error rather than report it as undeliverable.
                        if (rpcResponse.hasError()) {
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            // A reply without an error must carry a body. If the body is null,
                            // handle throws NullPointerException to its caller instead of settling
                            // the emitter.
                            emitter.onSuccess(
                                response
                                    ?: throw NullPointerException()
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * The passcode and the ids go into the request params exactly as given.
     */
    override fun executeSecuritySystemAreaCommand(
        securitySystemId: Int,
        areaId: Int,
        commandId: Int,
        passcode: String
    ): Maybe<RpcSecuritySystemOperationResult> {
        // The lambda's id is named responseCommandId so it does not shadow commandId, the area
        // command number sent in the params. handle never calls onComplete, so each reply ends the
        // Maybe with a value or an error.
        return pyngCommandFactory.createCommandWithResult(
            "IRpcSecuritySystem",
            "ExecuteSecuritySystemAreaCommand",
            ExecuteSecurityAreaCommand(securitySystemId, areaId, commandId, passcode),
            { emitter, responseCommandId ->
                object : ResponseConsumer<RpcSecuritySystemOperationResult>(responseCommandId, RpcSecuritySystemOperationResult::class.java, MoshiProvider.get()) {
                    override fun handle(
                        rpcResponse: RpcPyngResponse.RpcResponse,
                        response: RpcSecuritySystemOperationResult?
                    ) {
                        // Follows the same rule as getAllSecuritySystems: error JSON becomes an
                        // RpcException, and otherwise a non-null operation result is required.
                        if (rpcResponse.hasError()) {
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            emitter.onSuccess(
                                response
                                    ?: throw NullPointerException()
                            )
                        }
                    }
                }
            }
        )
    }
}
