/*
 * Constructs a QueryIsDisplaySettingsSupported from four use cases drawn from the API version,
 * media room and media subsystem libraries. All four are resolved from the Koin scope on each
 * invocation and passed straight to the constructor.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsDisplaySettingsSupported
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointCommands
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointIdForRoom
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryIsDisplaySettingsSupportedFactory :
    Function2<Scope, DefinitionParameters, QueryIsDisplaySettingsSupported> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryIsDisplaySettingsSupported {
        val queryIsApiSupported: QueryIsApiSupported = scope.get()
        val queryEndpointsForRoom: QueryMediaEndpointIdForRoom = scope.get()
        val queryMediaRoom: QueryMediaRoom = scope.get()
        val queryEndpointCommands: QueryEndpointCommands = scope.get()
        // The arguments are positional, so their order must follow the constructor's parameter
        // list; the four types all differ, so a misordering fails to compile.
        return QueryIsDisplaySettingsSupported(
            queryIsApiSupported,
            queryEndpointsForRoom,
            queryMediaRoom,
            queryEndpointCommands
        )
    }
}
