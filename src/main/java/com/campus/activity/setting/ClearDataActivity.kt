/*
 * Lists the kinds of data that can be cleared, each with a checkbox, and asks for confirmation
 * before clearing. The list comes from the clear_data_array resource, wrapped in StringFlagItem
 * entries that hold the checked state. Tapping a row flips its flag, redraws the list and enables
 * the clear button only while some item is checked. The clear button opens a centered dialog whose
 * confirm action gets this activity through ClearDataConfirmListener.
 */
package com.campus.activity.setting

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import app.core.util.ResourceUtils
import app.core.util.ViewUtils
import com.campus.base.BaseActivity
import com.campus.base.R
import com.campus.bean.StringFlagItem
import com.campus.widget.dialog.CustomDialog

class ClearDataActivity : BaseActivity() {

    /**
     * Set in onCreate before the list is shown; touching it earlier throws.
     */
    lateinit var clearDataAdapter: ClearDataAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_clear_data
    }

    override fun initView(view: View?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.clearDataAdapter = ClearDataAdapter(this)
        findViewById<ListView>(R.id.lv_clear_data).adapter = clearDataAdapter

        // Called after the adapter is set so the list can be adjusted with its rows in place.
        ViewUtils.adjustListView(findViewById(R.id.lv_clear_data))

        // The activity itself is passed as click listener, so the base class has to accept clicks;
        // onClick below overrides its handler.
        findViewById<Button>(R.id.btn_clear_data).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view) {
            findViewById<Button>(R.id.btn_clear_data) -> {
                val builder = CustomDialog.Builder(this)
                builder.setTitleResource(R.string.setting_clear_all_data_message)
                // Confirm is drawn in the warning color; cancel uses DismissOnlyListener.INSTANCE.
                builder.setConfirmButton(R.string.base_clear, ClearDataConfirmListener(this))
                builder.setCancelButton(R.string.base_cancel, DismissOnlyListener.INSTANCE)
                builder.setGravity(Gravity.CENTER)
                builder.setConfirmTextColor(ResourceUtils.getColor(R.color.dialog_button_confirm_warning_color))
                builder.create().showDialog()
            }
        }
    }

    /**
     * An inner class, so its row clicks can reach the activity's clear button through
     * findViewById.
     */
    inner class ClearDataAdapter constructor(context: Context) : BaseAdapter() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * One entry per string in clear_data_array, in resource order; positions in the list match
         * indexes in the array.
         */
        val clearDataInfos = ArrayList<StringFlagItem>()

        inner class ViewHolder {
            var titleView: TextView? = null
            var checkBox: CheckBox? = null
        }

        init {
            val clearInfoArray = ResourceUtils.getStringArray(R.array.clear_data_array)
            for (i in 0 until clearInfoArray.size) {

                val item = StringFlagItem()
                item.text = clearInfoArray[i]
                // Only indexes 0, 1 and 5 start checked; with fewer than six strings, index 5
                // simply never occurs.
                item.checked = (i == 0) or (i == 1) or (i == 5)
                clearDataInfos += item
            }
        }

        /**
         * Scans every item and stops at the first checked one; an empty list gives false.
         */
        fun hasCheckedItem(): Boolean {
            for (item in clearDataInfos) {
                if (item.checked) return true
            }
            return false
        }

        override fun getCount(): Int {
            return clearDataInfos.size
        }

        override fun getItem(position: Int): StringFlagItem {
            return clearDataInfos[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val viewHolder: ViewHolder
            // A new row is inflated only when no view is offered for reuse; its two children are
            // found once and kept in a ViewHolder stored as the view's tag.
            if (convertView == null) {
                viewHolder = ViewHolder()
                view = this.inflater.inflate(R.layout.clear_data_item, parent, false)
                viewHolder.checkBox = view.findViewById<CheckBox>(R.id.cb_clear_data)
                viewHolder.titleView = view.findViewById<TextView>(R.id.tv_clear_data)
                view.tag = viewHolder
            } else {
                // A reused view always carries the ViewHolder set when it was inflated.
                viewHolder = convertView.tag as ViewHolder
                view = convertView
            }
            val item = getItem(position)
            viewHolder.titleView!!.text = item.text
            // Both the text and the check state are rebound on every call, since a reused view may
            // still show another item.
            viewHolder.checkBox!!.isChecked = getItem(position).checked
            // Toggle the item and enable the clear button only while something is checked
            view.setOnClickListener {
                getItem(position).checked = !getItem(position).checked
                // The checkbox is redrawn from the item's flag after notifyDataSetChanged().
                notifyDataSetChanged()

                val button = findViewById<Button>(R.id.btn_clear_data)
                button.isEnabled = hasCheckedItem()
            }

            return view
        }
    }
}
