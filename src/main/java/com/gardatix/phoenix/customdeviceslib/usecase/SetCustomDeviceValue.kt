/*
 * Writes a value for a custom device key and routes it by parameter type. Property keys go to the
 * optimistic custom devices source by key id. Local variable keys go to the local variable source
 * under a scope id. Both paths pass the value through toString, so callers may supply any type.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.source.LocalVariableSource
import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSource

import io.reactivex.Completable

class SetCustomDeviceValue(
    private val customDevicesSource: OptimisticCustomDevicesSource,
    private val localVariableSource: LocalVariableSource
) : CommandUseCaseWithParam<SetCustomDeviceValue.Param> {

    /**
     * The class is sealed, so the when in invoke is exhaustive without an else branch. Each
     * subclass narrows key to its matching CustomDeviceKey subtype.
     */
    sealed class Param(open val deviceId: Int, open val key: CustomDeviceKey, open val value: Any) {

        data class LocalVariableParam(
            override val deviceId: Int,
            override val key: CustomDeviceKey.LocalVariableKey,
            override val value: Any,
            val scopeId: Int
        ) : Param(deviceId, key, value)

        data class PropertyParam(
            override val deviceId: Int,
            override val key: CustomDeviceKey.PropertyKey,
            override val value: Any
        ) : Param(deviceId, key, value)
    }

    override operator fun invoke(param: Param): Completable =
        when (param) {
            is Param.LocalVariableParam -> setLocalVariable(param)
            is Param.PropertyParam -> setPropertyValue(param)
        }

    private fun setPropertyValue(param: Param.PropertyParam): Completable {
        // For example, value 42 is sent as the string "42".
        return customDevicesSource.setValue(param.deviceId, param.key.id, param.value.toString())
    }

    private fun setLocalVariable(param: Param.LocalVariableParam): Completable {
        // fromAction defers the local write until subscription and reports a thrown exception as
        // onError. deviceId is not used on this path.
        return Completable.fromAction {
            localVariableSource.setLocalVariable(param.scopeId, param.key.key, param.value.toString())
        }
    }
}
