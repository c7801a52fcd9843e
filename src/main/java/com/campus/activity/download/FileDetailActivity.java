/*
 * Shows the name, folder path, size and last-modified time of a download passed in the launching
 * intent under "info". A rename button opens ReNameActivity with the same extras the list's action
 * menu sends. An event with id 1302 carrying "name" in its bundle updates the shown name.
 */
package com.campus.activity.download;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.campus.activity.ReNameActivity;
import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.util.DateFormatUtils;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadHelpers;

public class FileDetailActivity extends BaseActivity implements
        View.OnClickListener {

    TextView nameText;
    TextView pathText;
    TextView sizeText;
    TextView modifiedText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_detail;
    }

    @Override
    protected void initView(View view) {
        mTvTitle = findViewById(R.id.tv_title);
        nameText = findViewById(R.id.name);
        pathText = findViewById(R.id.path);
        sizeText = findViewById(R.id.size);
        modifiedText = findViewById(R.id.modified);

        downloadBean = getIntent().getParcelableExtra("info");
        if (downloadBean != null) {
            String name = downloadBean.getTitle();
            nameText.setText(name);
            if (downloadBean.getLocalUri() != null) {
                Uri baseUri = Uri.parse(downloadBean.getLocalUri());
                String path = baseUri.getPath();
                // The trailing file name is removed to leave only the folder; for
                // "/sdcard/Download/a.pdf" with title "a.pdf" this gives "/sdcard/Download/". If
                // the title differs from the stored file name, the full path is shown.
                if (path.endsWith(name)) {
                    path = path.substring(0, path.length() - name.length());
                }
                pathText.setText(path);
            }
            // The size shown is the total byte count, not the bytes downloaded so far.
            sizeText.setText(DownloadHelpers.formatSize(downloadBean.getTotalBytes()));
            modifiedText.setText(DateFormatUtils.
                    formatDateMillis(downloadBean.getLastModified(), "yyyy-MM-dd HH:mm"));
        }
    }

    /**
     * The ButterKnife binding and the OnClickListener interface lead to the same method; the base
     * class's onClick runs first.
     */
    @OnClick(R.id.tv_file_rename)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.tv_file_rename:
                if (null != downloadBean) {
                    Intent intent =
                            new Intent(FileDetailActivity.this, ReNameActivity.class);
                    intent.putExtra("info", downloadBean);
                    intent.putExtra("name", downloadBean.getTitle());
                    intent.putExtra("from", ReNameActivity.DOWNLOAD_FILE);
                    startActivity(intent);
                }
                break;

        }

    }

    /**
     * Null when the intent has no "info" extra; the detail fields then stay empty and the rename
     * button does nothing.
     */
    private DownloadBean downloadBean;

    @Override
    public void onEvent(EventInfo event) {
        super.onEvent(event);
        // Only the label changes; downloadBean keeps its old title, so a later rename from this
        // screen starts from the old name.
        if (event != null && event.getId() == 1302) {
            String extra = event.getBundle().getString("name");
            if (!TextUtils.isEmpty(extra)) {
                nameText.setText(extra);
            }
        }
    }
}
