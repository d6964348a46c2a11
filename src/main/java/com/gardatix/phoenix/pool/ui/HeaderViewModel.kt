/*
 * Header row holding a section title, passing null to PoolPartViewModel.
 */
package com.gardatix.phoenix.pool.ui

data class HeaderViewModel(override val id: Int,
                           val title: String) : PoolPartViewModel(id, null)
