package com.gardatix.phoenix.homeswitcher.ui.viewpager

/**
 * Data class pairing a home id and serial number; its equality decides whether setData refreshes
 * the pages.
 */
data class HomeSwithcerPagerViewState(
        var homeId: Int,
        var serialNumber: String
)
