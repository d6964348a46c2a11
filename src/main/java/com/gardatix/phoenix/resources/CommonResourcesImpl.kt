/*
 * Returns fixed style ids from the generated R class, and the gray lookup yields the dark gray
 * style.
 */
package com.gardatix.phoenix.resources

import com.gardatix.phoenix.R

class CommonResourcesImpl() : CommonResources {
    override fun textSubtitleGray(): Int {
        return R.style.TextSubtitleDarkGray
    }

    override fun textSubtitleRed(): Int {
        return R.style.TextSubtitleRed
    }
}
