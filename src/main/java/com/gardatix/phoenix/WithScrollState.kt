package com.gardatix.phoenix

interface WithScrollState {
    /**
     * The listener receives the vertical scroll offset after every scroll.
     */
    fun setListener(listener: ((scrollY: Int) -> Unit))
}
