/*
 * Forwards a chime file name to ChimesRepository to get a stream of its AssetFileDescriptor, which
 * PlayChimeOnThisDevice then plays.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import android.content.res.AssetFileDescriptor

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.interruptscompositelibskeleton.repo.ChimesRepository

class QueryChimeResource(
    private val chimesRepository: ChimesRepository
) : QueryUseCaseWithParam<String, AssetFileDescriptor> {

    override fun invoke(param: String) =
        chimesRepository.getChimeResource(param)
}
