/*
 * Lists bookmark folders for picking and marks the row whose uuid equals folderId. initView
 * submits a FolderListLoader, which reads the folders in doInBackground and passes them to
 * FolderAdapter.updateFolders. That method fills the folders list the adapter reads from. The
 * adapter is only assigned in onActivityCreated, so it must exist before the loader delivers its
 * result. Item clicks go to SelectFolderItemClickListener, which is given this fragment.
 */
package com.campus.activity.hisfav

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.core.util.DensityUtils
import app.core.util.ResourceUtils
import app.task.AsyncExecutor
import com.campus.base.BaseFragment
import com.campus.base.R
import com.campus.browser.bean.BookmarkItem

public class SelectFolderFragment : BaseFragment() {
    /**
     * Because this is lateinit, reading it before onActivityCreated assigns it throws.
     */
    internal lateinit var adapter: FolderAdapter
    /**
     * Backing list read by the adapter. Only updateFolders replaces its contents.
     */
    private val folders = ArrayList<BookmarkItem>()
    /**
     * Set by the host before display, and left at 0 when no folder_id was passed.
     */
    private var folderId = 0L

    fun getFolders(): ArrayList<BookmarkItem> {
        return folders
    }

    fun getFolderId(): Long {
        return folderId
    }

    fun setFolderId(j: Long) {
        folderId = j
    }

    override fun initView(view: View?) {
        AsyncExecutor.getInstance().submit(FolderListLoader(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_bookmark
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val folderAdapter = FolderAdapter()
        adapter = folderAdapter
        view!!.findViewById<ListView>(R.id.lv_bookmark_folder).setAdapter(folderAdapter)
        view!!.findViewById<ListView>(R.id.lv_bookmark_folder).setOnItemClickListener(SelectFolderItemClickListener(this))
    }

    public inner class FolderAdapter : BaseAdapter() {
        fun updateFolders(list: List<BookmarkItem>?) {
            // A null or empty result leaves the current list and the display unchanged.
            if (list != null && !list.isEmpty()) {
                folders.clear()
                folders.addAll(list)
                notifyDataSetChanged()
            }
        }

        override fun getCount(): Int {
            return folders.size
        }

        override fun getItem(i: Int): BookmarkItem {
            return folders.get(i)
        }

        override fun getItemId(i: Int): Long {
            // Ids are simply row positions, not folder uuids.
            return i.toLong()
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
            val viewHolder: FolderViewHolder
            val inflate: View
            // A new row inflates the layout and caches its three views in the tag. A recycled row
            // reads them back from the tag instead.
            if (view == null) {
                viewHolder = FolderViewHolder()
                inflate = ResourceUtils.inflate(R.layout.layout_select_folder_item)
                viewHolder.iconView = inflate.findViewById<ImageView>(R.id.iv_folder_icon)
                viewHolder.titleView = inflate.findViewById<TextView>(R.id.tv_select_folder_item)
                viewHolder.selectedView = inflate.findViewById<ImageView>(R.id.iv_select_folder)
                inflate.tag = viewHolder
            } else {
                inflate = view
                viewHolder = view.tag as FolderViewHolder
            }
            val tv = viewHolder.titleView
            if (tv != null) {
                tv.text = getItem(i).title
            }
            val iV = viewHolder.selectedView
            // Both branches set visibility because recycled rows may still carry an earlier row's
            // check mark. For example, folderId 0 marks only a folder whose uuid is 0.
            if (folderId == getItem(i).uuid) {
                if (iV != null) {
                    iV.visibility = View.VISIBLE
                }
            } else if (iV != null) {
                iV.visibility = View.GONE
            }
            // Folders with parent_uuid 0 get a 16dp start margin and all others get 32dp, so child
            // folders appear indented. The margin is set in both branches because rows are reused.
            if (getItem(i).parent_uuid == 0L) {
                val iV2 = viewHolder.iconView
                (iV2?.layoutParams as LinearLayout.LayoutParams).marginStart = DensityUtils.dp2px(16.0f)
            } else {
                val iV3 = viewHolder.iconView
                (iV3?.layoutParams as LinearLayout.LayoutParams).marginStart = DensityUtils.dp2px(32.0f)
            }
            return inflate
        }
    }

    /**
     * Holds a row's views so that reused rows skip repeated findViewById lookups.
     */
    public inner class FolderViewHolder {
        public var iconView: ImageView? = null
        public var selectedView: ImageView? = null
        public var titleView: TextView? = null
    }
}
