/*
 * Reports whether a Map<Int, Int> has any entry, for use with an RxJava map.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.functions.Function

internal object ProgressMapIsNotEmpty : Function<Map<Int, Int>, Boolean> {
    override fun apply(it: Map<Int, Int>) = it.isNotEmpty()
}
