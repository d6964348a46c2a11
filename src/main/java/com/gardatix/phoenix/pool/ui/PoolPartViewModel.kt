package com.gardatix.phoenix.pool.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

/**
 * A row of the pool list; the id is also the row's interaction id. Rows without a border (the
 * section headers) pass null as the second argument.
 */
abstract class PoolPartViewModel(override val id: Int, val rowBorder: BorderRenderType? = null) :
    DiffUtilViewModel(id)
