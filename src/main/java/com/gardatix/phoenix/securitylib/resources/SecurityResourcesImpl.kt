/*
 * Implements SecurityResources with constant drawable IDs and keeps no state, so each call returns
 * the same resource.
 */
package com.gardatix.phoenix.securitylib.resources

import com.gardatix.phoenix.securitylib.R

class SecurityResourcesImpl : SecurityResources {

    /**
     * securityIcon returns the same drawable that SecurityResourcesV2Impl returns.
     */
    override fun securityIcon(): Int {
        return R.drawable.ic_security
    }

    override fun ambulanceIcon(): Int {
        return R.drawable.ic_ambulance
    }

    override fun awayIcon(): Int {
        return R.drawable.ic_away
    }

    /**
     * The blank icon uses the drawable that SecurityResourcesV2Impl also returns for its blank
     * icon.
     */
    override fun blankIcon(): Int {
        return R.drawable.ic_security_blank
    }

    /**
     * The four arrow drawables are the same ones that SecurityResourcesV2Impl returns from its
     * arrow*Icon getters.
     */
    override fun downIcon(): Int {
        return R.drawable.ic_arrow_down
    }

    override fun fireIcon(): Int {
        return R.drawable.ic_fire
    }

    override fun leftIcon(): Int {
        return R.drawable.ic_arrow_left
    }

    override fun policeIcon(): Int {
        return R.drawable.ic_police
    }

    override fun rightIcon(): Int {
        return R.drawable.ic_arrow_right
    }

    override fun stayIcon(): Int {
        return R.drawable.ic_stay
    }

    override fun upIcon(): Int {
        return R.drawable.ic_arrow_up
    }
}
