/*
 * Merges four Boolean flows into one ShouldShowSubsystems stream, which is built once in init and
 * returned by every invoke call. Doors and climate are gated by QueryIsSubsystemHidden and switch
 * to a constant false while hidden. Security and cameras are used without that check.
 */
package com.gardatix.phoenix.homeskeleton.usecase

import com.gardatix.phoenix.camerascompositelib.usecase.ShouldShowCamerasSubsystem
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.ShouldShowClimateSubsystem
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.ShouldShowDoorsSubsystem
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.ShouldShowSecuritySubsystem
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam

import io.reactivex.Flowable
import io.reactivex.functions.Function4

class QueryShouldShowSubsystems constructor(
        shouldShowDoorsSubsystem: ShouldShowDoorsSubsystem,
        shouldShowSecuritySubsystem: ShouldShowSecuritySubsystem,
        shouldShowClimateSubsystem: ShouldShowClimateSubsystem,
        shouldShowCamerasSubsystem: ShouldShowCamerasSubsystem,
        queryIsSubsystemHidden: QueryIsSubsystemHidden
) : QueryUseCase<ShouldShowSubsystems> {
    private val queryShouldShowSubsystems: Flowable<ShouldShowSubsystems>

    init {
        // switchMap drops the inner doors flow whenever the hidden flag changes. A hidden value of
        // true yields just false, and a later false subscribes to shouldShowDoorsSubsystem again.
        val queryShouldShowDoors = queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.DOORS))
            .switchMap { isHidden: Boolean ->
                if (isHidden) Flowable.just(false)
                else shouldShowDoorsSubsystem()
            }
        val queryShouldShowSecurity = shouldShowSecuritySubsystem()
        val queryShouldShowClimate = queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.CLIMATE))
            .switchMap { isClimateHidden: Boolean ->
                if (isClimateHidden) Flowable.just(false)
                else shouldShowClimateSubsystem()
            }
        val queryShouldShowCameras = featureGuardedShouldShowCamerasSubsystem(shouldShowCamerasSubsystem)

        // combineLatest emits nothing until all four flows have emitted. After that, any change
        // builds a new data class, and distinctUntilChanged compares it by equals: doors
        // re-emitting true with the other three unchanged produces no new value.
        queryShouldShowSubsystems =
                Flowable.combineLatest(
                        queryShouldShowDoors, queryShouldShowSecurity, queryShouldShowClimate, queryShouldShowCameras,
                        Function4 { showDoors: Boolean, showSecurity: Boolean, showClimate: Boolean, showCameras: Boolean ->
                            ShouldShowSubsystems(showDoors, showSecurity, showClimate, showCameras)
                        }
                ).distinctUntilChanged().shareReplayLatest()
    }

    /**
     * Returns the same Flowable instance on each call.
     */
    override fun invoke(): Flowable<ShouldShowSubsystems> {
        return queryShouldShowSubsystems
    }
}

/**
 * Returns the camera flow as it is, with no extra condition applied.
 */
private fun featureGuardedShouldShowCamerasSubsystem(shouldShowCamerasSubsystem: ShouldShowCamerasSubsystem): Flowable<Boolean> {
    return shouldShowCamerasSubsystem()
}
