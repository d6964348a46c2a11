/*
 * Command use case that forwards its Boolean parameter unchanged to
 * ScreensaverSource.enableOrDisableScreensaver and returns that Completable without adding any
 * work.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource

import io.reactivex.Completable

class EnableOrDisableScreensaver(
    private val screensaverSource: ScreensaverSource
) : CommandUseCaseWithParam<Boolean> {

    override fun invoke(param: Boolean): Completable {
        return screensaverSource.enableOrDisableScreensaver(param)
    }
}
