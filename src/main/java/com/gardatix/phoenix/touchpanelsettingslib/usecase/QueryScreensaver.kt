/*
 * Exposes the screensaver-enabled flag by delegating directly to QueryScreensaverIsEnabled, with
 * no transformation.
 */
package com.gardatix.phoenix.touchpanelsettingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreensaverIsEnabled

import io.reactivex.Flowable

class QueryScreensaver(
    private val queryScreensaverIsEnabled: QueryScreensaverIsEnabled
) : QueryUseCase<Boolean> {

    override fun invoke(): Flowable<Boolean> = queryScreensaverIsEnabled()

}
