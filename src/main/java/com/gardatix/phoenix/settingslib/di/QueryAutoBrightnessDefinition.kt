/*
 * Koin definition function that resolves the touchpanel source from the scope and wraps it in the
 * auto-brightness query use case.
 */
package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.settingslib.source.TouchpanelSource
import com.gardatix.phoenix.settingslib.usecase.QueryAutoBrightness
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryAutoBrightnessDefinition : Function2<Scope, DefinitionParameters, QueryAutoBrightness> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryAutoBrightness {
        // The declared type is what picks the definition that get resolves.
        val useCase: TouchpanelSource = scope.get()
        return QueryAutoBrightness(useCase)
    }
}
