/*
 * Reads both active media bottom margins from dimension resources; getDimension returns each value
 * already scaled to pixels for the current display metrics.
 */
package com.gardatix.phoenix.activemedia.resources

import android.content.res.Resources
import com.gardatix.phoenix.activemedia.R

class ActiveMediaResourcesImpl(private val resources: Resources) : ActiveMediaResources {

    override fun viewBottomMargin(): Float {
        return resources.getDimension(R.dimen.common_edge_margin)
    }

    override fun resetViewBottomMargin(): Float {
        return resources.getDimension(R.dimen.activemedia_reset_view_bottom_margin)
    }
}
