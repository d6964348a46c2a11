/*
 * Builds RenameAccount for Koin by passing it the MediaSubsystemSource resolved from the
 * requesting scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.RenameAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RenameAccountFactory : (Scope, DefinitionParameters) -> RenameAccount {
    override fun invoke(scope: Scope, params: DefinitionParameters): RenameAccount {
        // Each invocation constructs a new instance, and Koin throws if no MediaSubsystemSource
        // definition is reachable from this scope.
        return RenameAccount(scope.get<MediaSubsystemSource>())
    }
}
