/*
 * Consumer that ignores each Unit value, for subscriptions that need a success handler.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Consumer

internal object NoOpUnitConsumer : Consumer<Unit> {
    override fun accept(u: Unit) {}

}
