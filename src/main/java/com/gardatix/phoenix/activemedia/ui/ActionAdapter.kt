/*
 * Wraps a no-argument Kotlin lambda as an RxJava Action and ignores its result.
 */
package com.gardatix.phoenix.activemedia.ui

import io.reactivex.functions.Action

private class ActionAdapter(private val function: () -> Any?) : Action {

    override fun run() {
        function()
    }
}
