/*
 * Koin definition function that builds the touch panel settings source from two scope
 * dependencies: the raw UIToTouchpanel object and the shared TswPropertyFlowable.
 */
package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.settingslib.source.TouchPanelSettingsSourceImpl
import com.gardatix.phoenix.settingslib.source.TswPropertyFlowable
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TouchPanelSettingsSourceDefinition : Function2<Scope, DefinitionParameters, TouchPanelSettingsSourceImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TouchPanelSettingsSourceImpl {
        val rawClass: UIToTouchpanel = scope.get()
        // Both lookups run on each invoke, so the TswPropertyFlowable definition must be
        // registered by the time this one is requested.
        val touchpanelWrapper: TswPropertyFlowable = scope.get()
        return TouchPanelSettingsSourceImpl(
            rawClass,
            touchpanelWrapper
        )
    }
}
