package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevices
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceList
import com.gardatix.phoenix.customdeviceslib.mapper.toDeviceList
import com.gardatix.phoenix.customdeviceslib.model.DeviceList

import io.reactivex.Flowable

/**
 * getAllDevices yields one list per subscription, and DevicesScanner turns that list into the
 * ongoing DeviceList stream, so a newer device list arrives only through resubscription.
 */
class AllDevicesFlowFactory(
    private val impl: CustomDevicesSourceImpl,
    private val pyngReadyPublisher: PyngReadyPublisher
) : (IRpcCustomDevices) -> Flowable<DeviceList> {

    override fun invoke(rpcCustomDevices: IRpcCustomDevices): Flowable<DeviceList> {

        val allRpcDevicesSingle = rpcCustomDevices.getAllDevices()

        val rawDeviceListPublisher = allRpcDevicesSingle
            .map(::toDeviceList)
            .flatMapPublisher(DevicesScanner(impl))

        // Re-subscribe to the device list whenever the pyng connection becomes ready
        return rawDeviceListPublisher.resubscribeWhen(pyngReadyPublisher.isPyngReady())
    }
}
