/*
 * Lets the user pick a download directory by walking the device's storage. With more than one
 * storage root the list starts on the roots; otherwise it starts on the visible subdirectories of
 * the internal storage root. Tapping a row descends through enterDirectory, back steps up through
 * onBackPressed, and the path button commits currentPath. Tapping a removable root skips browsing
 * and commits that root's app-specific download folder. Each commit writes the path to AppSettings
 * and to the DownloadManager and finishes, while fileItems, rootFiles and currentPath are kept in
 * step with the adapter.
 */
package com.campus.activity.download;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.util.FileUtils;
import com.campus.util.StorageUtils;
import com.transsion.downloader.DownloadManager;

import app.common.settings.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择Activity
 *
 * <p>该类继承自 {@link BaseActivity} 并实现 {@link android.widget.AdapterView.OnItemClickListener} 接口，
 * 负责提供一个文件浏览界面，允许用户浏览设备上的存储目录结构并选择保存路径。
 * 它支持多存储根目录浏览（如内部存储和外部SD卡），并提供目录导航功能。
 *
 * <p>主要功能包括：
 * <ul>
 *   <li>浏览存储目录结构</li>
 *   <li>在多个存储根目录间切换</li>
 *   <li>选择下载保存路径</li>
 *   <li>导航到父目录</li>
 * </ul>
 */
public class SelectFileActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /** 保存当前路径的按钮视图 */
    private TextView pathView;

    /** 显示文件列表的ListView */
    private ListView fileListView;

    /** 布局填充器，用于inflate文件列表项布局 */
    private LayoutInflater inflater;

    /** 当前显示的文件路径 */
    private String currentPath;

    /** 文件列表适配器 */
    private FileListAdapter adapter;

    /** 当前显示的文件和目录列表 */
    private List<File> fileItems = new ArrayList<>();

    /** 设备存储根目录信息列表（包含内部存储和可能的外部存储） */
    private List<StorageUtils.StorageRoot> storageRoots = null;

    /** 根目录文件列表，用于在存储根目录间切换 */
    private List<File> rootFiles = new ArrayList<>();

    /**
     * 获取指定路径下的可见目录列表
     *
     * @param path 父目录路径
     * @return 子目录列表
     */
    private List<File> listChildDirectories(String path) {
        // VisibleDirectoryFilter keeps only non-hidden directories, so plain files never appear in
        // the picker.
        return FileUtils.listFilesFiltered(path, new VisibleDirectoryFilter(this));
    }

    /**
     * 进入指定目录
     *
     * @param position 文件列表中的位置索引
     */
    private void enterDirectory(int position) {
        // The tapped entry's absolute path becomes currentPath before listing, so onBackPressed
        // can later step up from it.
        currentPath = fileItems.get(position).getAbsolutePath();
        List<File> fileList = listChildDirectories(currentPath);
        fileItems = fileList;
        // fileItems and the adapter are given the same list, and the path row is shown because a
        // concrete directory is now open and can be saved.
        adapter.setFiles(fileList);
        ((ViewGroup) pathView.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * 判断指定路径是否为外部存储根目录
     *
     * @param path 要检查的路径
     * @return 如果是外部存储根目录则返回true，否则返回false
     */
    private boolean isExternalRoot(String path) {
        // Returns false until initView has loaded the roots. A path matches only by exact string
        // equality with a removable root, so the same folder with a trailing slash would not
        // match.
        if (storageRoots != null) {
            for (StorageUtils.StorageRoot storageRoot : storageRoots) {
                if (path.equals(storageRoot.getPath()) && storageRoot.isRemovable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断指定路径是否为内部存储根目录
     *
     * @param path 要检查的路径
     * @return 如果是内部存储根目录则返回true，否则返回false
     */
    private boolean isInternalRoot(String path) {
        // Same check as isExternalRoot, limited to non-removable roots; together the two tell
        // whether a path is any storage root.
        if (storageRoots != null) {
            for (StorageUtils.StorageRoot storageRoot : storageRoots) {
                if (path.equals(storageRoot.getPath()) && !storageRoot.isRemovable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将外部存储根目录下的应用下载目录设为保存路径并关闭页面
     *
     * @param file 外部存储根目录路径
     */
    private void chooseSavePath(String file) {
        // Example: root /storage/sd1 with package pkg gives
        // /storage/sd1/Android/data/pkg/files/download.
        currentPath = file + "/Android/data/" + getPackageName() + "/files/download";
        File outFile = new File(currentPath);
        if (!outFile.exists()) {
            // If mkdirs fails, the exists check below skips saving the path, but the activity
            // still finishes.
            outFile.mkdirs();
        }
        if (outFile.exists()) {
            AppSettings.setDownloadPath(currentPath);
            // The saved setting and the download manager's directory are updated together, so the
            // two stay in step.
            DownloadManager.getInstance().setDownloadDir(currentPath);
        }
        finish();
    }

    /**
     * 获取Activity布局资源ID
     *
     * @return 布局资源ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_file;
    }

    /**
     * 初始化界面视图和数据
     *
     * @param content 根视图
     */
    @Override
    protected void initView(View content) {
        mIvBack = findViewById(R.id.iv_actionbar_back);
        mTvTitle = findViewById(R.id.tv_title);
        pathView = findViewById(R.id.tv_save_path);
        mTvTitle.setText(R.string.download_save_path_title);
        fileListView = findViewById(R.id.lv_filepath);
        inflater = getLayoutInflater();
        // The roots are read once here, and isInternalRoot and isExternalRoot check against this
        // list.
        storageRoots = StorageUtils.getStorageRoots();
        // With several roots, the roots themselves form the first screen, and rootFiles refers to
        // that same list object. onBackPressed compares by identity to detect that screen, and the
        // path row is hidden because no directory is open yet.
        if (storageRoots.size() > 1) {
            for (StorageUtils.StorageRoot root : storageRoots) {
                File file = new File(root.getPath());
                fileItems.add(file);
            }
            rootFiles = fileItems;
            ((ViewGroup) pathView.getParent()).setVisibility(View.GONE);
        } else {
            // With a single root, browsing starts inside the internal storage root, whose path can
            // be saved straight away.
            currentPath = FileUtils.getStorageRoot();
            fileItems = listChildDirectories(currentPath);
            ((ViewGroup) pathView.getParent()).setVisibility(View.VISIBLE);
        }

        adapter = new FileListAdapter(fileItems);
        fileListView.setAdapter(adapter);
        // The back icon and the path button both go to the onClick override below.
        mIvBack.setOnClickListener(this);
        pathView.setOnClickListener(this);
        fileListView.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back works in stages: finish when already at the top, return to the root list from a
        // storage root, otherwise move currentPath to its parent and relist it, then set the
        // title.
        String parentPath = null;
        File parentFile = null;
        if (TextUtils.isEmpty(currentPath)) {
            parentPath = null;
        } else {
            parentPath = new File(currentPath).getParent();
            parentFile = new File(currentPath).getParentFile();
        }
        // rootFiles holds more than one entry only in the multi-root case set up by initView;
        // otherwise it stays empty.
        if (rootFiles.size() > 1) {
            //存在SD卡
            if (parentPath == null || parentFile == null || fileItems == rootFiles) {
                // With several roots, the activity closes when there is no parent or when the root
                // list itself is showing.
                finish();
                return;
            }
        } else {
            //仅存在内部存储
            if (parentPath == null || parentFile == null || currentPath.equals(FileUtils.getStorageRoot())) {
                // With a single root, pressing back at the internal storage root closes the
                // activity.
                finish();
                return;
            }
        }
        // From a storage root the list goes back to the root entries, while currentPath keeps the
        // root's path, so the next back press finishes.
        if (rootFiles.size() > 1 && (isInternalRoot(currentPath) || isExternalRoot(currentPath))) {
            fileItems = rootFiles;
            adapter.setFiles(fileItems);
            ((ViewGroup) pathView.getParent()).setVisibility(View.GONE);
        }
        // Below a root the list steps up one level. Example: from /storage/emulated/0/Download,
        // currentPath becomes /storage/emulated/0 and its visible subdirectories are listed.
        if (!isInternalRoot(currentPath) && !isExternalRoot(currentPath)) {
            currentPath = parentPath;
            fileItems = listChildDirectories(currentPath);
            adapter.setFiles(fileItems);
        }
        // The title shows the generic save-path text when the old parent is the internal storage
        // root or currentPath is a root. Otherwise it shows the old parent's name, which after the
        // step above is the directory now listed.
        if (parentPath.equals(FileUtils.getStorageRoot()) || isExternalRoot(currentPath) || isInternalRoot(currentPath)) {
            mTvTitle.setText(R.string.download_save_path_title);
        } else {
            mTvTitle.setText(parentFile.getName());
        }
    }

    /**
     * 处理点击事件
     *
     */
    @Override
    public void onClick(View view) {
        // The back icon calls onBackPressed, so it walks up the same way as the system back key.
        if (view == mIvBack) {
            onBackPressed();
        } else if (view == pathView) {
            // currentPath is saved only if it exists on disk; either way the activity finishes.
            if (new File(currentPath).exists()) {
                AppSettings.setDownloadPath(currentPath);
                DownloadManager.getInstance().setDownloadDir(currentPath);
            }
            finish();
        }
    }

    /**
     * 处理列表项点击事件
     *
     * @param parent 事件源父视图
     * @param view 被点击的视图
     * @param position 点击项的位置
     * @param id 点击项的ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries that are not directories are ignored.
        boolean isDir = adapter.getItem(position).isDirectory();
        if (isDir) {
            String file = adapter.getItem(position).getAbsolutePath();
            // A removable root is not browsed; its app-specific download folder is committed at
            // once.
            if (isExternalRoot(file)) {
                chooseSavePath(file);
            } else {
                enterDirectory(position);
            }
        }
    }

    /**
     * 文件列表适配器
     */
    public class FileListAdapter extends BaseAdapter {
        /** 文件列表数据 */
        private List<File> files;

        /**
         * 设置文件列表数据
         *
         * @param files 新的文件列表
         */
        public void setFiles(List<File> files) {
            // The adapter keeps the caller's list by reference, which is why every method here
            // sets fileItems and the adapter together.
            this.files = files;
            notifyDataSetChanged();
        }

        /**
         * 构造函数
         *
         * @param files 文件列表
         */
        public FileListAdapter(List<File> files) {
            this.files = files;
        }

        /**
         * 获取适配器中数据项的总数
         *
         * @return 数据项总数
         */
        @Override
        public int getCount() {
            // A null list counts as empty.
            return files == null ? 0 : files.size();
        }

        /**
         * 根据位置获取数据项
         *
         * @param position 数据项位置
         * @return 指定位置的数据项
         */
        @Override
        public File getItem(int position) {
            return files.get(position);
        }

        /**
         * 根据位置获取数据项ID
         *
         * @param position 数据项位置
         * @return 数据项ID
         */
        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id names a different file after setFiles.
            return position;
        }

        /**
         * 获取指定位置的视图
         *
         * @param position 数据项位置
         * @param convertView 可重用的视图
         * @param parent 父视图组
         * @return 对应位置的视图
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            if (convertView != null) {
                // A recycled row is reused, and only its label text is rebound below.
                itemView = convertView;
            } else {
                itemView = inflater.inflate(R.layout.layout_select_file_item, parent, false);
            }
            TextView textView = itemView.findViewById(R.id.tv_file_path);
            // The directory name is the default label; a storage root gets the internal or
            // external storage string instead. Example: the internal root shows the internal
            // storage text rather than its last path segment.
            textView.setText(getItem(position).getName());
            String abspath = getItem(position).getAbsolutePath();
            if (!TextUtils.isEmpty(abspath) && abspath.equals(FileUtils.getStorageRoot())) {
                textView.setText(R.string.setting_file_sdcard_chooser_title_internal);
            } else if (!TextUtils.isEmpty(abspath) && isExternalRoot(abspath)) {
                textView.setText(R.string.setting_file_sdcard_chooser_title_external);
            }
            return itemView;
        }
    }
}
