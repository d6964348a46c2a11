/*
 * Koin definition that constructs a new TouchpanelEventDispatcherImpl on each invocation. It takes
 * nothing from the scope and ignores its parameters.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.TouchpanelEventDispatcherImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TouchpanelEventDispatcherDefinition : Function2<Scope, DefinitionParameters, TouchpanelEventDispatcherImpl> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): TouchpanelEventDispatcherImpl =
        TouchpanelEventDispatcherImpl()
}
