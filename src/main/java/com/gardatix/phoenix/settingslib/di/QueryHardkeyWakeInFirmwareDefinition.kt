/*
 * Koin definition function that builds the firmware hardkey-wake query on top of the touchpanel
 * source resolved from the scope.
 */
package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.settingslib.source.TouchpanelSource
import com.gardatix.phoenix.settingslib.usecase.QueryHardkeyWakeInFirmware
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryHardkeyWakeInFirmwareDefinition :
    Function2<Scope, DefinitionParameters, QueryHardkeyWakeInFirmware> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): QueryHardkeyWakeInFirmware {
        // The lookup runs only when this is invoked, so the order in which modules are declared
        // does not matter.
        val useCase: TouchpanelSource = scope.get()
        return QueryHardkeyWakeInFirmware(useCase)
    }
}
