package com.gardatix.phoenix.core.usecase

import io.reactivex.Completable

/**
 * A command without a parameter; nothing runs until the returned Completable is subscribed.
 */
interface CommandUseCase {
    operator fun invoke(): Completable
}
