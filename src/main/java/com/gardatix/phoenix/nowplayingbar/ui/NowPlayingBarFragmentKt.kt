/*
 * Holds the shared constant the fragment uses to clear the now-playing text.
 */
@file:JvmName("NowPlayingBarFragmentKt")

package com.gardatix.phoenix.nowplayingbar.ui

internal const val EMPTY : String = ""
