/*
 * Wires QueryDisplaySettingsAndEndpointForSingleDisplay for Koin from a display-settings support
 * check, a media room query and a room endpoint-ID query, all resolved from the scope passed in.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryDisplaySettingsAndEndpointForSingleDisplay
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsDisplaySettingsSupported
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointIdForRoom
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryDisplaySettingsAndEndpointForSingleDisplayDefinition :
    (Scope, DefinitionParameters) -> QueryDisplaySettingsAndEndpointForSingleDisplay {

    /**
     * The definition parameters are never read, so values passed at injection time have no effect.
     * The three gets run left to right in argument order, and the first type that cannot be
     * resolved stops construction.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): QueryDisplaySettingsAndEndpointForSingleDisplay =
        QueryDisplaySettingsAndEndpointForSingleDisplay(
            scope.get<QueryIsDisplaySettingsSupported>(),
            scope.get<QueryMediaRoom>(),
            scope.get<QueryMediaEndpointIdForRoom>()
        )
}
