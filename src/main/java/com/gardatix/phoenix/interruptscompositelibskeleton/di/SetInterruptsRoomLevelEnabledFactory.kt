/*
 * Creates SetInterruptsRoomLevelEnabled for Koin by resolving its two constructor dependencies by
 * type from the calling scope.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.SetInterruptsRoomLevelEnabled
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory class for [SetInterruptsRoomLevelEnabled].
 */
internal object SetInterruptsRoomLevelEnabledFactory
    : Function2<Scope, DefinitionParameters, SetInterruptsRoomLevelEnabled> {

    // If either parameter type has no definition, resolution throws at this call rather than when
    // the module loads.
    override fun invoke(scope: Scope, parameters: DefinitionParameters)
        : SetInterruptsRoomLevelEnabled =
        SetInterruptsRoomLevelEnabled(
            scope.get(),
            scope.get()
        )

}
