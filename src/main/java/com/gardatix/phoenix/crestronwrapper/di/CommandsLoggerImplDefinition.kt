/*
 * Koin definition that creates a CommandsLoggerImpl with no dependencies, ignoring both the scope
 * and the definition parameters.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.command.logger.CommandsLoggerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommandsLoggerImplDefinition : Function2<Scope, DefinitionParameters, CommandsLoggerImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CommandsLoggerImpl = CommandsLoggerImpl()
}
