package com.gardatix.phoenix

interface WithScrollState {
    /**
     * The listener can receive a null scrollY.
     */
    fun setListener(listener: ((scrollY: Int?) -> Unit))
}
