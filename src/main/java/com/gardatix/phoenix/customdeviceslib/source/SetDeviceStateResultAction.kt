/*
 * Turns one device operation result into an Action. The Action returns quietly on SUCCESS and
 * throws otherwise.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceOperationResultCode
import com.gardatix.phoenix.customdeviceslib.exceptions.CustomDeviceOperationException

import io.reactivex.functions.Action

class SetDeviceStateResultAction(
    private val rpcDeviceOperationResult: RpcDeviceOperationResult
) : Action {
    override fun run() {
        // Every result code other than SUCCESS counts as failure.
        if (rpcDeviceOperationResult.resultCode != RpcDeviceOperationResultCode.SUCCESS) {
            // The message names the device id and result code, and userMessage is passed as a
            // separate argument.
            throw CustomDeviceOperationException(
                "Custom device operation failed for ${rpcDeviceOperationResult.deviceId} with ${rpcDeviceOperationResult.resultCode}",
                rpcDeviceOperationResult.userMessage
            )
        }
    }
}
