/*
 * Koin definition function that builds the media volume mute query from the touchpanel source
 * found in the resolving scope.
 */
package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.settingslib.source.TouchpanelSource
import com.gardatix.phoenix.settingslib.usecase.QueryMediaVolumeMute
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaVolumeMuteDefinition : Function2<Scope, DefinitionParameters, QueryMediaVolumeMute> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaVolumeMute {
        // Dropping the declared type leaves get with no type to infer.
        val useCase: TouchpanelSource = scope.get()
        return QueryMediaVolumeMute(useCase)
    }
}
