/*
 * Gives Koin a new SendUserMessageResponse on each invoke, built around the
 * MediaPlayerAdapterRepository that the supplied scope resolves.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SendUserMessageResponse
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SendUserMessageResponseFactory : Function2<Scope, DefinitionParameters, SendUserMessageResponse> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SendUserMessageResponse {
        // Lookup goes through the scope passed in, so a missing repository definition makes get
        // throw here.
        return SendUserMessageResponse(scope.get<MediaPlayerAdapterRepository>())
    }
}
