package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import com.gardatix.phoenix.securitylib.model.SecuritySystemAndAreaId

import io.reactivex.Flowable

class QueryIdsOfSecurityAreasWaitingOnCommands(commandInteractionTracker: InteractionTracker2<SecuritySystemAndAreaId>):
        QueryUseCase<Set<Int>> {

    /**
     * Only area ids are kept, so equal area ids on different systems collapse into one entry:
     * (1,3) and (2,3) yield {3}.
     */
    private val waitingAreaIds =
        commandInteractionTracker
            .interactionIds()
            .map { securitySystemIdsAndAreaIds ->
                securitySystemIdsAndAreaIds.map { it.areaId }.toSet()
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<Set<Int>> = waitingAreaIds
}
