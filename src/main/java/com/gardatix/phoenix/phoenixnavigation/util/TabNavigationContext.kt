package com.gardatix.phoenix.phoenixnavigation.util

interface TabNavigationContext {
    /**
     * Sets main tabs screen - if there are multiple tabs with nested screens it will be the main screen that
     * belongs to single tab.
     */
    fun setPrimaryScreenType(primaryScreenType: ScreenType, reset: Boolean = false)

    fun setActiveTab(screenType: ScreenType)

    /**
     * Only one listener is held; the hash lets its owner remove it later.
     */
    fun setActiveTabListener(contextHash: Int, listener: (ScreenType) -> Unit)

    /**
     * Returns false when there is no earlier screen.
     */
    fun undoTab(): Boolean

    fun removeActiveTabListener(contextHash: Int)

    /**
     * Provides screen type that user is active on.
     */
    val activeScreen: ScreenType
}
