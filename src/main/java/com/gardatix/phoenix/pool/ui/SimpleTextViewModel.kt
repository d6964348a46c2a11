/*
 * Row data for a status line. status may be null, imageKey defaults to null for no icon, and
 * isValueAvailable chooses between status and a placeholder text.
 */
package com.gardatix.phoenix.pool.ui

internal data class SimpleTextViewModel(override val id: Int,
                                        val title: String,
                                        val status: String?,
                                        val borderRenderType: BorderRenderType,
                                        val imageKey: Int? = null,
                                        val isValueAvailable: Boolean) : PoolPartViewModel(id)
