/*
 * Binds the fragment's views from its root layout, wires click handling, and clears it all in
 * unbind. The constructor looks up each required view by id and assigns it to the fragment's
 * field. The delete tool row and the add-folder view also get click listeners that forward to the
 * fragment's onClick, and both views are kept here so unbind can detach them. unbind nulls every
 * bound field and listener, and a second call throws IllegalStateException.
 */
package com.campus.activity.hisfav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.TitleBarView;

public class BookmarkFragment_ViewBinding implements Unbinder {
    private BookmarkFragment target;

    private View deleteToolView;
    private View addFolderView;

    @UiThread
    public BookmarkFragment_ViewBinding(BookmarkFragment bookmarkFragment, View view) {
        this.target = bookmarkFragment;
        // Each lookup throws if the view is absent or of the wrong type; the description string
        // names the field in that error.
        bookmarkFragment.tbv_bookmark = (TitleBarView) Utils.findRequiredViewAsType(view, R.id.tbv_bookmark, "field 'tbv_bookmark'", TitleBarView.class);
        bookmarkFragment.mLayoutEmpty = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
        bookmarkFragment.mLvFavority = (ListView) Utils.findRequiredViewAsType(view, R.id.lv_favority, "field 'mLvFavority'", ListView.class);
        bookmarkFragment.layoutSyncUser = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.layout_sync_user, "field 'layoutSyncUser'", LinearLayout.class);
        bookmarkFragment.tvSyncDec = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_sync_dec, "field 'tvSyncDec'", TextView.class);
        bookmarkFragment.tvSyncUser = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_sync_user, "field 'tvSyncUser'", TextView.class);
        bookmarkFragment.rl_bookmark_tool = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rl_bookmark_tool, "field 'rl_bookmark_tool'", RelativeLayout.class);

        // The delete tool view is both a bound field and a click source, so it is found once and
        // then cast to LinearLayout.
        View deleteToolViewLocal = Utils.findRequiredView(view, R.id.ll_delete_tool, "field 'll_delete_tool' and method 'onClick'");
        bookmarkFragment.ll_delete_tool = (LinearLayout) Utils.castView(deleteToolViewLocal, R.id.ll_delete_tool, "field 'll_delete_tool'", LinearLayout.class);
        deleteToolView = deleteToolViewLocal;
        deleteToolViewLocal.setOnClickListener(new BookmarkFragmentClickListener(this, bookmarkFragment));

        // The add-folder view is not stored on the fragment; it is kept here only so its listener
        // can be removed.
        addFolderView = Utils.findRequiredView(view, R.id.tv_add_folder, "method 'onClick'");
        addFolderView.setOnClickListener(new BookmarkFragmentAltClickListener(this, bookmarkFragment));
    }

    @Override
    @CallSuper
    public void unbind() {
        BookmarkFragment bookmarkFragment = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (bookmarkFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        bookmarkFragment.tbv_bookmark = null;
        bookmarkFragment.mLayoutEmpty = null;
        bookmarkFragment.mLvFavority = null;
        bookmarkFragment.layoutSyncUser = null;
        bookmarkFragment.tvSyncDec = null;
        bookmarkFragment.tvSyncUser = null;
        bookmarkFragment.rl_bookmark_tool = null;
        bookmarkFragment.ll_delete_tool = null;

        // Listeners are removed so the views no longer reach the fragment through them.
        deleteToolView.setOnClickListener((View.OnClickListener) null);
        deleteToolView = null;

        addFolderView.setOnClickListener((View.OnClickListener) null);
        addFolderView = null;
    }
}
