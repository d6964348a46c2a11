/*
 * Joins the list of all security systems with the latest reported states, pairing each system with
 * its state and with its keypad indicators' states. Flowable.combineLatest recomputes the joined
 * list whenever either source emits, once both have emitted at least once. The stream is built
 * once per instance in a field, and every invoke returns that same stream. Systems with no state
 * entry are dropped, and so are indicators with no state entry.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadIndicator
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadIndicatorState
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadIndicatorWithState
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadState
import com.gardatix.phoenix.securitylib.model.SecuritySystemList
import com.gardatix.phoenix.securitylib.model.SecuritySystemState
import com.gardatix.phoenix.securitylib.model.SecuritySystemStateList
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import com.gardatix.phoenix.securitylib.source.SecuritySource
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QuerySecuritySystemsWithStates(
    securitySource: SecuritySource,
    queryAllSecuritySystems: QueryAllSecuritySystems
) : QueryUseCase<List<SecuritySystemWithState>> {

    /**
     * Built at construction, so both sources are queried once; distinctUntilChanged suppresses a
     * joined list equal to the previous one.
     */
    private val securitySystemWithState = Flowable.combineLatest(
        queryAllSecuritySystems(),
        securitySource.securitySystemsStates(),
        BiFunction(::toSecuritySystemWithStates))
        .distinctUntilChanged()
        .shareReplayLatest()

    private fun toSecuritySystemWithStates(
        securitySystems: SecuritySystemList,
        securitySystemStates: SecuritySystemStateList
    ): List<SecuritySystemWithState> {
        // Keyed by system id; if two states share an id, associateBy keeps the later one.
        val statusMap = securitySystemStates.securitySystemsStates.associateBy(SecuritySystemState::securitySystemId)

        return securitySystems.securitySystems.asSequence()
            .filter { statusMap.containsKey(it.id) }
            .map { securitySystem ->
                val securitySystemState = statusMap.getValue(securitySystem.id)
                // A system without a keypad or without indicators gets an empty indicator list.
                val indicatorWithState = securitySystem.keypad?.indicators?.toIndicators(securitySystemState.keypadState) ?: emptyList()

                SecuritySystemWithState(securitySystem, securitySystemState, indicatorWithState)
            }
            .toList()
    }

    override operator fun invoke(): Flowable<List<SecuritySystemWithState>> {
        return securitySystemWithState
    }
}

/**
 * Example: indicators with ids 1 and 2 and a state only for 2 yield one pair, for indicator 2.
 */
private fun List<SecuritySystemKeypadIndicator>.toIndicators(keypadState: SecuritySystemKeypadState): List<SecuritySystemKeypadIndicatorWithState> {
    val indicatorStates = keypadState.indicatorState.associateBy(SecuritySystemKeypadIndicatorState::indicatorId)
    return asSequence()
        .filter { indicatorStates.containsKey(it.id) }
        .map { indicator ->
            SecuritySystemKeypadIndicatorWithState(
                indicator,
                indicatorStates.getValue(indicator.id)
            )
        }
        .toList()
}
