/*
 * Mutable row holder; the presenter's reducer replaces its list.
 */
package com.gardatix.phoenix.interrupts.ui

class InterruptsViewState(var interruptsViewModels: List<ToggleViewModel>)
