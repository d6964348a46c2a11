/*
 * Sends a named command, with optional string parameters, for one device through the optimistic
 * custom devices source and returns that source's Completable unchanged.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSource

import io.reactivex.Completable

class SendCustomDeviceCommand(
    private val customDevicesSource: OptimisticCustomDevicesSource
) : CommandUseCaseWithParam<SendCustomDeviceCommand.Param> {

    /**
     * Parameters default to an empty list, so argument-free commands need only deviceId and
     * command.
     */
    class Param(
        val deviceId: Int,
        val command: String,
        val parameters: List<String> = emptyList()
    )

    override operator fun invoke(param: Param): Completable =
        customDevicesSource.doCommand(param.deviceId, param.command, param.parameters)
}
