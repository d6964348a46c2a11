/*
 * Gives Koin the Moshi instance that MoshiProvider.get() returns; nothing else is resolved from
 * the scope.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MoshiDefinition : Function2<Scope, DefinitionParameters, Moshi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Moshi = MoshiProvider.get()
}
