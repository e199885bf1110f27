/*
 * Builds a vertical list of titled sections, each inflated from a layout holding a title and a
 * horizontally scrolling RecyclerView bound to the given adapter. Each addSection call appends one
 * section below the earlier ones and records its RecyclerView and adapter under its title.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlevan.cam.R
import app.home.ActionListAdapter

class HomeListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Keyed by title, so a second section with the same title replaces the stored entries while
     * both sections stay on screen.
     */
    private val titleRecyclerViews = HashMap<String,RecyclerView>()
    private val titleAdapters = HashMap<String,ActionListAdapter>()
    init {
        orientation = VERTICAL
    }
    fun addSection(title: String, adapter: ActionListAdapter) {
        // attachToRoot is false, so the parent's layout params are applied and the view is
        // attached later by addView.
        val container = LayoutInflater.from(context).inflate(R.layout.widget_home_list, this, false)

        container.findViewById<TextView>(R.id.tv_title).text = title
        val recyclerView = container.findViewById<RecyclerView>(R.id.rv_recycler)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        titleRecyclerViews[title] = recyclerView
        titleAdapters[title] = adapter

        // 添加到父容器
        addView(container)
    }
}
