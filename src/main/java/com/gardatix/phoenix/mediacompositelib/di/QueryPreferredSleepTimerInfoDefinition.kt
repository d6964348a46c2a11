/*
 * Gives Koin a factory function that constructs QueryPreferredSleepTimerInfo from
 * QueryMediaGroupForRoom plus the QueryMediaRoom and QueryMediaGroup use cases, so it draws on
 * both room and group query use cases.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredSleepTimerInfo
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition building QueryPreferredSleepTimerInfo from dependencies resolved in the scope.
internal object QueryPreferredSleepTimerInfoDefinition : (Scope, DefinitionParameters) -> QueryPreferredSleepTimerInfo {
    /**
     * Lookups run left to right in argument order, so a missing QueryMediaGroupForRoom is reported
     * first even if the other two are missing too.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryPreferredSleepTimerInfo =
            QueryPreferredSleepTimerInfo(
                    scope.get<QueryMediaGroupForRoom>(),
                    scope.get<QueryMediaRoom>(),
                    scope.get<QueryMediaGroup>()
            )
}
