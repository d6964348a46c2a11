/*
 * Builds ValidateAdvancedUserPassword for Koin around the HouseSource resolved from the scope.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.source.HouseSource
import com.gardatix.phoenix.homelibskeleton.usecase.ValidateAdvancedUserPassword

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidateAdvancedUserPasswordDefinition :
    Function2<Scope, DefinitionParameters, ValidateAdvancedUserPassword> {
    /**
     * Like QueryIsVoiceEnabled, it depends only on HouseSource; a missing HouseSource registration
     * fails at resolution time, not at compile time.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidateAdvancedUserPassword =
        ValidateAdvancedUserPassword(scope.get<HouseSource>())
}
