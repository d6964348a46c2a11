/*
 * Models whether the now playing bar shows, carrying its text only when visible.
 */
package com.gardatix.phoenix.nowplayingbar.ui

sealed class NowPlayingBarViewModel {
    data class VisibleNowPlayingViewModel(val nowPlaying: String) : NowPlayingBarViewModel()
    object HiddenNowPlayingViewModel : NowPlayingBarViewModel()
}
