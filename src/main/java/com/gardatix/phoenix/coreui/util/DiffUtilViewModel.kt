package com.gardatix.phoenix.coreui.util

/**
 * id may be used for stable ids for Recycler View (implement hasStableIds to true)
 * and for discarding view model instance ([equals] and [hashCode] keep default implementation).
 */
abstract class DiffUtilViewModel(open val id: Any? = null)
