/*
 * Maps an ordered list of door types to pager pages, building a DoorsFragment and a translated tab
 * title for each type. The list can be swapped at runtime, and the pager then asks again for the
 * count, items and titles.
 */
package com.gardatix.phoenix.homeaccess.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.gardatix.phoenix.doors.ui.DoorsFragment
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.homeaccess.util.HomeAccessTranslations

class HomeAccessAdapter(
  fragmentManager: FragmentManager,
  private var screens: List<DoorType>,
  private val homeAccessTranslations: HomeAccessTranslations
) : FragmentStatePagerAdapter(fragmentManager) {

  /**
   * Reassigning the list does not update the pager by itself; notifyDataSetChanged makes the pager
   * read getCount and the pages again.
   */
  fun updateScreens(newScreens: List<DoorType>) {
    screens = newScreens
    notifyDataSetChanged()
  }

  override fun getItem(position: Int) = getFragment(position)

  /**
   * Any type other than LOCK or GARAGE_DOOR falls through to a GATE page, and getPageTitle uses
   * the same mapping.
   */
  private fun getFragment(position: Int): Fragment = when (screens[position]) {
    DoorType.LOCK -> DoorsFragment.newInstance(DoorType.LOCK)
    DoorType.GARAGE_DOOR -> DoorsFragment.newInstance(DoorType.GARAGE_DOOR)
    else -> DoorsFragment.newInstance(DoorType.GATE)
  }

  override fun getCount(): Int = screens.size

  override fun getPageTitle(position: Int): CharSequence? = when (screens[position]) {
    DoorType.LOCK -> homeAccessTranslations.lockTabTitle()
    DoorType.GARAGE_DOOR -> homeAccessTranslations.garageTabTitle()
    else -> homeAccessTranslations.gateTabTitle()
  }

  // Forces all pages to be recreated whenever the screens change
  override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE

}
