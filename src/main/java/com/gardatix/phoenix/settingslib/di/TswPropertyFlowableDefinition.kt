/*
 * Koin definition function that builds the TswPropertyFlowable from the UIToTouchpanel object, the
 * touchpanel property query use case and the settings translation, all resolved from the scope.
 */
package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.crestronwrapper.usecase.QueryTouchpanelProperties
import com.gardatix.phoenix.settingslib.source.TswPropertyFlowable
import com.gardatix.phoenix.settingslib.util.SettingsLibTranslation
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TswPropertyFlowableDefinition : Function2<Scope, DefinitionParameters, TswPropertyFlowable> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TswPropertyFlowable {
        val rawClass: UIToTouchpanel = scope.get()
        val queryTswProperties: QueryTouchpanelProperties = scope.get()
        // Each of these lookups throws if its type has no definition in the loaded modules.
        val translation: SettingsLibTranslation = scope.get()
        return TswPropertyFlowable(rawClass,
            queryTswProperties,
            translation)
    }
}
