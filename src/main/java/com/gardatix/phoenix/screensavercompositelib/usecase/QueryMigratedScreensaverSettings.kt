/*
 * Exposes the source's migrated-settings Boolean, emitting only when the value differs from the
 * previous one, and passes the stream through shareReplayLatest.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource

import io.reactivex.Flowable

class QueryMigratedScreensaverSettings(
    private val screensaverSource: ScreensaverSource
) : QueryUseCase<Boolean> {

    override fun invoke(): Flowable<Boolean> {
        return screensaverSource.migratedSettings()
            .distinctUntilChanged().shareReplayLatest()
    }
}
