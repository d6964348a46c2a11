/*
 * Supplies SelectAccount, built directly on the MediaSubsystemSource taken from the resolving Koin
 * scope, with no other use case between the two.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.SelectAccount

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectAccountDefinition : (Scope, DefinitionParameters) -> SelectAccount {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectAccount =
        SelectAccount(scope.get<MediaSubsystemSource>())
}
