package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinition
import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinitionList
import com.gardatix.phoenix.customdeviceslib.model.DevicePropertyList
import io.reactivex.functions.BiFunction

/**
 * Merges the supplied [DevicePropertyList] with the actual [DeviceDefinitionList].
 *
 * Performs nested [DeviceDefinition] modification -> resp. update of the containing [DeviceDefinition.properties] list.
 */
internal object DeviceDefinitionPropertyMerger :
    BiFunction<DeviceDefinitionList, DevicePropertyList, DeviceDefinitionList> {

    /**
     * @param t1 The currently mapped version of [DeviceDefinitionList].
     * @param t2 [DevicePropertyList] of the actual [DeviceDefinition].
     */
    override fun apply(t1: DeviceDefinitionList, t2: DevicePropertyList) =

        if (t2 != DevicePropertyList.EMPTY) t1

            // iterate and recreate the device definitions
            .definitions.mapTo(mutableListOf()) { definition ->

                // update only actual element
                definition.takeIf { it.deviceDefinitionId != t2.deviceDefinitionId }
                // copy definition with new property list
                    ?: definition.copy(properties = t2.properties)
            }
                // copy list with all updates
                .let(t1::copy)

        else t1
}
