package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinition
import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinitionList
import io.reactivex.functions.BiFunction

/**
 * Reduces the [DeviceDefinition]s by every actual [ListObjectChangedEvent].
 */
internal object DeviceDefinitionStateReducer :
    BiFunction<DeviceDefinitionList, ListObjectChangedEvent<DeviceDefinition>, DeviceDefinitionList> {

    /**
     * @param t1 Currently reduced list.
     * @param t2 Partial changes applied on the current list.
     */
    override fun apply(t1: DeviceDefinitionList, t2: ListObjectChangedEvent<DeviceDefinition>) =

        when (t2) {

            is ListObjectChangedEvent.Removed<*> -> t1
                .definitions
                // differences are applied to the DeviceDefinition list and returned as new instance
                .filter { (DeviceDefinitionIdKey.get(it) as Int).let(t2.removedIds::contains).not() }
                .let { updated -> t1.copy(definitions = updated, revstamp = t2.revstamp) }

            is ListObjectChangedEvent.AddedOrUpdated<DeviceDefinition> ->

                mutableMapOf<Int, DeviceDefinition>().also { map ->

                    t1.definitions.forEach { device ->
                        map[DeviceDefinitionIdKey.get(device) as Int] = device
                    }

                    // Incoming definitions are written after the existing ones, so an entry with
                    // the same id replaces the old one. In the insertion-ordered map, existing ids
                    // keep their position and new ids go at the end. For example, [1, 2] plus [2',
                    // 3] gives [1, 2', 3].
                    t2.addedOrUpdated.forEach { device ->
                        map[DeviceDefinitionIdKey.get(device) as Int] = device
                    }

                }.map { it.value }
                    .let { updated -> t1.copy(definitions = updated, revstamp = t2.revstamp) }
        }
}
