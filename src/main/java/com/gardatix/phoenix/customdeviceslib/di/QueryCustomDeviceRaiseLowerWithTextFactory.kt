/*
 * Gives Koin a way to build QueryCustomDeviceRaiseLowerWithText by resolving its single
 * constructor dependency from the scope.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceRaiseLowerWithText

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceRaiseLowerWithTextFactory : (Scope, DefinitionParameters) -> QueryCustomDeviceRaiseLowerWithText {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryCustomDeviceRaiseLowerWithText {
        // Any DefinitionParameters passed at the call site are ignored, so callers cannot override
        // this dependency.
        return QueryCustomDeviceRaiseLowerWithText(
            scope.get()
        )
    }
}
