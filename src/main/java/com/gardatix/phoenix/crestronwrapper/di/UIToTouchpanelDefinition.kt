/*
 * Koin definition that obtains a UIToTouchpanel by registering the scope's
 * TouchpanelEventDispatcher with the FacadeManager. It returns whatever that registration returns.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.gardatix.facade_common.FacadeManager
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.crestronwrapper.actors.TouchpanelEventDispatcher
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UIToTouchpanelDefinition : Function2<Scope, DefinitionParameters, UIToTouchpanel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UIToTouchpanel =
        scope.get<FacadeManager>().registerTouchpanelInterface(scope.get<TouchpanelEventDispatcher>())
}
