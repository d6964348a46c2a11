/*
 * Turns the stored active home into a connection to its Pyng. Each new active home becomes a
 * request listing the local, remote and cloud hosts it has addresses for. The connection is made,
 * and the first house information then received is written back to that home as its UUID and
 * primary image key. Home.EMPTY disconnects instead. Those writes change the active home again, so
 * the stream skips changes that touch only those two fields.
 */
package com.gardatix.phoenix.connectionhandling.robot

import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionHost
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionRequest
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToPyng
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromPyng
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.model.HouseInformation
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHouseInformation
import com.gardatix.phoenix.homelibskeleton.usecase.UpdateHomePrimaryImageKey
import com.gardatix.phoenix.homelibskeleton.usecase.UpdateHomeUUID

import io.reactivex.Scheduler

import timber.log.Timber

open class PyngConnectionRobot(
    private val queryActiveHome: QueryActiveHome,

    internal val connectToPyng: ConnectToPyng,
    internal val safeDisconnectFromPyng: SafeDisconnectFromPyng,
    internal val queryHouseInformation: QueryHouseInformation,
    internal val updateHomeUUID: UpdateHomeUUID,
    internal val updateHomePrimaryImageKey: UpdateHomePrimaryImageKey,

    private val scheduler: Scheduler
) : BaseRobot() {

    override fun onBootUp() {
        // Comparator example: if only pyngUUID changes from a to b, copying the old home with the
        // new UUID and image key yields a home equal to the new one, so nothing reconnects. A
        // changed password or port makes them differ, and the home connects again.
        compositeDisposable.add(queryActiveHome.invoke()
            // The image key and UUID written back below change the stored home, not its
            // connection: connecting again for them would drop a connection made meanwhile to
            // another home (one being added), whose house information this robot also receives.
            .distinctUntilChanged { old, new -> old.copy(primaryImageKey = new.primaryImageKey, pyngUUID = new.pyngUUID) == new }
            .flatMapCompletable { activeHome ->
                if (activeHome === Home.EMPTY) {
                    // Identity, not equality, picks this branch: only the Home.EMPTY instance
                    // itself disconnects.
                    safeDisconnectFromPyng.invoke()
                } else {
                    // A host stays null when its address is blank. The cloud host is also null
                    // when cloudRemoteId is null, and it reuses remotePort and adds serialNumber.
                    val pyngConnectionRequest = PyngConnectionRequest(
                        localHost = if (activeHome.localIpAddressOrHostname.isNotBlank()) {
                            PyngConnectionHost(
                                activeHome.localIpAddressOrHostname,
                                activeHome.password,
                                activeHome.localPort
                            )
                        } else null,
                        remoteHost = if (activeHome.remoteIpAddressOrHostname.isNotBlank()) {
                            PyngConnectionHost(
                                activeHome.remoteIpAddressOrHostname,
                                activeHome.password,
                                activeHome.remotePort
                            )
                        } else null,
                        cloudHost =
                        activeHome.cloudRemoteId?.let {
                            if(it.isNotBlank()) {
                                PyngConnectionHost(
                                    it,
                                    activeHome.password,
                                    activeHome.remotePort,
                                    activeHome.serialNumber
                                )
                            } else null
                        }
                    )

                    // Runs in order: connect, take only the first house information, then write
                    // the UUID before the image key, both keyed to this home's id.
                    // flatMapCompletable keeps an older connect running when a newer home arrives.
                    connectToPyng.invoke(ConnectToPyng.ConnectToPyngParam(pyngConnectionRequest))
                        .andThen(queryHouseInformation.invoke().firstOrError())
                        .flatMapCompletable { houseInformation: HouseInformation ->
                            updateHomeUUID.invoke(UpdateHomeUUID.Param(activeHome.id, houseInformation.pyngUUID))
                                .andThen(updateHomePrimaryImageKey.invoke(
                                UpdateHomePrimaryImageKey.Param(
                                    activeHome.id,
                                    houseInformation.primaryImageKey
                                )
                            ))
                        }
                }
            }
            .subscribeOn(scheduler)
            .doOnTerminate { compositeDisposable.clear() }
            .subscribe({ }, { throwable -> Timber.e(throwable, "Error while observing ActiveHome") }))
    }
}
