/*
 * Supplies the fragments for the security view pager. With a null area id there is one keypad
 * page. With an area id, the system page is at 0 and the keypad page at 1, and the second page
 * counts only while systemHasKeypad is true. Callers set the flag with setSystemHasKeypad, then
 * call notifyDataSetChanged, and POSITION_NONE makes the pager rebuild its pages on that refresh.
 */
package com.gardatix.phoenix.securityv2.ui.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.gardatix.phoenix.securityv2.ui.SecurityV2Fragment
import com.gardatix.phoenix.securityv2.ui.keypadpage.SecurityV2KeypadPageFragment

class SecurityV2ViewPagerAdapter(val securityId: Int,
                                 val areaId: Int?,
                                 fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(
    fragmentManager
) {

    /**
     * Starts true, so an adapter with an area id reports two pages until the flag is set false.
     */
    private var systemHasKeypad: Boolean = true

    override fun getItem(position: Int): Fragment {
        return when(areaId) {
            null -> {
                // Position is not checked here, because getCount is 1 when areaId is null.
                SecurityV2KeypadPageFragment.newInstance(securityId, areaId)
            }
            else -> {
                when (position) {
                    0 -> SecurityV2Fragment.newInstance(securityId, areaId)
                    1 -> SecurityV2KeypadPageFragment.newInstance(securityId, areaId)
                    else -> throw IllegalArgumentException("Unknown position $position for Security V2 View Pager")
                }
            }
        }
    }

    override fun getCount(): Int {
        // For example, areaId 5 with no keypad gives 1, leaving only the system page at position
        // 0.
        return if (areaId != null && systemHasKeypad) 2 else 1
    }

    override fun getItemPosition(any: Any): Int {
        return  PagerAdapter.POSITION_NONE
    }

    fun setSystemHasKeypad(hasKeypad: Boolean) {
        this.systemHasKeypad = hasKeypad
    }

}
