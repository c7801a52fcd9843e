/*
 * Shows the user's saved pictures in a grid and lets them open or bulk-delete them. onCreate
 * starts a MinePicService for PicStatus.MINE, and onMinePic receives the list, hides the loading
 * view and builds the adapter, so the adapter is null until that callback arrives. A tap outside
 * select mode opens PicBrowserActivity with request code PIC_DELETE, and onActivityResult removes
 * the paths that come back. A long press enters select mode: taps then toggle items, the tool bar
 * and select-all button appear, and swipe-back stays off until onBackPressed leaves the mode.
 */
package com.campus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.campus.adapter.MinePicAdapter;
import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.bean.MinePicItem;
import com.campus.service.MinePicService;
import com.campus.widget.dialog.CustomDialog;

import app.analytics.AnalyticsManager;
import app.core.util.ResourceUtils;

import java.util.ArrayList;

public class MinePicActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, View.OnClickListener, MinePicService.MinePicCallback {
    /**
     * Created in onMinePic; its selectMode flag decides whether a tap toggles selection or opens
     * the browser.
     */
    MinePicAdapter adapter;
    @BindView(R.id.iv_actionbar_back)
    View mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.gv_mypic)
    GridView mGridView;
    @BindView(R.id.rlayout_tool)
    RelativeLayout mRlayoutTool;
    @BindView(R.id.tv_mypic_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_selectall)
    TextView mTvSelectAll;
    @BindView(R.id.layout_loading)
    LinearLayout layout_loading;
    public static final int PIC_DELETE = 1202;

    /**
     * Same list object onMinePic passed to the adapter constructor; onActivityResult removes
     * entries from it and then hands it back through setItems.
     */
    private ArrayList<MinePicItem> picItems = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mypic;
    }

    @Override
    protected void initView(View contentView) {
        mTvTitle.setText(R.string.my_pic_title);
        mIvBack.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the browser runs this block; if no Intent
        // comes back, data is null, the next call throws, and the catch leaves the grid unchanged.
        if (requestCode == PIC_DELETE) {
            try {
                // Drop the items whose images were deleted in the browser
                ArrayList<String> imgList = data.getStringArrayListExtra("array");
                if (imgList == null) {
                    return;
                }
                // Each returned path is compared with every item's imagePath; a result holding two
                // paths, for example, removes the two items showing those images before the
                // adapter is refreshed.
                for (String path : imgList) {
                    if (picItems != null) {
                        for (int i = 0; i < picItems.size(); i++) {
                            MinePicItem item = picItems.get(i);
                            if (TextUtils.equals(item.imagePath, path)) {
                                picItems.remove(item);
                            }
                        }
                    }
                }
                adapter.setItems(picItems);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MinePicService(this, MinePicService.PicStatus.MINE).execute();
    }

    @Override
    public void onBackPressed() {
        // While selecting, back only leaves select mode: it hides the tool bar and select-all
        // button, clears the selection and turns swipe-back on again; otherwise the activity
        // closes normally.
        if (adapter != null && adapter.selectMode) {
            mRlayoutTool.setVisibility(View.GONE);
            mTvSelectAll.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            adapter.clearSelection();
            setSwipeBackEnable(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reached both through the generated binding and through the listeners set in initView; in
     * either case the view id picks the action.
     */
    @Override
    @OnClick({R.id.iv_actionbar_back, R.id.tv_mypic_delete, R.id.tv_selectall})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbar_back:
                finish();
                break;

            case R.id.tv_mypic_delete:
                // Nothing is deleted here; the confirm and cancel actions are handled by
                // MinePicDeleteListener and MinePicDismissListener, each given this activity.
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitleResource(R.string.dialog_delete_file_title);
                builder.setMessageResource(R.string.dialog_delete_file_message);
                builder.setConfirmTextColor(ResourceUtils.getColor(R.color.dialog_button_confirm_warning_color));
                builder.setConfirmButton(R.string.base_delete, new MinePicDeleteListener(this));
                builder.setCancelButton(R.string.base_cancel, new MinePicDismissListener(this));
                builder.setGravity(Gravity.CENTER);
                CustomDialog dialog = builder.create();
                dialog.showDialog();
                break;

            case R.id.tv_selectall:
                // isEnable is passed as isSelectNone: clearing a full selection relabels the
                // button "select all" and disables delete, while selecting all relabels it
                // "cancel" and enables delete.
                boolean isEnable = false;
                if (adapter.isAllSelected()) {
                    adapter.clearSelection();
                    mTvSelectAll.setText(R.string.base_select_all);
                    isEnable = true;
                } else {
                    adapter.selectAll();
                    mTvSelectAll.setText(R.string.base_cancel);
                    isEnable = false;
                }
                updateDeleteButton(isEnable);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The delete button becomes disabled exactly when the toggle leaves zero items selected.
        if (adapter.selectMode) {
            adapter.getItem(position).isSelect = !adapter.getItem(position).isSelect;
            adapter.notifyDataSetChanged();
            if (adapter.getSelectedItems().size() == 0) {
                updateDeleteButton(true);
            } else {
                updateDeleteButton(false);
            }
        } else {
            // The browser gets the tapped path plus the whole path list; position indexes the same
            // list the grid shows.
            ArrayList<String> imgPath = adapter.getImagePaths();
            if (imgPath.size() > 0) {
                String imgPathTemp = imgPath.get(position);
                Intent intent = new Intent(this, PicBrowserActivity.class);
                intent.putExtra("imageURL", imgPathTemp);
                intent.putExtra("imgArray", imgPath);
                intent.putExtra("sdcard", true);
                startActivityForResult(intent, PIC_DELETE);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The pressed item starts selected, so delete starts enabled. Returning true keeps a
        // normal click from also firing.
        mTvSelectAll.setVisibility(View.VISIBLE);
        mRlayoutTool.setVisibility(View.VISIBLE);
        adapter.setSelectMode(true);
        adapter.getItem(position).isSelect = true;
        adapter.notifyDataSetChanged();
        updateDeleteButton(false);
        setSwipeBackEnable(false);
        return true;
    }

    @Override
    public void onMinePic(ArrayList<MinePicItem> items) {
        // A null list leaves the loading view showing and no adapter set; the analytics event
        // records how many pictures were found.
        if (items != null) {
            layout_loading.setVisibility(View.GONE);
            picItems = items;
            adapter = new MinePicAdapter(this, items);
            mGridView.setAdapter(adapter);
            AnalyticsManager.logEventWithValue("download_image_c", "download_image_conut", String.valueOf(items.size()));
        }
    }

    // Disables the delete button when nothing is selected
    private void updateDeleteButton(boolean isSelectNone) {
        if (isSelectNone) {
            mTvDelete.setClickable(false);
            mTvDelete.setTextColor(ResourceUtils.getColor(R.color.tv_mypic_select_none));
        } else {
            mTvDelete.setClickable(true);
            mTvDelete.setTextColor(ResourceUtils.getColor(R.color.tv_mypic_selector));
        }
    }
}
