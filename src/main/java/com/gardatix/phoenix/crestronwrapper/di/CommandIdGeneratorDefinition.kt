/*
 * Koin definition that hands out the CommandIdGenerator owned by the FacadeManager instead of
 * constructing a separate one.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.FacadeManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommandIdGeneratorDefinition : Function2<Scope, DefinitionParameters, CommandIdGenerator> {
    /**
     * FacadeManager is resolved first, so its definition and all of its dependencies must be
     * available in this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CommandIdGenerator =
        scope.get<FacadeManager>().commandIdGenerator
}
