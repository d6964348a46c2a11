/*
 * Converts each device-list-changed pyng event into list-change events on the publisher. Removals
 * are published before added or updated devices, and both carry the event's revstamp. A null or
 * empty part is skipped, so one event yields zero, one or two emissions.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event.DeviceListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.customdeviceslib.mapper.toDevices
import com.gardatix.phoenix.customdeviceslib.model.Device
import com.squareup.moshi.Moshi
import io.reactivex.processors.PublishProcessor
import java.lang.reflect.Type

/**
 * Consumer of the device list changed event.
 *
 * @property methodName Name of the pyng method target.
 * @property eventName Name of the pyng event.
 *
 * @property publisher [ListObjectChangedEvent] event carrier to reducer.
 */
internal class DeviceListChangedEventConsumer(
    private val methodName: String,
    eventName: String,
    interfaceName: String,
    objectName: String,
    pyngMethodParam: Type,
    moshi: Moshi,
    private val publisher: PublishProcessor<ListObjectChangedEvent<Device>>

) : EventConsumer<Any?>(
    interfaceName,
    objectName,
    pyngMethodParam,
    moshi
) {

    /**
     * A payload that is not DeviceListChangedEventArgs throws ClassCastException before anything
     * is published.
     */
    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, eventArgs: Any?) {

        (eventArgs as DeviceListChangedEventArgs).run {

            // Publishing this first means a consumer applying events in order drops ids before
            // merging the new devices from the same event.
            removedDeviceIds
                ?.takeIf { ids -> ids.isNotEmpty() }?.let { ids ->

                    ListObjectChangedEvent.Removed<Device>(
                        removedIds = ids,
                        revstamp = revstamp
                    )
                }?.let(publisher::onNext)

            // Raw devices are mapped through toDevices, so the AddedOrUpdated event carries Device
            // objects.
            addedOrUpdatedDevices
                ?.takeIf { devices -> devices.isNotEmpty() }
                ?.let(::toDevices)
                ?.let { devices ->

                    ListObjectChangedEvent.AddedOrUpdated(
                        addedOrUpdated = devices,
                        revstamp = revstamp
                    )
                }?.let(publisher::onNext)
        }
    }
}
