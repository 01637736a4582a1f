/*
 * Binds each StoreTime to a two-line platform row, with the day as the title and "open - close" as
 * the detail, for example 09:00 - 17:00. It reuses ConfrimationAdapter's ViewHolder for the two
 * text views.
 */
package com.taltator.technology.beautyzone.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltator.technology.beautyzone.model.response.StoreTime

/**
 * Lists each opening day with its hours.
 */
class InfoAdapter(private val context: Context, private val list: List<StoreTime>) :
    RecyclerView.Adapter<ConfrimationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ConfrimationAdapter.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ConfrimationAdapter.ViewHolder, position: Int) {
        holder.title.text = list[position].day
        holder.detail.text = "${list[position].open} - ${list[position].close}"
    }
}
