package com.gardatix.phoenix.core.usecase

import io.reactivex.Completable

/**
 * A command for one parameter; nothing runs until the returned Completable is subscribed.
 */
interface CommandUseCaseWithParam<Param> {
    operator fun invoke(param: Param): Completable
}
