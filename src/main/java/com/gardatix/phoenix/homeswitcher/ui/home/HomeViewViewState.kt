/*
 * A mutable holder whose homeViewModel the presenter's reducer lambdas replace.
 */
package com.gardatix.phoenix.homeswitcher.ui.home

import com.gardatix.phoenix.homeswitcher.ui.HomeViewModel

data class HomeViewViewState(
    var homeViewModel: HomeViewModel
)
