/*
 * Mutable bar state; presenter actions assign these var fields in place rather than copying.
 */
package com.gardatix.phoenix.nowplayingbar.ui

data class NowPlayingBarViewState(var viewModel: NowPlayingBarViewModel,
                                  var isUsable: Boolean,
                                  var mediaBarViewModel: MediaBarViewModel)
