/*
 * For a given RPC custom-devices object, builds a flow that fetches all definitions once, maps
 * them, and then folds later change events onto that snapshot. Resubscription is driven by
 * pyngReadyPublisher.isPyngReady() through resubscribeWhen.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevices
import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinitionList
import io.reactivex.Flowable

/**
 * Produces the custom devices [DeviceDefinitionList] flow.
 */
internal class DeviceDefinitionListFlowFactory(

    val impl: CustomDevicesSourceImpl,
    private val pyngReadyPublisher: PyngReadyPublisher

) : Function1<IRpcCustomDevices, Flowable<DeviceDefinitionList>> {

    /**
     * The scanner gets this factory as outer so it can reach impl's change-event stream. Because
     * it uses scan, it emits the fetched snapshot first and then each reduced state.
     */
    override fun invoke(rpcCustomDevices: IRpcCustomDevices) =

        rpcCustomDevices.getAllDeviceDefinitions()
            .map(ToDeviceDefinitionListReference(impl))
            .flatMapPublisher(DeviceDefinitionStateScanner(outer = this))
            .resubscribeWhen(pyngReadyPublisher.isPyngReady())
}
