/*
 * Maps a chime type to a file name by using the type's enum ordinal as an index into the
 * repository's chime list.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.interruptslib.model.ChimeType

import io.reactivex.Flowable

class QueryChimeFileNameForChimeType(
    private val queryChimes: QueryChimes
) : QueryUseCaseWithParam<ChimeType, String> {

    companion object {
        private const val DEFAULT_CHIME = "CR_app_alert_tone_ringtone_002.mp3"
    }

    override fun invoke(param: ChimeType): Flowable<String> =
        queryChimes().map { chimes -> chimes.getOrNull(param.ordinal) ?: DEFAULT_CHIME }.distinctUntilChanged()
}
