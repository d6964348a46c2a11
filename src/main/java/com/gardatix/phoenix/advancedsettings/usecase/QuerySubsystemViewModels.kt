/*
 * Builds the rows of an advanced-settings subsystem list by combining four streams: available
 * subsystems, whether the security-systems API at version TWO is supported, all security systems,
 * and the ids of hidden security systems. Each time any source emits, after all four have emitted
 * at least once, toSubsystemViewModelList rebuilds the whole list. Consecutive equal lists are
 * dropped, and the stream passes through shareReplayLatest once at construction. invoke returns
 * that same stream to every caller.
 */
package com.gardatix.phoenix.advancedsettings.usecase

import com.gardatix.phoenix.advancedsettings.ui.SubsystemClickViewModel
import com.gardatix.phoenix.advancedsettings.ui.SubsystemToggleViewModel
import com.gardatix.phoenix.advancedsettings.ui.SubsystemViewModel
import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.QueryAvailableSubsystems
import com.gardatix.phoenix.hidesubsystemslib.model.Subsystem
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.securitycompositelib.usecase.QueryHiddenSecuritySystems
import com.gardatix.phoenix.securitylib.model.SecuritySystem
import com.gardatix.phoenix.securitylib.model.SecuritySystemList
import com.gardatix.phoenix.securitylib.usecase.QueryAllSecuritySystems

import io.reactivex.Flowable
import io.reactivex.functions.Function4

class QuerySubsystemViewModels(
    queryAvailableSubsystems: QueryAvailableSubsystems,
    queryIsApiSupported: QueryIsApiSupported,
    queryAllSecuritySystems: QueryAllSecuritySystems,
    queryHiddenSecuritySystems: QueryHiddenSecuritySystems
) : QueryUseCase<List<SubsystemViewModel>> {

    /**
     * switchMap drops the previous inner stream whenever a new support result arrives.
     * NotConnected maps to Flowable.never(), so no list is built until a connected answer comes.
     */
    private val isSecuritySupported: Flowable<Boolean> = queryIsApiSupported(
        QueryIsApiSupported.Param(
            RpcApiType.SECURITY_SYSTEMS, RpcApiVersions.SecuritySystems.TWO.value
        )
    ).switchMap {
        when (it) {
            QueryIsApiSupported.Result.NotConnected -> Flowable.never()
            QueryIsApiSupported.Result.ApiSupported -> true.asFlowable()
            QueryIsApiSupported.Result.ApiNotSupported -> false.asFlowable()
        }
    }

    /**
     * combineLatest emits only after every source has emitted once, so while disconnected this
     * stream stays silent rather than emitting a list without security rows.
     */
    private val result: Flowable<List<SubsystemViewModel>> = Flowable.combineLatest(
        queryAvailableSubsystems(),
        isSecuritySupported,
        queryAllSecuritySystems().map { securitySystemList: SecuritySystemList -> securitySystemList.securitySystems },
        queryHiddenSecuritySystems(),
        Function4 { subsystemList: List<Subsystem>, isSecuritySupported: Boolean,
                securitySystems: List<SecuritySystem>, hiddenSecuritySystems: List<Int>
            ->
            toSubsystemViewModelList(
                subsystemList,
                isSecuritySupported,
                securitySystems,
                hiddenSecuritySystems
            )
        }
    ).distinctUntilChanged()
        .shareReplayLatest()

    override fun invoke(): Flowable<List<SubsystemViewModel>> = result

    /**
     * Example: subsystems [Lights, Security], support true, security system A with areas and B
     * without areas whose id is hidden, gives [Lights toggle, A click, B toggle off]. If support
     * is false, Security gives one toggle from its isHidden flag. With support true and no
     * security systems, Security gives no row at all.
     */
    private fun toSubsystemViewModelList(
        subsystemList: List<Subsystem>,
        isSecuirtySupported: Boolean,
        securitySystems: List<SecuritySystem>,
        hiddenSecuritySystems: List<Int>
    ): List<SubsystemViewModel> = subsystemList.map { subsystem ->
        if (subsystem.subsystemType == SubsystemType.SECURITY && isSecuirtySupported) {
            // Each security system becomes one row: a click row when it has areas, otherwise a
            // toggle that is on unless its id is in the hidden list.
            securitySystems.map { system ->
                if (system.areas.isNotEmpty()) {
                    SubsystemClickViewModel(
                        getSecurityTileName(subsystem, system, securitySystems),
                        SubsystemType.SECURITY,
                        system.id
                    )
                } else {
                    SubsystemToggleViewModel(
                        getSecurityTileName(subsystem, system, securitySystems),
                        SubsystemType.SECURITY,
                        !hiddenSecuritySystems.contains(system.id),
                        system.id
                    )
                }
            }
        } else listOf(
            SubsystemToggleViewModel(
                subsystem.name,
                subsystem.subsystemType,
                !subsystem.isHidden
            )

        )
    }.flatten()

    /**
     * With exactly one security system its row uses the subsystem's name; with several, each row
     * uses the system's own name so the rows can be told apart.
     */
    private fun getSecurityTileName(
        subsystem: Subsystem,
        securitySystem: SecuritySystem,
        securitySystems: List<SecuritySystem>
    ): String = if (securitySystems.size == 1) subsystem.name else securitySystem.name
}
