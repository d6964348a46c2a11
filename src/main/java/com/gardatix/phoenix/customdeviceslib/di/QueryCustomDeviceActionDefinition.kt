/*
 * Koin definition that builds a QueryCustomDeviceAction, which needs no dependencies. The scope
 * and definition parameters are ignored, and each call constructs a new object.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAction
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceActionDefinition : Function2<Scope, DefinitionParameters, QueryCustomDeviceAction> {
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDeviceAction =
            QueryCustomDeviceAction()
}
