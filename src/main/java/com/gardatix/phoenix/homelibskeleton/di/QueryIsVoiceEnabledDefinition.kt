/*
 * Builds QueryIsVoiceEnabled for Koin around the HouseSource from the scope, the same dependency
 * ValidateAdvancedUserPassword receives.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.source.HouseSource
import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsVoiceEnabled

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryIsVoiceEnabledDefinition :
    Function2<Scope, DefinitionParameters, QueryIsVoiceEnabled> {
    /**
     * HouseSource is fetched on every invocation; whether instances are shared depends on how it
     * is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryIsVoiceEnabled =
        QueryIsVoiceEnabled(scope.get<HouseSource>())
}
