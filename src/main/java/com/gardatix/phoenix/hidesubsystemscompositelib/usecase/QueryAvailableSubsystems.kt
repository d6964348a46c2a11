/*
 * Publishes the subsystems the active home can show, each marked hidden or not and sorted by
 * display name. For each active home, the source's hidden-type list and nine
 * configured-and-available flags are merged with combineLatest. Each combined update goes through
 * the array overload, which casts by position, into the typed overload that builds and sorts the
 * list. A new home replaces the previous combination, and a list equal to the one before it is
 * dropped. The pipeline is built once when the instance is created, and every invoke call returns
 * it.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.hidesubsystemslib.model.Subsystem
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.source.SubsystemSource
import com.gardatix.phoenix.hidesubsystemslib.util.SubsystemMapping
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import io.reactivex.Flowable

class QueryAvailableSubsystems(
        private val queryLightSubsystemIsConfiguredAndAvailable: QueryLightSubsystemIsConfiguredAndAvailable,
        private val queryPoolsSubsystemIsConfiguredAndAvailable: QueryPoolsSubsystemIsConfiguredAndAvailable,
        private val queryShadesSubsystemIsConfiguredAndAvailable: QueryShadesSubsystemIsConfiguredAndAvailable,
        private val queryClimateSubsystemIsConfiguredAndAvailable: QueryClimateSubsystemIsConfiguredAndAvailable,
        private val subsystemSource: SubsystemSource,
        private val subsystemMapping: SubsystemMapping,
        private val queryMediaSubsystemIsConfiguredAndAvailable: QueryMediaSubsystemIsConfiguredAndAvailable,
        private val queryDoorsSubsystemIsConfiguredAndAvailable: QueryDoorsSubsystemIsConfiguredAndAvailable,
        private val queryCamerasSubsystemIsConfiguredAndAvailable: QueryCamerasSubsystemIsConfiguredAndAvailable,
        private val querySecuritySubsystemIsConfiguredAndAvailable: QuerySecuritySubsystemIsConfiguredAndAvailable,
        private val queryCustomDevicesSubsystemIsConfiguredAndAvailable: QueryCustomDevicesSubsystemIsConfiguredAndAvailable,
        private val queryActiveHome: QueryActiveHome) : QueryUseCase<List<Subsystem>> {

    /**
     * This sorts by the display name that getSubsystemName returns.
     */
    private val comparator = NaturalStringComparator<Subsystem> { subsystemMapping.getSubsystemName(it.subsystemType) }

    /**
     * Because this is a field initializer, constructing the class already builds the stream. When
     * the active home emits again, switchMap drops the combination built for the previous home, so
     * hidden types are read only for the newest home id.
     */
    private val queryAvailableSubsystems: Flowable<List<Subsystem>> =
            queryActiveHome()
                    .switchMap { home ->
                        // Order must match the argument order expected by subsystems(arguments)
                        val queries = listOf(
                                subsystemSource.hiddenSubsystems(home.id),
                                queryLightSubsystemIsConfiguredAndAvailable(),
                                queryPoolsSubsystemIsConfiguredAndAvailable(),
                                queryShadesSubsystemIsConfiguredAndAvailable(),
                                queryClimateSubsystemIsConfiguredAndAvailable(),
                                queryMediaSubsystemIsConfiguredAndAvailable(),
                                queryDoorsSubsystemIsConfiguredAndAvailable(),
                                queryCamerasSubsystemIsConfiguredAndAvailable(),
                                querySecuritySubsystemIsConfiguredAndAvailable(),
                                queryCustomDevicesSubsystemIsConfiguredAndAvailable()
                        )
                        // combineLatest emits nothing until each of the ten sources has emitted at
                        // least once, then rebuilds the whole list whenever any of them emits
                        // again.
                        Flowable.combineLatest(queries) { this.subsystems(it) }
                    }
                    .distinctUntilChanged()
                    .shareReplayLatest()

    /**
     * Returns the same Flowable on every call rather than building a new pipeline.
     */
    override fun invoke(): Flowable<List<Subsystem>> = queryAvailableSubsystems

    /**
     * Unpacks the positional array from combineLatest: index 0 is the hidden-type list, and
     * indexes 1 to 9 are flags in the order lights, pools, shades, climate, media, doors, cameras,
     * security, custom devices, matching the typed overload's parameters.
     */
    @Suppress("UNCHECKED_CAST")
    private fun subsystems(arguments: Array<out Any>): List<Subsystem> {
        // Keeps the query list and this unpacking in step. A size other than 10 throws
        // IllegalArgumentException inside the combiner, which ends the stream with an error.
        require(arguments.size == 10) { "Expected 10 arguments, got ${arguments.size}" }
        // Casting to List<SubsystemType> checks only that the value is a List, because the element
        // type is erased at runtime.
        return subsystems(
                arguments[0] as List<SubsystemType>,
                arguments[1] as Boolean,
                arguments[2] as Boolean,
                arguments[3] as Boolean,
                arguments[4] as Boolean,
                arguments[5] as Boolean,
                arguments[6] as Boolean,
                arguments[7] as Boolean,
                arguments[8] as Boolean,
                arguments[9] as Boolean
        )
    }

    /**
     * Builds one Subsystem for each type whose flag is true, and its third argument is whether
     * that type appears in hiddenSubsystems. A type whose flag is false is left out entirely, even
     * if it is listed as hidden.
     */
    private fun subsystems(
            hiddenSubsystems: List<SubsystemType>,
            isLightsConfiguredAndAvailable: Boolean,
            isPoolsConfiguredAndAvailable: Boolean,
            isShadesConfiguredAndAvailable: Boolean,
            isClimateConfiguredAndAvailable: Boolean,
            isMediaConfiguredAndAvailable: Boolean,
            isDoorsConfiguredAndAvailable: Boolean,
            isCamerasConfiguredAndAvailable: Boolean,
            isSecurityConfiguredAndAvailable: Boolean,
            isCustomDevicesConfiguredAndAvailable: Boolean
    ): List<Subsystem> {
        // The order in which items are added below does not change the result, because the list is
        // sorted before it is returned.
        val subsystemList = mutableListOf<Subsystem>()
        // Example: with only climate and lights true and hiddenSubsystems = [LIGHTS], the list
        // holds CLIMATE with false and LIGHTS with true before sorting.
        if (isClimateConfiguredAndAvailable) {
            subsystemList.add(Subsystem(
                    SubsystemType.CLIMATE,
                    subsystemMapping.getSubsystemName(SubsystemType.CLIMATE),
                    hiddenSubsystems.contains(SubsystemType.CLIMATE)
            ))
        }
        if (isDoorsConfiguredAndAvailable) {
            subsystemList.add(Subsystem(
                    SubsystemType.DOORS,
                    subsystemMapping.getSubsystemName(SubsystemType.DOORS),
                    hiddenSubsystems.contains(SubsystemType.DOORS)
            ))
        }
        if (isLightsConfiguredAndAvailable) {
            subsystemList.add(Subsystem(
                    SubsystemType.LIGHTS,
                    subsystemMapping.getSubsystemName(SubsystemType.LIGHTS),
                    hiddenSubsystems.contains(SubsystemType.LIGHTS)
            ))
        }
        if (isMediaConfiguredAndAvailable) {
            subsystemList.add(Subsystem(
                    SubsystemType.MEDIA,
                    subsystemMapping.getSubsystemName(SubsystemType.MEDIA),
                    hiddenSubsystems.contains(SubsystemType.MEDIA)
            ))
        }
        if (isPoolsConfiguredAndAvailable) {
            subsystemList.add(Subsystem(
                    SubsystemType.POOLS,
                    subsystemMapping.getSubsystemName(SubsystemType.POOLS),
                    hiddenSubsystems.contains(SubsystemType.POOLS)
            ))
        }
        if (isShadesConfiguredAndAvailable) {
            subsystemList.add(Subsystem(
                    SubsystemType.SHADES,
                    subsystemMapping.getSubsystemName(SubsystemType.SHADES),
                    hiddenSubsystems.contains(SubsystemType.SHADES)
            ))
        }
        if (isCamerasConfiguredAndAvailable) {
            subsystemList.add(Subsystem(
                    SubsystemType.CAMERAS,
                    subsystemMapping.getSubsystemName(SubsystemType.CAMERAS),
                    hiddenSubsystems.contains(SubsystemType.CAMERAS)
            ))
        }
        if (isSecurityConfiguredAndAvailable) {
            subsystemList.add(Subsystem(
                    SubsystemType.SECURITY,
                    subsystemMapping.getSubsystemName(SubsystemType.SECURITY),
                    hiddenSubsystems.contains(SubsystemType.SECURITY)
            ))
        }
        if (isCustomDevicesConfiguredAndAvailable) {
            subsystemList.add(Subsystem(
                    SubsystemType.CUSTOM_DEVICES,
                    subsystemMapping.getSubsystemName(SubsystemType.CUSTOM_DEVICES),
                    hiddenSubsystems.contains(SubsystemType.CUSTOM_DEVICES)
            ))
        }
        // Returns a new sorted list. If every flag is false, the result is an empty list rather
        // than an error.
        return subsystemList.sortedWith(comparator)
    }

}
