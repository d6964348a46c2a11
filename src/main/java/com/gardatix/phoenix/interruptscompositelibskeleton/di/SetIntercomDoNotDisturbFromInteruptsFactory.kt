/*
 * Builds SetIntercomDoNotDisturbFromInterupts for Koin from three scope lookups: the
 * do-not-disturb setter, the API-support check and the composite do-not-disturb query.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.SetIntercomDoNotDisturbFromInterupts
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetIntercomDoNotDisturbFromInteruptsFactory : Function2<Scope, DefinitionParameters, SetIntercomDoNotDisturbFromInterupts> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetIntercomDoNotDisturbFromInterupts {
        with(scope) {
            // Named arguments let each get() infer its type from the constructor, so a missing
            // definition fails at resolution time.
            return SetIntercomDoNotDisturbFromInterupts(
                setDoNotDisturb = get(),
                queryIsApiSupported = get(),
                queryCompositeDoNotDisturb = get()
            )
        }
    }
}
