/*
 * Koin definition function that resolves the touchpanel source from the scope and hands it to the
 * firmware version query.
 */
package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.settingslib.source.TouchpanelSource
import com.gardatix.phoenix.settingslib.usecase.QueryFirmwareVersion
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryFirmwareVersionDefinition : Function2<Scope, DefinitionParameters, QueryFirmwareVersion> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryFirmwareVersion {
        // get throws if no TouchpanelSource definition is registered.
        val useCase: TouchpanelSource = scope.get()
        return QueryFirmwareVersion(useCase)
    }
}
