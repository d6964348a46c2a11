/*
 * Builds SafeDisconnectFromMediaPyng with its media player factory taken from the Koin scope by
 * type.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromMediaPyng
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition of [SafeDisconnectFromMediaPyng].
 */
internal object SafeDisconnectFromMediaPyngDefinition : Function2<Scope, DefinitionParameters, SafeDisconnectFromMediaPyng> {
    /**
     * No qualifier is given, so the scope must hold an unnamed binding for the factory's type, and
     * definition parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SafeDisconnectFromMediaPyng = SafeDisconnectFromMediaPyng(
            mediaPlayerFactory = scope.get()
    )
}
