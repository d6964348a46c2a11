/*
 * Adapts the facade's callback-based system services to Rx streams. The constructor registers a
 * SystemToUI listener with the FacadeManager and keeps the returned SystemCommandsFromUI for
 * outgoing commands. Found hosts become PyngDiscoveryInfo items on one PublishProcessor, and a
 * second processor signals that discovery stopped, either after the error callback or after
 * stopDiscovery completes. Each command runs inside Completable.fromAction, so nothing reaches the
 * facade until the Completable is subscribed.
 */
package com.gardatix.phoenix.crestronwrapper.systemservices

import com.gardatix.phoenix.gardatix.crpc.HostInfoStruct
import com.gardatix.phoenix.gardatix.crpc.PyngDiscoveryType
import com.gardatix.phoenix.gardatix.facade_common.FacadeManager
import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.gardatix.facade_system.SystemCommandsFromUI
import com.gardatix.phoenix.gardatix.facade_system.SystemToUI
import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class SystemServicesSourceImpl(
    facadeManager: FacadeManager
) : SystemServicesSource {

    /**
     * A PublishProcessor keeps no history, so a subscriber only sees hosts found after it
     * subscribes; subscribing after startDiscovery can miss early results.
     */
    private val pyngDiscoveredPublisher: PublishProcessor<PyngDiscoveryInfo> =
        PublishProcessor.create<PyngDiscoveryInfo>()
    private val discoveryStoppedPublisher: PublishProcessor<Unit> =
        PublishProcessor.create<Unit>()

    /**
     * Kotlin initializes properties top to bottom, so both publishers already exist if the
     * listener is called back during or right after registration.
     */
    private val systemCommandsFromUI = facadeManager.registerSystemServicesInterface(
        object : SystemToUI {

            override fun discoveryPyngFound(pyng: HostInfoStruct) {
                pyngDiscoveredPublisher.onNext(
                    PyngDiscoveryInfo(
                        name = pyng.name,
                        ipAddress = pyng.ipAddress,
                        isPhoenixCompatible = (pyng.pyngDiscoveryType == PyngDiscoveryType.Phoenix_Compatible)
                    )
                )
            }

            override fun discoveryFinished() {
                TODO("not implemented")
            }

            // An error ends discovery with the same stop signal as a normal stop; the Error itself
            // is not forwarded to subscribers.
            override fun discovery(didFinishWithError: Error) {
                stopDiscoveryInternal()
            }
        })

    override fun startDiscovery(): Completable =
        Completable.fromAction { systemCommandsFromUI.startDiscovery() }

    /**
     * The stop signal is emitted only after the facade call returns; if it throws, the Completable
     * errors and no stop event is sent.
     */
    override fun stopDiscovery(): Completable =
        Completable.fromAction { systemCommandsFromUI.stopDiscovery() }
            .doOnComplete { stopDiscoveryInternal() }

    override fun pyngDiscoveredEvent(): Flowable<PyngDiscoveryInfo> =
        pyngDiscoveredPublisher


    override fun discoveryStoppedEvent(): Flowable<Unit> = discoveryStoppedPublisher


    override fun launchSonosApp(appUri: String): Completable =
        Completable.fromAction { systemCommandsFromUI.launchSonosApp(appUri) }

    override fun hideSonosApp(): Completable =
        Completable.fromAction { systemCommandsFromUI.hideSonosApp() }

    /**
     * Runs synchronously on the caller's thread, unlike the Completable-wrapped commands.
     */
    override fun deviceInformation(): DeviceInformation = systemCommandsFromUI.getDeviceInfo()

    private fun stopDiscoveryInternal() {
        discoveryStoppedPublisher.onNext(Unit)
    }
}
