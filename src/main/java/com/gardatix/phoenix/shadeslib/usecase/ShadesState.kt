/*
 * Pairs whether any shade is open with the current error state.
 */
package com.gardatix.phoenix.shadeslib.usecase

data class ShadesState(
    val isAnyShadeOpen: Boolean,
    val shadeErrorState: ShadeErrorState
)
