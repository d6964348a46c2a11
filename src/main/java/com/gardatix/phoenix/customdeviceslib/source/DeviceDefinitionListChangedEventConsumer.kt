/*
 * Turns each device-definition-changed pyng event into at most two list-change events on the
 * shared publisher, which feeds the state reducer. Both events carry the event's revstamp. A null
 * or empty part publishes nothing, so an event with neither removals nor changes emits nothing.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event.DeviceDefinitionChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinition
import com.squareup.moshi.Moshi
import io.reactivex.processors.PublishProcessor
import java.lang.reflect.Type

/**
 * Consumer of the device definition list changed event.
 *
 * @property methodName Name of the pyng method target.
 * @property eventName Name of the pyng event.
 *
 * @property publisher [ListObjectChangedEvent] event carrier to reducer.
 * @property impl Source implementation.
 */
internal class DeviceDefinitionListChangedEventConsumer(
    private val methodName: String,
    eventName: String,
    interfaceName: String,
    objectName: String,
    pyngMethodParam: Type,
    moshi: Moshi,
    private val publisher: PublishProcessor<ListObjectChangedEvent<DeviceDefinition>>,
    private val impl: CustomDevicesSourceImpl
) : EventConsumer<Any?>(
    interfaceName,
    objectName,
    pyngMethodParam,
    moshi
) {

    /**
     * A payload of any other type throws ClassCastException here, before anything is published.
     */
    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, eventArgs: Any?) {

        (eventArgs as DeviceDefinitionChangedEventArgs).run {

            // Removals are published first. For example, an event that removes id 3 and adds id 5
            // reaches the reducer as Removed([3]) and then AddedOrUpdated([5]).
            removedDeviceDefinitionIds
                ?.takeIf { ids -> ids.isNotEmpty() }
                ?.let { ids ->

                    ListObjectChangedEvent.Removed<DeviceDefinition>(
                        removedIds = ids,
                        revstamp = revstamp
                    )
                }?.let(publisher::onNext)

            // Raw definitions are converted through impl.toDeviceDefinitions before wrapping, so
            // subscribers only receive mapped DeviceDefinition objects.
            addedOrUpdatedDeviceDefinitions
                ?.takeIf { list -> list.isNotEmpty() }
                ?.let { definitions -> impl.toDeviceDefinitions(definitions) }
                ?.let { definitions ->

                    ListObjectChangedEvent.AddedOrUpdated(
                        addedOrUpdated = definitions,
                        revstamp = revstamp
                    )
                }?.let(publisher::onNext)
        }
    }
}
