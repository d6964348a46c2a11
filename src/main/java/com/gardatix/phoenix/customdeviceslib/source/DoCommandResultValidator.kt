/*
 * Adapts the result check on CustomDevicesSourceImpl into a function that turns one
 * RpcDeviceOperationResult into a Completable.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceOperationResult

import io.reactivex.Completable

class DoCommandResultValidator(
    private val impl: CustomDevicesSourceImpl
) : (RpcDeviceOperationResult) -> Completable {
    /**
     * Delegates entirely, so the success or failure decision lives in impl.
     */
    override fun invoke(result: RpcDeviceOperationResult): Completable =
        impl.validateSetDeviceStateCommandResultSuccess(result)
}
