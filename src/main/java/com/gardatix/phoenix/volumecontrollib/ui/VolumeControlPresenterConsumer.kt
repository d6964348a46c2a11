/*
 * Adapts a receiver lambda to an RxJava Consumer by running it on each value.
 */
package com.gardatix.phoenix.volumecontrollib.ui

import io.reactivex.functions.Consumer

private class VolumeControlPresenterConsumer<T>(private val function: T.() -> Unit) : Consumer<T> {
    override fun accept(t: T) = t.(function)()
}
