/*
 * Koin definition that returns the FacadeManager's videoStreaming property as the UIToVideo. It
 * creates nothing itself and ignores its parameters.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.gardatix.facade_common.FacadeManager
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UIToVideoDefinition : Function2<Scope, DefinitionParameters, UIToVideo> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UIToVideo =
        scope.get<FacadeManager>().videoStreaming
}
