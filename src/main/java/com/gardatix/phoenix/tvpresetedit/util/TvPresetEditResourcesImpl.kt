/*
 * Reads each elevation from a dimension resource on every call, with no caching, so the value
 * always reflects the injected Resources and its display metrics.
 */
package com.gardatix.phoenix.tvpresetedit.util

import android.content.res.Resources
import com.gardatix.phoenix.tvpresetedit.R

class TvPresetEditResourcesImpl (
        private val resources: Resources) : TvPresetEditResources {
    override fun selectedItemElevation(): Float {
        return resources.getDimension(R.dimen.tvpresetedit_recyclerView_selectedItemElevation)
    }

    override fun resetSelectedItemElevation(): Float {
        return resources.getDimension(R.dimen.tvpresetedit_recyclerView_resetSelectedItemElevation)
    }
}
