/*
 * Holds the list of home view models together with the active home's id and its position, kept in
 * a Box.
 */
package com.gardatix.phoenix.homeswitcher.ui.homeswitcher

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.homeswitcher.ui.HomeViewModel

data class HomeSwitcherViewState(
    var homeViewModels: List<HomeViewModel>,
    var activeHomeId: Int,
    var activeHomePosition: Box<Int>
) {
}
