/*
 * Wraps the impl result check as a function from operation result to Completable, for the
 * press-release command path.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceOperationResult

import io.reactivex.Completable

class DoCommandWithPressReleaseResultValidator(
    private val impl: CustomDevicesSourceImpl
) : (RpcDeviceOperationResult) -> Completable {
    /**
     * Calls the same impl method as DoCommandResultValidator, so both command kinds share one
     * validation.
     */
    override fun invoke(result: RpcDeviceOperationResult): Completable =
        impl.validateSetDeviceStateCommandResultSuccess(result)
}
