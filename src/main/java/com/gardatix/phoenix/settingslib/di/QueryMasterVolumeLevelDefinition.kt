/*
 * Koin definition function that resolves the touchpanel source and builds the master volume level
 * query from it.
 */
package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.settingslib.source.TouchpanelSource
import com.gardatix.phoenix.settingslib.usecase.QueryMasterVolumeLevel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMasterVolumeLevelDefinition :
    Function2<Scope, DefinitionParameters, QueryMasterVolumeLevel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMasterVolumeLevel {
        // The explicit type annotation is what lets get infer its lookup type.
        val useCase: TouchpanelSource = scope.get()
        return QueryMasterVolumeLevel(useCase)
    }
}
