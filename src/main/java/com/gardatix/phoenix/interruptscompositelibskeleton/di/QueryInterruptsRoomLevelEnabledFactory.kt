/*
 * Creates QueryInterruptsRoomLevelEnabled for Koin by resolving its two constructor dependencies
 * by type from the calling scope.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptsRoomLevelEnabled
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory class for [QueryInterruptsRoomLevelEnabled].
 */
internal object QueryInterruptsRoomLevelEnabledFactory
    : Function2<Scope, DefinitionParameters, QueryInterruptsRoomLevelEnabled> {

    // This expression body returns a new instance on every call and never uses parameters.
    override fun invoke(scope: Scope, parameters: DefinitionParameters)
        : QueryInterruptsRoomLevelEnabled =
        QueryInterruptsRoomLevelEnabled(
            scope.get(),
            scope.get()
        )

}
