/*
 * Pairs the airing now playing with the one playing next.
 */
package com.gardatix.phoenix.tvpresetsfavorites.ui

data class ScheduleViewModel(val nowPlaying: AiringDisplayModel?, val playingNext: AiringDisplayModel?)
