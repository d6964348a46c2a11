/*
 * Turns each custom-device operation into an RPC call through the shared command factory, always
 * addressed to "IRpcCustomDevices" with the method name and a small params object. Calls come in
 * three shapes: createCommand returns a Completable for subscription settings with no reply body,
 * createQuery returns a Single for list fetches that must yield a value, and
 * createCommandWithResult returns a Maybe where an empty reply simply completes. Each query or
 * result call passes a lambda that, given the emitter and the command id, builds a
 * ResponseConsumer bound to that id, a target Type and the shared Moshi instance. That consumer
 * decodes the reply and hands it to handle, which routes it to the emitter. The class keeps no
 * state besides the factory.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceDefinitionList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * The factory is the only dependency, so every call made here shares its transport and command-id
 * numbering.
 */
class IRpcCustomDevicesImpl(private val pyngCommandFactory:PyngCommandFactory):IRpcCustomDevices {

    /**
     * Minimum time and the device id list travel together in one params object; the Completable
     * only reports completion or failure, and no reply body is decoded.
     */
    override fun requestDeviceStateChangedEvents(minimumTime: Int, deviceIdList: IntArray): Completable {
        val params = DeviceStateChangedParams(minimumTime, deviceIdList)
        return pyngCommandFactory.createCommand("IRpcCustomDevices","RequestDeviceStateChangedEvents",params)

    }

    /**
     * The revstamp is passed through unchanged in its params object, and the resulting Single must
     * end with exactly one value or one error.
     */
    override fun getAllDeviceDefinitions(deviceDefinitionListRevstamp: Long): Single<RpcDeviceDefinitionList> {

        val params = DeviceDefinitionListRevstampParams(deviceDefinitionListRevstamp)
        // RpcDeviceDefinitionList is not generic, so its plain Class is enough for the consumer to
        // know what Moshi should decode the reply into.
        val type: Type = RpcDeviceDefinitionList::class.java
        return pyngCommandFactory.createQuery(
                    "IRpcCustomDevices",
                    "GetAllDeviceDefinitions",
                    params
                    ,{ emitter: SingleEmitter<RpcDeviceDefinitionList>, commandId: Int ->
                        // Emits the parsed response, or the RPC error carried by it
                        object : ResponseConsumer<RpcDeviceDefinitionList>(commandId, type, MoshiProvider.get()) {
                            override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcDeviceDefinitionList?) {
                                if (rpcResponse.hasError()) {
                                    // tryOnError is used because the subscriber may already have
                                    // disposed; in that case the error is dropped instead of going
                                    // to the RxJava global error handler. The error JSON is turned
                                    // into a string to form the exception message.
                                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                                } else {
                                    // A Single cannot emit null, so a reply that decodes to
                                    // nothing throws NullPointerException out of handle instead of
                                    // reaching onSuccess.
                                    emitter.onSuccess(response ?: throw NullPointerException())
                                }
                            }
                        }
                    }
        )
    }

    /**
     * Follows the same steps as the definitions fetch, but sends the device-list revstamp and
     * decodes into RpcDeviceList.
     */
    override fun getAllDevices(deviceListRevstamp: Long): Single<RpcDeviceList> {
        val params = DeviceListRevstampParams(deviceListRevstamp)
        val type: Type = RpcDeviceList::class.java
        return pyngCommandFactory.createQuery(
                    "IRpcCustomDevices",
                    "GetAllDevices",
                    params
                    ,{ emitter: SingleEmitter<RpcDeviceList>, commandId: Int ->
                        object : ResponseConsumer<RpcDeviceList>(commandId, type, MoshiProvider.get()) {
                            override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcDeviceList?) {
                                if (rpcResponse.hasError()) {
                                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                                } else {
                                    emitter.onSuccess(response ?: throw NullPointerException())
                                }
                            }
                        }
                    }
        )
    }

    /**
     * Again the same Single pattern, here with the state revstamp and RpcDeviceStateList as the
     * decode target.
     */
    override fun getAllDeviceStates(deviceStateRevstamp: Long): Single<RpcDeviceStateList> {
        val params = DeviceStateRevstampParams(deviceStateRevstamp)
        val type: Type = RpcDeviceStateList::class.java
        return pyngCommandFactory.createQuery(
                "IRpcCustomDevices",
                "GetAllDeviceStates",
                params
                ,{ emitter: SingleEmitter<RpcDeviceStateList>, commandId: Int ->
                    object : ResponseConsumer<RpcDeviceStateList>(commandId, type, MoshiProvider.get()) {
                        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcDeviceStateList?) {
                            if (rpcResponse.hasError()) {
                                emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                            } else {
                                emitter.onSuccess(response ?: throw NullPointerException())
                            }
                        }
                    }
                }
        )
    }

    /**
     * Unlike requestDeviceStateChangedEvents there is no id list, so only the minimum time is sent
     * and no particular devices are named.
     */
    override fun requestAllDeviceStateChangedEvents(minimumTime: Int): Completable {
        val params = DeviceMinimumTimeParams(minimumTime)
        return  pyngCommandFactory.createCommand("IRpcCustomDevices", "RequestAllDeviceStateChangedEvents",params
        )

    }

    /**
     * Reuses the same minimum-time params type as the request-all call, but asks only for the
     * interval to change.
     */
    override fun setDeviceStateChangedMinimumTime(minimumTime: Int): Completable {
        val params = DeviceMinimumTimeParams(minimumTime)
        return pyngCommandFactory.createCommand(
                    "IRpcCustomDevices",
                    "SetDeviceStateChangedMinimumTime",
                    params
        )
    }

    /**
     * The only call here made without a params object, because the stop request carries no
     * arguments.
     */
    override fun stopAllDeviceStateChangedEvents(): Completable {

        return pyngCommandFactory.createCommand(
                    "IRpcCustomDevices",
                    "StopAllDeviceStateChangedEvents"
        )

    }

    /**
     * Returns a Maybe because a successful command may come back with no result body; the
     * parameter strings go into the params object in the order given.
     */
    override fun doCommand(deviceId: Int, command: String, parameters: List<String>): Maybe<RpcDeviceOperationResult> {
        val params = DoCommandParams(deviceId, command, parameters)
        val type: Type = RpcDeviceOperationResult::class.java
        return pyngCommandFactory.createCommandWithResult(
                    "IRpcCustomDevices",
                    "DoCommand",
                    params
                    ,{ emitter: MaybeEmitter<RpcDeviceOperationResult>, commandId: Int ->
                        object : ResponseConsumer<RpcDeviceOperationResult>(commandId, type, MoshiProvider.get()) {
                            // The three branches map to the three Maybe outcomes: an error reply
                            // fails, a decoded result succeeds, and anything else completes empty.
                            override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcDeviceOperationResult?) {
                                if (rpcResponse.hasError()) {
                                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                                } else if (response != null) {
                                    emitter.onSuccess(response)
                                } else {
                                    // For example, a reply with no error and no decodable body
                                    // ends here, so the subscriber sees completion with neither a
                                    // value nor an error.
                                    emitter.onComplete()
                                }
                            }
                        }
                    }
        )
    }

    override fun doCommandWithPressRelease(deviceId: Int, command: String, parameters: List<String>, triggerType: RpcCommandTriggerType): Maybe<RpcDeviceOperationResult> {
        return Maybe.empty()
    }

    /**
     * Property id and value are both sent as strings inside one params object, so any conversion
     * to the device's own type is left to the receiving side.
     */
    override fun setValue(deviceId: Int, propertyId: String, value: String): Maybe<RpcDeviceOperationResult> {
        val params = SetValuesParams(deviceId, propertyId, value)
        val type: Type = RpcDeviceOperationResult::class.java
        return pyngCommandFactory.createCommandWithResult(
                    "IRpcCustomDevices",
                    "SetValue",
                    params
                    ,{ emitter: MaybeEmitter<RpcDeviceOperationResult>, commandId: Int ->
                        object : ResponseConsumer<RpcDeviceOperationResult>(commandId, type, MoshiProvider.get()) {
                            // Handles the reply the same way as doCommand: an error reply fails
                            // the Maybe, a decoded result succeeds, and an empty body completes.
                            override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcDeviceOperationResult?) {
                                if (rpcResponse.hasError()) {
                                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                                } else if (response != null) {
                                    emitter.onSuccess(response)
                                } else {
                                    emitter.onComplete()
                                }
                            }
                        }
                    }
        )
    }
}
