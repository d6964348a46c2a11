package com.gardatix.phoenix.pool.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

/**
 * The private constructor means only classes nested inside this one can subclass it.
 */
abstract class PoolPartViewModel private constructor(private val id: Int) :
    DiffUtilViewModel(id) {
    override fun getId(): Int {
        return id
    }
}
