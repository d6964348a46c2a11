/*
 * Tracks tab navigation on a ScreenStack of screen types and notifies one listener of tab changes.
 * The stack comes from the constructor or the first setPrimaryScreenType call. setActiveTab,
 * undoTab and activeScreen throw on the uninitialized lateinit stack before then.
 */
package com.gardatix.phoenix.phoenixnavigation.util

class TabNavigationContextImpl(firstScreenType: ScreenType? = null) : TabNavigationContext {

    private var contextHash: Int? = null
    private var activeTabListener: ((ScreenType) -> Unit)? = null
    private lateinit var mainScreenStack: ScreenStack<ScreenType>

    init {
        firstScreenType?.let { mainScreenStack = ScreenStack(it) }
    }

    @Synchronized
    override fun setPrimaryScreenType(primaryScreenType: ScreenType, reset: Boolean) {
        if (this::mainScreenStack.isInitialized) {
            // Rebuilds the stack only when the primary type changes or reset is forced, so
            // repeating the same primary keeps the history.
            if (mainScreenStack.primaryItem != primaryScreenType || reset)
                reset(primaryScreenType)
        } else {
            mainScreenStack = ScreenStack(primaryScreenType)
        }
    }

    @Synchronized
    override fun setActiveTab(screenType: ScreenType) {
        mainScreenStack.add(screenType)
        activeTabListener?.invoke(screenType)
    }

    override fun setActiveTabListener(contextHash: Int, listener: (ScreenType) -> Unit) {
        this.contextHash = contextHash
        activeTabListener = listener
    }

    override fun removeActiveTabListener(contextHash: Int) {
        // Clears the listener only for the hash of the latest registration, so an older caller
        // cannot remove a newer listener.
        if (contextHash == this.contextHash) activeTabListener = null
    }

    /**
     * Provides screen type that user is active on.
     */
    override val activeScreen: ScreenType get() = mainScreenStack.getCurrentScreen()

    @Synchronized
    override fun undoTab(): Boolean {
        // Returns false when one entry remains; otherwise the listener receives the new top
        // screen.
        return mainScreenStack.undo()?.run {
            activeTabListener?.invoke(this)
            true
        } ?: false
    }

    @Synchronized
    private fun reset(primaryScreenType: ScreenType) {
        mainScreenStack.reset(primaryScreenType)
    }
}
