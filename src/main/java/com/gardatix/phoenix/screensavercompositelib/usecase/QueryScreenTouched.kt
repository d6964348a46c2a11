/*
 * Passes the source's touch events through untouched; distinctUntilChanged on Unit would let only
 * the first touch through.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource

import io.reactivex.Flowable

class QueryScreenTouched(
    private val screensaverSource: ScreensaverSource
) : QueryUseCase<Unit> {

    override fun invoke(): Flowable<Unit> {
        return screensaverSource.onTouchEvent()
    }
}
