/*
 * Backs an ExpandableListView: group headers come from titles, and each group's rows come from the
 * Product list that data maps to that title. A private selected list records which products are
 * ticked. getChildView rebuilds each row's check state from that list, then installs a listener
 * that adds or removes the product and passes the whole list to the listener set with
 * selectedListener.
 */
package com.taltator.technology.beautyzone.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.taltator.technology.beautyzone.R
import com.taltator.technology.beautyzone.interfaces.selectListListener
import com.taltator.technology.beautyzone.model.request.SelectedServiceModel
import com.taltator.technology.beautyzone.model.response.Product

/**
 * One group a category, one row a service with its name, price and a check box. Each tick or untick
 * changes the selection and hands all of it to the listener.
 */
class CustomExpandableListAdapter(
    private val context: Context,
    private val titles: ArrayList<String>,
    private val data: HashMap<String, List<Product>>
) : BaseExpandableListAdapter() {
    /**
     * Keyed by item_id: ticking appends an entry, and unticking removes every entry with that id,
     * so a product shows ticked while at least one entry matches it.
     */
    private val selected = ArrayList<SelectedServiceModel>()
    private var listener: selectListListener? = null

    fun selectedListener(listener: selectListListener) {
        this.listener = listener
    }

    override fun getGroupCount() = titles.size
    /**
     * The !! throws if a title has no entry in data, so every title must be a key of the map.
     */
    override fun getChildrenCount(groupPosition: Int) = data[titles[groupPosition]]!!.size
    override fun getGroup(groupPosition: Int) = titles[groupPosition]
    override fun getChild(groupPosition: Int, childPosition: Int) = data[titles[groupPosition]]!![childPosition]
    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()
    override fun hasStableIds() = false
    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        (view as TextView).text = titles[groupPosition]
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.row_service, parent, false)
        val product = getChild(groupPosition, childPosition)
        val check = view.findViewById<CheckBox>(R.id.serviceCheck)
        // A recycled row keeps its old listener, so it is dropped before the row shows this service.
        check.setOnCheckedChangeListener(null)
        check.text = product.name
        // The checked state comes from selected, not from the recycled view. For example, the row
        // for product id 3 shows ticked only while an entry with item_id 3 is in the list.
        check.isChecked = selected.any { it.item_id == product.id }
        view.findViewById<TextView>(R.id.servicePrice).text = product.price
        check.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selected.add(SelectedServiceModel(product.id, product.name, product.price))
            else selected.removeAll { it.item_id == product.id }
            listener?.getSelectedList(selected)
        }
        return view
    }
}
