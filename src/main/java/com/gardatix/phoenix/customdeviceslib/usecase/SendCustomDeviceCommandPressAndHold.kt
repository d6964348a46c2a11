/*
 * Sends a command carrying a press or release trigger type for a custom device, but only while the
 * custom devices v2 API is reported supported. When it is not supported, nothing is sent. The
 * support stream drives the work through switchMapCompletable.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSource

import io.reactivex.Completable

class SendCustomDeviceCommandPressAndHold(
    private val customDevicesSource: OptimisticCustomDevicesSource,
    private val queryIsCustomDeviceV2Supported: QueryIsCustomDeviceV2Supported
) : CommandUseCaseWithParam<SendCustomDeviceCommandPressAndHold.Param> {

    class Param(
        val deviceId: Int,
        val command: String,
        val parameters: List<String> = emptyList(),
        val triggerType: CustomDeviceCommandTriggerType
    )

    override operator fun invoke(param: Param): Completable =
        queryIsCustomDeviceV2Supported()
            .switchMapCompletable { isCustomDeviceV2Supported ->
                if (isCustomDeviceV2Supported) {
                    customDevicesSource.doCommandWithPressRelease(
                        param.deviceId,
                        param.command,
                        param.parameters,
                        param.triggerType
                    )
                } else {
                    // When the API is unsupported, the command is dropped without error, and there
                    // is no fallback to doCommand.
                    Completable.complete()
                }
            }
}
