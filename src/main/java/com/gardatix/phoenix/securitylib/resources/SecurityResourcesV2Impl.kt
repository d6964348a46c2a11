/*
 * Implements SecurityResourcesV2 with constant drawable IDs and keeps no state. Most icons map to
 * a v2 drawable, plus a v2 white drawable where the interface asks for one.
 */
package com.gardatix.phoenix.securitylib.resources

import com.gardatix.phoenix.securitylib.R

class SecurityResourcesV2Impl : SecurityResourcesV2 {

    /**
     * securityIcon and blankIcon return the same drawables as SecurityResourcesImpl.
     */
    override fun securityIcon(): Int = R.drawable.ic_security

    /**
     * The normal ambulance, fire and police icons point to v2 drawables, not the ones
     * SecurityResourcesImpl returns.
     */
    override fun ambulanceIcon(): Int = R.drawable.ic_ambulance_v2

    override fun ambulanceWhite(): Int = R.drawable.ic_ambulance_v2_white

    override fun arriveHomeIcon(): Int = R.drawable.ic_arrive_home_v2

    override fun arriveHomeWhite(): Int = R.drawable.ic_arrive_home_v2_white

    /**
     * All four normal arrows reuse the drawables from SecurityResourcesImpl. Only the left and
     * right arrows have white v2 variants.
     */
    override fun arrowUpIcon(): Int = R.drawable.ic_arrow_up

    override fun arrowDownIcon(): Int = R.drawable.ic_arrow_down

    override fun arrowLeftIcon(): Int = R.drawable.ic_arrow_left

    override fun arrowLeftWhite(): Int = R.drawable.ic_arrow_left_v2_white

    override fun arrowRightIcon(): Int = R.drawable.ic_arrow_right

    override fun arrowRightWhite(): Int = R.drawable.ic_arrow_right_v2_white

    /**
     * The asterisk has only a white drawable, with no normal counterpart in either interface.
     */
    override fun asteriskWhite(): Int = R.drawable.ic_asterisk_v2_white

    override fun disarmIcon(): Int = R.drawable.ic_disarm_v2

    override fun disarmWhite(): Int = R.drawable.ic_disarm_v2_white

    override fun fireIcon(): Int = R.drawable.ic_fire_v2

    override fun fireWhite(): Int = R.drawable.ic_fire_v2_white

    override fun leaveHomeIcon(): Int = R.drawable.ic_leave_home_v2

    override fun leaveHomeWhite(): Int = R.drawable.ic_leave_home_v2_white

    override fun policeIcon(): Int = R.drawable.ic_police_v2

    override fun policeWhite(): Int = R.drawable.ic_police_v2_white

    override fun blankIcon(): Int = R.drawable.ic_security_blank
}
