package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinitionList
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * Scans device definitions changed events and collects them into [DeviceDefinitionList].
 */
internal class DeviceDefinitionStateScanner(
    private val outer: DeviceDefinitionListFlowFactory
) : Function<DeviceDefinitionList, Flowable<DeviceDefinitionList>> {

    /**
     * scan emits the seed list first, then one folded list per change event. Each event is applied
     * to the previous result, not to the seed.
     */
    override fun apply(t: DeviceDefinitionList) =

        // use scan to fold the individual changes to a current State
        outer.run {

            // Change events are only followed after the initial list has been loaded.
            impl.deviceDefinitionChangedEvent
                .scan(t, DeviceDefinitionStateReducer)
        }
}
