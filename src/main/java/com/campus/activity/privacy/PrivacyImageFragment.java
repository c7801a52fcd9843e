/*
 * Lists private pictures in a grid. A tap opens one in a picture browser, and a long press enters
 * a selection mode for sharing or deleting several. The list loads asynchronously: MinePicService
 * in PRIVACY mode calls back onMinePic, which builds a fresh adapter, and the same load runs again
 * when the browser returns. Selection state lives in each MinePicItem's isSelect flag and in the
 * adapter's selectMode. A toolbar with share and delete is shown when selection starts and hidden
 * after a delete.
 */
package com.campus.activity.privacy;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.core.util.ResourceUtils;

import com.campus.activity.MinePicActivity;
import com.campus.activity.PicBrowserActivity;
import com.campus.adapter.MinePicAdapter;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.MinePicItem;
import com.campus.service.MinePicService;
import com.campus.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class PrivacyImageFragment extends BaseFragment implements MinePicService.MinePicCallback,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    @BindView(R.id.gv_mypic)
    GridView mGridView;
    @BindView(R.id.rlayout_tool)
    RelativeLayout mRlayoutTool;
    @BindView(R.id.tv_mypic_share)
    TextView mTvShare;
    @BindView(R.id.tv_mypic_delete)
    TextView mTvDelete;
    @BindView(R.id.layout_loading)
    LinearLayout layout_loading;
    private MinePicAdapter adapter;

    /**
     * Passing true makes share and delete unclickable and paints them in the none-selected colour.
     * Passing false makes them clickable with the selector colour. Callers pass true when no item
     * is selected.
     */
    private void setButtonsEnabled(boolean enabled) {
        if (enabled) {
            mTvDelete.setClickable(false);
            mTvShare.setClickable(false);
            mTvDelete.setTextColor(ResourceUtils.getColor(R.color.tv_mypic_select_none));
            mTvShare.setTextColor(ResourceUtils.getColor(R.color.tv_mypic_select_none));
        } else {
            mTvDelete.setClickable(true);
            mTvShare.setClickable(true);
            mTvDelete.setTextColor(ResourceUtils.getColor(R.color.tv_mypic_selector));
            mTvShare.setTextColor(ResourceUtils.getColor(R.color.tv_mypic_selector));
        }
    }

    public PrivacyImageFragment() {

    }


    /**
     * Any return carrying this request code reloads the list, whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MinePicActivity.PIC_DELETE) {
            MinePicService service = new MinePicService(this, MinePicService.PicStatus.PRIVACY);
            service.execute();
        }
    }

    /**
     * Starts the first load; the grid gets its adapter only when onMinePic runs.
     */
    @Override
    protected void initView(View rootView) {
        MinePicService service = new MinePicService(this, MinePicService.PicStatus.PRIVACY);
        service.execute();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_privacy_image;
    }


    @Override
    protected void onViewReady() {
        mTvShare.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        // listener
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvShare) {
            // Hands the selected pictures to another app through the FileProvider.
            ArrayList<Uri> uris = new ArrayList<>();
            for (MinePicItem item : adapter.getSelectedItems()) {
                // The authority passed is the app's package name, so a FileProvider has to be
                // declared with that authority. The read-grant flag below lets the receiving app
                // open these content URIs.
                uris.add(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName(), new File(item.imagePath)));
            }
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A null title makes the system chooser use its default title.
            startActivity(Intent.createChooser(intent, null));
        } else if (v == mTvDelete) {
            ArrayList<File> files = new ArrayList<>();
            for (MinePicItem item : adapter.getSelectedItems()) {
                files.add(new File(item.imagePath));
            }
            // The files are removed from disk before the adapter drops the selected items, so both
            // steps work on the same current selection.
            FileUtils.deleteAll(files);
            adapter.deleteSelected();
            // Leaving select mode and hiding the toolbar returns the grid to plain taps that open
            // the browser.
            adapter.setSelectMode(false);
            mRlayoutTool.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (adapter.selectMode) {
            // In select mode a tap toggles that item. For example, with two items selected,
            // tapping one leaves one selected and the buttons stay active; tapping the last one
            // greys them out.
            adapter.getItem(position).isSelect = !adapter.getItem(position).isSelect;
            adapter.notifyDataSetChanged();

            if (adapter.getSelectedItems().size() == 0) {
                setButtonsEnabled(true);
            } else {
                setButtonsEnabled(false);
            }
        } else {
            ArrayList<String> pathList = adapter.getImagePaths();
            // An empty path list ignores the tap. Otherwise the grid position is used directly as
            // an index into the list.
            if (pathList.size() > 0) {
                String picPath = pathList.get(position);
                Intent intent = new Intent(getActivity(),
                        PicBrowserActivity.class);
                intent.putExtra("imageURL", picPath);
                // 传递图片路径数组
                intent.putExtra("imgArray", pathList);
                // 需要在sdcard中获取图片
                intent.putExtra("sdcard", true);
                // Started for a result so that onActivityResult can reload the grid once the
                // browser closes.
                startActivityForResult(intent, MinePicActivity.PIC_DELETE);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // 显示toolBar
        mRlayoutTool.setVisibility(View.VISIBLE);
        adapter.setSelectMode(true);
        adapter.getItem(position).isSelect = true;
        adapter.notifyDataSetChanged();
        setButtonsEnabled(false);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }


    @Override
    public void onMinePic(ArrayList<MinePicItem> items) {
        // The load can finish after the fragment is detached or while its activity is closing; in
        // that case the views are left untouched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        layout_loading.setVisibility(View.GONE);
        // Each load replaces the adapter, which drops any current selection.
        adapter = new MinePicAdapter(getActivity(), items);
        mGridView.setAdapter(adapter);
    }
}
