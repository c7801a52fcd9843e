/*
 * Full-screen pager of pictures taken from local files or web URLs. onCreate reads the source
 * type, path list and starting path from the intent, or only a path from its data URI, then builds
 * an ImagePagerAdapter and shows the buttons that fit the source. onPageSelected keeps
 * currentIndex, currentPath and the counter in step with the pager. The delete, save and share
 * buttons go through onClick, and a confirmed delete removes the file and its page and collects
 * the path in deletedPaths for the caller. These fields are package-visible so the listeners and
 * Glide targets in this package can read and change them.
 */
package com.campus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.widget.dialog.CustomDialog;
import com.campus.widget.dialog.ShareDialog;
import com.campus.widget.photoview.PhotoView;
import app.core.util.ResourceUtils;
import app.core.util.StatusBarHelper;

import java.io.File;
import java.util.ArrayList;

public class PicBrowserActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Values of the imgSource extra: SD_PIC shows local files with a delete button, while WEB_PIC
     * and WEB_PAGE show URLs with a save button and are handled identically in onCreate.
     */
    public static final int SD_PIC = 1;
    public static final int WEB_PIC = 2;
    public static final int WEB_PAGE = 3;
    @BindView(R.id.images_detail_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.btn_back)
    ImageView btnback;
    @BindView(R.id.rlayout_image_top)
    RelativeLayout mRlayoutTop;
    @BindView(R.id.rlayout_image_bottom)
    RelativeLayout mRlayoutBottom;
    @BindView(R.id.image_detail_currentpage)
    TextView btnNum;

    @BindView(R.id.btn_share)
    TextView btnShare;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.btn_delete)
    TextView btnDelete;

    private Intent intent;
    /**
     * Stays SD_PIC when the intent carries a data URI, because the extras are not read then.
     */
    private int imageSource = SD_PIC;
    /**
     * Path or URL of the page on screen; read by save, share and ImageSaveTarget, and updated by
     * onPageSelected.
     */
    String currentPath = "";
    /**
     * Null until onCreate; a data-URI launch turns it into a one-item list holding currentPath.
     */
    ArrayList<String> imagePaths = null;
    int currentIndex = 0;
    ArrayList<String> deletedPaths = null;

    /**
     * Set in onCreate only for the three known sources; any other imgSource leaves it null and the
     * pager has no adapter.
     */
    ImagePagerAdapter pagerAdapter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Points all four buttons at onClick, which tells them apart by identity, and sends page
     * changes to onPageSelected.
     */
    @Override
    protected void initView(View v) {
        // 初始化按钮事件
        btnback.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_images_detail;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Returns the deleted paths with result code 1202. The extra is null if delete was never
     * pressed. The back button and a photo tap finish with the result set by the last deletion.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("array", deletedPaths);
        setResult(1202, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        // The on-screen back button calls finish directly, so no fade transition is applied,
        // unlike onBackPressed.
        if (v == btnback) {
            finish();
        } else if (v == btnSave) {
            // Loads currentPath as a bitmap and encodes it into a byte array, which
            // ImageSaveTarget hands to SaveFileTask.
            Glide.with(this).load(currentPath).asBitmap().toBytes()
                    .into(new ImageSaveTarget(this));
        } else if (v == btnShare) {
            ShareDialog shareDialog = new ShareDialog(this);
            // Local pictures are shared by the file at currentIndex in imagePaths; the other
            // sources pass currentPath as a URL.
            if (imageSource == SD_PIC) {
                shareDialog.setImagePath(imagePaths.get(currentIndex));
            } else {
                shareDialog.setImageUrl(currentPath);
            }
            shareDialog.show();
        } else if (v == btnDelete) {
            // Created before the dialog opens, so PicBrowserDeleteListener can add to it on
            // confirm.
            if (deletedPaths == null) {
                deletedPaths = new ArrayList<String>();
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitleResource(R.string.dialog_delete_file_title);
            builder.setMessageResource(R.string.dialog_delete_file_message);
            builder.setConfirmTextColor(ResourceUtils
                    .getColor(R.color.dialog_button_confirm_warning_color));
            // Confirm deletes through PicBrowserDeleteListener; cancel only dismisses the dialog.
            builder.setConfirmButton(R.string.base_delete,
                    new PicBrowserDeleteListener(this));
            builder.setCancelButton(R.string.base_cancel,
                    new PicBrowserDismissListener(this));
            builder.setGravity(Gravity.CENTER);
            CustomDialog dialog = builder.create();
            dialog.showDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);
        StatusBarHelper.setStatusBarColor(this, ResourceUtils.getColor(R.color.black));
        StatusBarHelper.initStatusBar(this);

        // A data URI wins over the extras: only its path is taken, so imgSource, imgArray and
        // imageURL are ignored and the source stays SD_PIC.
        if (getIntent().getData() != null) {
            currentPath = getIntent().getData().getPath();
        } else {
            intent = getIntent();
            imageSource = intent.getIntExtra("imgSource", SD_PIC);//获取图片来源
            imagePaths = intent.getStringArrayListExtra("imgArray");
            currentPath = intent.getStringExtra("imageURL");
        }
        if (!TextUtils.isEmpty(currentPath) && imagePaths != null) {
            // indexOf returns -1 for a path not in the list, which is clamped to 0. E.g. with
            // paths [a, b, c] and imageURL c, currentIndex is 2 and the counter reads 3/3.
            currentIndex = imagePaths.indexOf(currentPath) <= 0 ? 0 : imagePaths.indexOf(currentPath);
            btnNum.setText((currentIndex + 1) + "/" + imagePaths.size());
        }

        // Each branch falls back to a one-item list of currentPath when no imgArray was given;
        // only SD_PIC makes the adapter load local files.
        if (imageSource == SD_PIC) {
            btnDelete.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.GONE);
            btnNum.setVisibility(View.VISIBLE);

            if (imagePaths == null) {
                imagePaths = new ArrayList<String>();
                imagePaths.add(currentPath);
                currentIndex = 0;
            }

            pagerAdapter = new ImagePagerAdapter(imagePaths, true);
        } else if (imageSource == WEB_PIC) {
            btnDelete.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            btnNum.setVisibility(View.VISIBLE);

            if (imagePaths == null) {
                imagePaths = new ArrayList<String>();
                imagePaths.add(currentPath);
                currentIndex = 0;
            }

            pagerAdapter = new ImagePagerAdapter(imagePaths, false);
        } else if (imageSource == WEB_PAGE) {
            btnDelete.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            btnNum.setVisibility(View.VISIBLE);

            if (imagePaths == null) {
                imagePaths = new ArrayList<String>();
                imagePaths.add(currentPath);
                currentIndex = 0;
            }

            pagerAdapter = new ImagePagerAdapter(imagePaths, false);
        }

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentIndex);
        // The counter is set again here because the fallback list may have been built after the
        // update above was skipped.
        if (imagePaths != null) {
            btnNum.setText((currentIndex + 1) + "/" + imagePaths.size());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * removeItem also calls this after a deletion, when the pager's current item can equal the new
     * size; position - 1 then selects the last remaining page. E.g. with 3 pages, deleting index 2
     * leaves size 2 and current item 2, so currentIndex becomes 1 and the counter reads 2/2.
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position >= imagePaths.size() ? position - 1 : position;
        btnNum.setText((currentIndex + 1) + "/" + imagePaths.size());
        currentPath = imagePaths.get(currentIndex);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pages over the very list the activity holds in imagePaths, so removeItem also shrinks the
     * activity's list; localSource chooses file loading over URL loading.
     */
    class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
        /**
         * Lets listeners built with the adapter, such as PhotoTapExitListener, reach the outer
         * activity.
         */
        final PicBrowserActivity activity = PicBrowserActivity.this;
        private ArrayList<String> paths;
        private LayoutInflater inflater;
        private boolean localSource;

        public ImagePagerAdapter(ArrayList<String> paths, boolean fileSource) {
            this.paths = paths;
            this.localSource = fileSource;
            this.inflater = getLayoutInflater();
        }

        /**
         * Removing the last picture finishes the activity. Otherwise onPageSelected fixes the
         * index, path and counter first, and then notifyDataSetChanged rebuilds the pages.
         */
        void removeItem(int position) {
            paths.remove(position);
            if (paths.size() == 0) {
                PicBrowserActivity.this.finish();
            } else {
                onPageSelected(mViewPager.getCurrentItem());
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return (paths != null ? paths.size() : 0);
        }

        /**
         * Inflates a fresh page each time; the returned view is itself the key object, matched in
         * isViewFromObject.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            final View view = ResourceUtils
                    .inflate(R.layout.pic_detail_page_item);
            view.setId(position + 1);

            final PhotoView imageView = (PhotoView) view.findViewById(R.id.image_detail_page_item_imageview);
            final ProgressBar loadingBar = (ProgressBar) view.findViewById(R.id.image_detail_loadingview);
            DrawableTypeRequest request;
            // A local file that no longer exists gets no request, and its loading bar stays
            // visible.
            if (localSource) {
                // 显示本地图片
                String pathName = paths.get(position);
                File mFile = new File(pathName);
                if (mFile.exists()) {
                    loadingBar.setVisibility(View.GONE);
                    request = Glide.with(imageView.getContext()).load(mFile);
                    request.into(imageView);
                }
            } else {
                String imageURL = paths.get(position);
                // A null URL or one that fails URLUtil.isValidUrl is not loaded, leaving the
                // spinner showing.
                if (imageURL != null && URLUtil.isValidUrl(imageURL)) {
                    // A .gif suffix selects a GIF request that caches the source data on disk, and
                    // its bar is hidden at once. Other URLs keep the bar until ImageLoadListener
                    // hides it on success.
                    if (imageURL.endsWith(".gif")) {
                        GifTypeRequest<String> gifRequest = Glide.with(PicBrowserActivity.this)
                                .load(imageURL).asGif();
                        gifRequest.dontAnimate();
                        gifRequest.fitCenter();
                        gifRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        gifRequest.into(imageView);
                        loadingBar.setVisibility(View.GONE);
                    } else {
                        // 加载网络图片
                        request = Glide.with(PicBrowserActivity.this).load(imageURL);
                        request.listener(new ImageLoadListener(this, loadingBar));
                        request.into(imageView);
                    }
                }
            }

            ((ViewGroup) container).addView(view, ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT);

            // 点击事件
            imageView.setOnViewTapListener(new PhotoTapExitListener(this));
            return view;
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged treats every page as gone and
         * re-creates them all after a deletion instead of keeping stale images.
         */
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                      Object object) {
            ((ViewGroup) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
            // Do nothing
        }

        @Override
        public void startUpdate(View container) {
            // Do nothing
        }

        /**
         * No adapter state is saved, so the pager restores nothing here on recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Do nothing
        }
    }
}
