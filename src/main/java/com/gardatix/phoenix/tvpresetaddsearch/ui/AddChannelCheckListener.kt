/*
 * Callbacks a channel row uses to report that the user checked or unchecked a channel.
 */
package com.gardatix.phoenix.tvpresetaddsearch.ui

interface AddChannelCheckListener {
    fun selectChannel(viewModel: TvPresetAddSearchViewModel)

    fun unSelectChannel(viewModel: TvPresetAddSearchViewModel)
}
