package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase

/**
 * Emits whether more than one available security system is listed.
 */
class QueryIsMoreThanOneSecuritySystemAvailable(
    queryAllSecuritySystems: QueryAllSecuritySystems
) : QueryUseCase<Boolean> {
    /**
     * Only a size of two or more gives true; an empty or single list gives false, and repeated
     * values are dropped.
     */
    private val isMoreSecuritySystemsAvailable = queryAllSecuritySystems()
        .map { securitySystems -> securitySystems.securitySystems.size > 1 }
        .distinctUntilChanged().shareReplayLatest()

    override fun invoke() = isMoreSecuritySystemsAvailable
}
