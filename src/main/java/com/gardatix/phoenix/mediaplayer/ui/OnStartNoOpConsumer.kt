/*
 * A consumer that ignores whatever it receives; because it accepts Any, it fits any stream.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.functions.Consumer

internal object OnStartNoOpConsumer : Consumer<Any> {
    override fun accept(o: Any) {}
}
