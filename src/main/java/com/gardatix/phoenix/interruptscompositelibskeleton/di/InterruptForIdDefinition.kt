/*
 * Koin definition that builds a QueryInterruptForId on top of the QueryInterrupts resolved from
 * the requesting scope, ignoring the definition parameters.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptForId
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterrupts

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InterruptForIdDefinition : (Scope, DefinitionParameters) -> QueryInterruptForId {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryInterruptForId {
        // Resolution fails if no QueryInterrupts definition is visible from this scope.
        val interruptScope: QueryInterrupts = scope.get()
        return QueryInterruptForId(interruptScope)
    }
}
