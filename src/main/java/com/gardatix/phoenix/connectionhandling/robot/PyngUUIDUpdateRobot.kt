/*
 * Updates the active home's stored UUID with the Pyng UUID from house information once Pyng
 * reports ready. At boot one chain is added to compositeDisposable and runs on the injected
 * scheduler. Each true ready signal starts one update, and switchMapCompletable disposes any
 * update still running when a newer signal arrives. Failures inside a single update are logged and
 * turned into completion, so the outer chain keeps listening for later ready signals.
 */
package com.gardatix.phoenix.connectionhandling.robot

import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.model.HouseInformation
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHouseInformation
import com.gardatix.phoenix.homelibskeleton.usecase.UpdateHomeUUID

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction

import timber.log.Timber

class PyngUUIDUpdateRobot(
    private val queryActiveHome: QueryActiveHome,
    private val queryHouseInformation: QueryHouseInformation,
    private val updateHomeUUID: UpdateHomeUUID,
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    private val scheduler: Scheduler
) : BaseRobot() {

    override fun onBootUp() {
        compositeDisposable.add(queryIsPyngReadyWithDelay()
            .filter { isReady -> isReady }
            .switchMapCompletable {
                // combineLatest emits only after both sources have emitted, with empty homes
                // filtered out first, and firstOrError takes that first pair, so each ready signal
                // writes at most once. If a source completes without emitting, firstOrError fails,
                // and that failure is logged and swallowed below.
                Flowable.combineLatest(
                    queryActiveHome().filter { it != Home.EMPTY },
                    queryHouseInformation(),
                    BiFunction(::toUpdateParams)
                )
                    .firstOrError()
                    .doOnSuccess {
                        Timber.i("New update uuid ${it.pyngUUID} for home ${it.homeId}")
                    }
                    .flatMapCompletable { updateHomeUUID(it) }
                    .doOnError { Timber.e(it, "Failed to update home uuid") }
                    .onErrorComplete()
            }
            .subscribeOn(scheduler)
            .subscribe({}, { Timber.e(it, "Pyng uuid update stream failed") }))
    }

    /**
     * Pairs the active home's id with the house information's pyngUUID, the two values
     * UpdateHomeUUID needs.
     */
    private fun toUpdateParams(activeHome: Home, houseInformation: HouseInformation) =
        UpdateHomeUUID.Param(activeHome.id, houseInformation.pyngUUID)
}
