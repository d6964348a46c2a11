/*
 * Adapts the impl result check into a function from operation result to Completable, for setting
 * values.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceOperationResult

import io.reactivex.Completable

class SetValueResultValidator(
    private val impl: CustomDevicesSourceImpl
) : (RpcDeviceOperationResult) -> Completable {
    /**
     * Uses the same impl method as the command validators.
     */
    override fun invoke(result: RpcDeviceOperationResult): Completable =
        impl.validateSetDeviceStateCommandResultSuccess(result)
}
