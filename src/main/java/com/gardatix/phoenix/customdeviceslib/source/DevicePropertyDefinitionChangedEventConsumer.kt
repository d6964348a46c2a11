package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event.DevicePropertyDefinitionChangedEventArgs
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Consumer of the device property definition changed event.
 *
 * @property methodName Name of the pyng method target.
 * @property eventName Name of the pyng event.
 *
 * @property impl Source implementation.
 */
internal class DevicePropertyDefinitionChangedEventConsumer(
    private val methodName: String,
    eventName: String,
    interfaceName: String,
    objectName: String,
    pyngMethodParam: Type,
    moshi: Moshi,
    private val impl: CustomDevicesSourceImpl
) : EventConsumer<Any?>(
    interfaceName,
    objectName,
    pyngMethodParam,
    moshi
) {

    /**
     * A null or wrongly typed eventArgs makes the cast throw. The event is passed to the source
     * implementation without being published.
     */
    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, eventArgs: Any?) {
        impl.consumeDevicePropertyChangedEvent(eventArgs as DevicePropertyDefinitionChangedEventArgs)
    }
}
