package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Consumer

/**
 * Wraps a lambda as a Consumer; a null or non-null result is allowed and dropped.
 */
class SamConsumer(private val function: (Any) -> Any?) : Consumer<Any> {
    // The function's result is discarded
    override fun accept(it: Any) = function.invoke(it).let {}
}
