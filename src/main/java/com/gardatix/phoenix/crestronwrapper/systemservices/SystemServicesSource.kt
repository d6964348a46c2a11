/*
 * Declares the system services contract: starting and stopping host discovery, observing found
 * hosts and stop signals, launching or hiding the Sonos app, and reading device information, with
 * actions as Completables and events as Flowables.
 */
package com.gardatix.phoenix.crestronwrapper.systemservices

import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo

import io.reactivex.Completable
import io.reactivex.Flowable

interface SystemServicesSource {

    fun startDiscovery(): Completable

    fun stopDiscovery(): Completable

    fun pyngDiscoveredEvent(): Flowable<PyngDiscoveryInfo>

    fun discoveryStoppedEvent(): Flowable<Unit>

    fun launchSonosApp(appUri: String): Completable

    fun hideSonosApp(): Completable

    fun deviceInformation() : DeviceInformation

}
