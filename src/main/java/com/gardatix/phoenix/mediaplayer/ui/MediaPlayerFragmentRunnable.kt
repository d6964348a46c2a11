/*
 * Wraps a Kotlin function as a Runnable and ignores its return value.
 */
package com.gardatix.phoenix.mediaplayer.ui

internal class MediaPlayerFragmentRunnable(
private val function: () -> Any?
) : Runnable {
    override fun run() { function() }
}
