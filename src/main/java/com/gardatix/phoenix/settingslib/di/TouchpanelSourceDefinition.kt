/*
 * Koin definition function that assembles the touchpanel source from three dependencies in the
 * resolving scope: the UIToTouchpanel object, the do-not-disturb storage and the
 * TswPropertyFlowable.
 */
package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.settingslib.source.DoNotDisturbPropertyStorage
import com.gardatix.phoenix.settingslib.source.TouchpanelSourceImpl
import com.gardatix.phoenix.settingslib.source.TswPropertyFlowable
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TouchpanelSourceDefinition : Function2<Scope, DefinitionParameters, TouchpanelSourceImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TouchpanelSourceImpl {
        val rawClass: UIToTouchpanel = scope.get()
        // Looked up by the DoNotDisturbPropertyStorage type, so the storage must be registered or
        // bound under that type.
        val touchpanelWrapper: DoNotDisturbPropertyStorage = scope.get()
        val tswPropertyFlowable: TswPropertyFlowable = scope.get()
        return TouchpanelSourceImpl(rawClass,
            touchpanelWrapper,
            tswPropertyFlowable)
    }
}
