/*
 * Declares the two bottom margins, as floats, used by active media views.
 */
package com.gardatix.phoenix.activemedia.resources

interface ActiveMediaResources {

    fun resetViewBottomMargin(): Float
    fun viewBottomMargin(): Float

}
