/*
 * Builds RemoveAccount for Koin by passing it the MediaSubsystemSource resolved from the
 * requesting scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.RemoveAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoveAccountFactory : (Scope, DefinitionParameters) -> RemoveAccount {
    override fun invoke(scope: Scope, params: DefinitionParameters): RemoveAccount {
        // Each invocation constructs a new instance, and Koin throws if no MediaSubsystemSource
        // definition is reachable from this scope.
        return RemoveAccount(scope.get<MediaSubsystemSource>())
    }
}
