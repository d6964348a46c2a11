/*
 * On boot, a robot deletes stored zone data for each home reported as deleted, off the calling
 * thread.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.robot

import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.homelibskeleton.usecase.QueryDeletedHome
import com.gardatix.phoenix.mobileinterruptscompositelib.repository.CurrentInterruptZoneRepository

import io.reactivex.Scheduler

import timber.log.Timber

class MobileCurrentInterruptZoneCleanupRobot(
    private val queryDeletedHome: QueryDeletedHome,
    private val currentDeviceZoneRepository: CurrentInterruptZoneRepository,
    private val backgroundScheduler: Scheduler
) : BaseRobot() {
    override fun onBootUp() {
        compositeDisposable.add(
            queryDeletedHome()
                .switchMapCompletable(currentDeviceZoneRepository::deleteHome)
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it) })
        )
    }
}
