/*
 * Mutable title and chime list, filled in by the presenter's state updates.
 */
package com.gardatix.phoenix.chimes.ui

data class ChimesViewState(
    var chimeTitle: String,
    var chimeList: List<ChimeItemViewModel>
)
