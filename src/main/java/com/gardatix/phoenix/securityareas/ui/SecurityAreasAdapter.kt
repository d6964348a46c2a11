/*
 * A list adapter for security-area rows that diffs SecurityAreaViewModel items with
 * DiffUtilCallback. Every holder shares the inflater, context and command callback given here.
 * Each bind passes whatever tile-click listener is set at that moment, so rows bound earlier keep
 * the old one.
 */
package com.gardatix.phoenix.securityareas.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

internal class SecurityAreasAdapter(
    private val layoutInflater: LayoutInflater,
    private val context: Context,
    private val sendActionCommand: (Int, Int, String, Boolean) -> Unit
) : ListAdapter<SecurityAreaViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {
    /**
     * Null until setTileOnClickListener is called; until then, tapping a row does nothing.
     */
    private var mOnTileClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityAreaViewHolder {
        val view = layoutInflater.inflate(SecurityAreaViewHolder.LAYOUT, parent, false)
        return SecurityAreaViewHolder(
            view,
            layoutInflater,
            context,
            sendActionCommand
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SecurityAreaViewHolder).render(getItem(position), mOnTileClickListener)
    }

    fun setTileOnClickListener(onTileClickListener: ((Int) -> Unit)) {
        mOnTileClickListener = onTileClickListener
    }
}
