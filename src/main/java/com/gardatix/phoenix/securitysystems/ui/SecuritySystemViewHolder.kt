/*
 * Fills one list row from a security-system view model: the name text, the selection image flag,
 * and a click that reports the model's id.
 */
package com.gardatix.phoenix.securitysystems.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.securitysystems.R
import kotlinx.android.synthetic.main.item_security_system.view.*

class SecuritySystemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    // These are lazy, so each synthetic lookup runs once per holder and is reused on every rebind.
    private val title: TextView by lazy { view.itemSecuritySystem_Name }
    private val selectionImage: ImageView by lazy { view.itemSecuritySystem_SelectionImage }

    fun render(viewModel: SecuritySystemsViewModel,
               onSecuritySystemClickListener: (Int) -> Unit) = with(viewModel) {
        title.text = name
        selectionImage.show(isSelected)
        // The listener is reset on every bind, so a recycled row reports the id of the item it now
        // shows.
        view.setOnClickListener { onSecuritySystemClickListener(id) }
    }

    companion object{
        val LAYOUT = R.layout.item_security_system
    }
}
