/*
 * Koin definition function that builds the master volume mute query from the touchpanel source
 * resolved in the scope.
 */
package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.settingslib.source.TouchpanelSource
import com.gardatix.phoenix.settingslib.usecase.QueryMasterVolumeMute
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMasterVolumeMuteDefinition :
    Function2<Scope, DefinitionParameters, QueryMasterVolumeMute> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMasterVolumeMute {
        // Fails with a Koin lookup error if no TouchpanelSource is registered.
        val useCase: TouchpanelSource = scope.get()
        return QueryMasterVolumeMute(useCase)
    }
}
