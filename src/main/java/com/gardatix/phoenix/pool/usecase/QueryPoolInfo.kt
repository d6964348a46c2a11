/*
 * Turns the pool-with-state stream from queryPoolWithState, queried with the Int parameter, into a
 * view model that groups parts by section and pairs every part property with its current state.
 * Each emission keeps the pool's declared sections in their order, each holding its matching
 * parts. Parts whose sectionId matches no declared section are then gathered into one extra
 * section with id "-1", titled by the controls translation. Property state is found by part id and
 * then by property key, and is null when either is missing.
 */
package com.gardatix.phoenix.pool.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.devicepropertymodels.DeviceProperty
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState
import com.gardatix.phoenix.pool.translations.PoolTranslations
import com.gardatix.phoenix.poolslib.model.Pool
import com.gardatix.phoenix.poolslib.model.PoolPart
import com.gardatix.phoenix.poolslib.model.PoolPartState
import com.gardatix.phoenix.poolslib.model.PoolSection
import com.gardatix.phoenix.poolslib.model.PoolState
import com.gardatix.phoenix.poolslib.model.PoolWithState
import com.gardatix.phoenix.poolslib.usecase.QueryPoolWithState

import io.reactivex.Flowable

class QueryPoolInfo(
    private val queryPoolWithState: QueryPoolWithState,
    private val poolTranslations: PoolTranslations
) : QueryUseCaseWithParam<Int, QueryPoolInfo.PoolInfo> {

    /**
     * distinctUntilChanged compares the nested data classes by value, so an emission equal to the
     * previous PoolInfo is dropped.
     */
    override operator fun invoke(param: Int): Flowable<PoolInfo> =
        queryPoolWithState(param)
            .map {
                // Declared sections are kept even when no part matches them, giving an empty part
                // list. The list is mutable only so the controls section can be appended after
                // them.
                val sectionWithPoolPartsList: MutableList<SectionWithPoolParts> =
                    it.pool.sections
                        .map { section ->
                            toSectionWithPoolParts(it.pool.parts, it.poolState.partStates, section)
                        }
                        .toMutableList()

                // Example: with sections A and B and parts in A, B and C, only the C part is
                // returned here.
                val sectionlessPoolParts = filterPoolPartsWithoutSection(it)

                // Parts not belonging to any known section are grouped into a synthetic "controls" section
                if (sectionlessPoolParts.isNotEmpty()) {
                    // Appending last places the controls section after every declared section.
                    sectionWithPoolPartsList.add(
                        toControlSectionWithPoolParts(
                            poolParts = sectionlessPoolParts,
                            poolPartStates = it.poolState.partStates,
                            poolSection = PoolSection("-1", poolTranslations.controls())
                        )
                    )
                }

                PoolInfo(
                    pool = it.pool,
                    poolState = it.poolState,
                    sectionWithPoolParts = sectionWithPoolPartsList
                )
            }
            .distinctUntilChanged()

    private fun filterPoolPartsWithoutSection(pool: PoolWithState): List<PoolPart> =
        with(pool) {
            // The ids go into a set so each part's membership check is a lookup rather than a scan
            // of the sections.
            this.pool.sections.map { it.id }.toSet().let { sectionIds ->
                this.pool.parts.filter { it.sectionId !in sectionIds }
            }
        }


    /**
     * The parts are not filtered by section id, because the caller passes only parts that already
     * belong to no section.
     */
    private fun toControlSectionWithPoolParts(
        poolParts: List<PoolPart>,
        poolPartStates: List<PoolPartState>,
        poolSection: PoolSection
    ): SectionWithPoolParts {
        return SectionWithPoolParts(
            poolSection = poolSection,
            poolPartWithStates = poolParts.map { toPoolPartWithState(poolPartStates, it) }
        )
    }


    /**
     * If two sections share an id, the parts with that id appear under both.
     */
    private fun toSectionWithPoolParts(
        poolParts: List<PoolPart>,
        poolPartStates: List<PoolPartState>,
        poolSection: PoolSection
    ): SectionWithPoolParts {
        return SectionWithPoolParts(
            poolSection = poolSection,
            poolPartWithStates = poolParts
                .filter { it.sectionId == poolSection.id }
                .map { toPoolPartWithState(poolPartStates, it) }
        )
    }

    private fun toPoolPartWithState(
        partStates: List<PoolPartState>,
        poolPart: PoolPart
    ): PoolPartWithState {
        return PoolPartWithState(
            poolPart = poolPart,
            poolPropertyWithStates = poolPart.properties.map { property ->
                toPoolPropertyWithState(poolPart, property, partStates)
            }
        )
    }


    private fun toPoolPropertyWithState(
        poolPart: PoolPart,
        poolProperty: DeviceProperty,
        partStates: List<PoolPartState>
    ): PoolPropertyWithState {
        return PoolPropertyWithState(
            poolProperty = poolProperty,
            propertyState = partStates.firstOrNull { it.poolPartId == poolPart.id }?.properties?.firstOrNull { it.key == poolProperty.key }
        )
    }

    data class PoolInfo(
        val pool: Pool,
        val poolState: PoolState,
        val sectionWithPoolParts: List<SectionWithPoolParts>
    )

    data class SectionWithPoolParts(
        val poolSection: PoolSection,
        val poolPartWithStates: List<PoolPartWithState>
    )

    data class PoolPartWithState(
        val poolPart: PoolPart,
        val poolPropertyWithStates: List<PoolPropertyWithState>
    )

    data class PoolPropertyWithState(
        val poolProperty: DeviceProperty,
        val propertyState: DevicePropertyState?
    )
}
