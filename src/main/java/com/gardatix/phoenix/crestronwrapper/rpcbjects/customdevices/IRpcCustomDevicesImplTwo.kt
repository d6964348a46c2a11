/*
 * Implements IRpcCustomDevices by forwarding every method except one, unchanged, to the wrapped
 * IRpcCustomDevicesImpl and returning its Single, Completable or Maybe as is. Only
 * doCommandWithPressRelease is built here. It packs its arguments into one params object and asks
 * PyngCommandFactory for a command. It also supplies a lambda that builds a ResponseConsumer for
 * the emitter and command id it is given.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceDefinitionList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Both collaborators come from the caller: iRpcCustomDevicesImpl serves every delegated method,
 * and pyngCommandFactory is used only by doCommandWithPressRelease.
 */
internal class IRpcCustomDevicesImplTwo(private val iRpcCustomDevicesImpl: IRpcCustomDevicesImpl,
                                        private val pyngCommandFactory: PyngCommandFactory) : IRpcCustomDevices {
    override fun getAllDeviceDefinitions(deviceDefinitionListRevstamp: Long):
        Single<RpcDeviceDefinitionList> =
        iRpcCustomDevicesImpl.getAllDeviceDefinitions(deviceDefinitionListRevstamp)

    override fun getAllDevices(deviceListRevstamp: Long): Single<RpcDeviceList> =
        iRpcCustomDevicesImpl.getAllDevices(deviceListRevstamp)

    override fun requestAllDeviceStateChangedEvents(minimumTime: Int): Completable =
        iRpcCustomDevicesImpl.requestAllDeviceStateChangedEvents(minimumTime)

    override fun requestDeviceStateChangedEvents(minimumTime: Int, deviceIdList: IntArray): Completable =
        iRpcCustomDevicesImpl.requestDeviceStateChangedEvents(minimumTime, deviceIdList)

    override fun setDeviceStateChangedMinimumTime(minimumTime: Int): Completable =
        iRpcCustomDevicesImpl.setDeviceStateChangedMinimumTime(minimumTime)

    override fun stopAllDeviceStateChangedEvents(): Completable =
        iRpcCustomDevicesImpl.stopAllDeviceStateChangedEvents()

    override fun doCommand(deviceId: Int, command: String, parameters: List<String>):
        Maybe<RpcDeviceOperationResult> =
        iRpcCustomDevicesImpl.doCommand(deviceId, command, parameters)

    override fun getAllDeviceStates(deviceStateRevstamp: Long): Single<RpcDeviceStateList> =
        iRpcCustomDevicesImpl.getAllDeviceStates(deviceStateRevstamp)

    override fun setValue(deviceId: Int, propertyId: String, value: String): Maybe<RpcDeviceOperationResult> =
        iRpcCustomDevicesImpl.setValue(deviceId, propertyId, value)

    override fun doCommandWithPressRelease(
        deviceId: Int,
        command: String,
        parameters: List<String>,
        triggerType: RpcCommandTriggerType
    ):
        Maybe<RpcDeviceOperationResult> {
        // Unlike the delegating methods, the trigger type travels with the device id, command and
        // parameters in a single params object handed to the factory.
        val params = DoCommandWithPressReleaseParams(deviceId, command, parameters, triggerType)
        // The two strings name the remote interface and method. The lambda is called with an
        // emitter and a command id and must return the consumer that handles that command's reply.
        return pyngCommandFactory.createCommandWithResult(
            "IRpcCustomDevices",
            "DoCommandWithPressRelease",
            params,
            { emitter, commandId ->
                object : ResponseConsumer<RpcDeviceOperationResult>(commandId, RpcDeviceOperationResult::class.java, MoshiProvider.get()) {
                    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcDeviceOperationResult?) {
                        // An error in the response takes precedence over any decoded result, and
                        // the error JSON becomes the RpcException message.
                        if (rpcResponse.hasError()) {
                            // tryOnError drops an error that arrives after the subscriber has
                            // disposed, instead of sending it to RxJava's global error handler.
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            emitter.onSuccess(response!!)
                        }
                    }
                }
            })
    }
}
