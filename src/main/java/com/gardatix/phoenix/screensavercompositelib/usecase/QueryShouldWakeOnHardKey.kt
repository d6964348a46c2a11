/*
 * Exposes the wake-on-hard-key flag from ScreensaverSource with consecutive duplicates removed.
 * Each invoke builds a new chain, so separate calls do not share one stream instance.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource

import io.reactivex.Flowable

class QueryShouldWakeOnHardKey(private val screensaverSource: ScreensaverSource) : QueryUseCase<Boolean> {

    override operator fun invoke(): Flowable<Boolean> {
        return screensaverSource
            .shouldWakeOnHardKey()
            .distinctUntilChanged()
            .shareReplayLatest()
    }
}
