/*
 * Shows each SelectedServiceModel of the given list as a two-line platform row, name above price.
 * The list is read at bind time, so the rows show whatever it holds when they are bound.
 */
package com.taltator.technology.beautyzone.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltator.technology.beautyzone.model.request.SelectedServiceModel

/**
 * Lists each chosen service with its price.
 */
class ConfrimationAdapter(private val context: Context, private val list: ArrayList<SelectedServiceModel>) :
    RecyclerView.Adapter<ConfrimationAdapter.ViewHolder>() {

    /**
     * Holds the two text views of android.R.layout.simple_list_item_2. InfoAdapter reuses this
     * holder for its own rows.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val detail: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = list[position].item_name
        holder.detail.text = list[position].price
    }
}
