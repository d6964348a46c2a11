/*
 * Exposes the repository's chime file list; its order matters because
 * QueryChimeFileNameForChimeType indexes it by chime type ordinal.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.interruptscompositelibskeleton.repo.ChimesRepository

import io.reactivex.Flowable

class QueryChimes(
    private val chimeRepository: ChimesRepository
) : QueryUseCase<List<String>> {
    override fun invoke(): Flowable<List<String>> = chimeRepository.chimes()
}
