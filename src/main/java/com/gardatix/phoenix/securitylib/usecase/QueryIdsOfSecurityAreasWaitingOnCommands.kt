package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import com.gardatix.phoenix.securitylib.model.SecuritySystemAndAreaId

import io.reactivex.Flowable

class QueryIdsOfSecurityAreasWaitingOnCommands(commandInteractionTracker: InteractionTracker2<SecuritySystemAndAreaId>):
        QueryUseCase<Set<SecuritySystemAndAreaId>> {

    /**
     * Each area is kept with its system, so equal area ids on different systems stay apart:
     * (1,3) and (2,3) yield both.
     */
    private val waitingAreaIds =
        commandInteractionTracker
            .interactionIds()
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<Set<SecuritySystemAndAreaId>> = waitingAreaIds
}
