/*
 * Previews one skin as a wallpaper and lets the user choose a bright or dark variant before
 * applying it. onCreate derives a file name from the skin's image address and has Glide load the
 * image as bytes into SkinBytesTarget. applyTheme tints the preview icons and texts. The use
 * button saves the bytes, stores the choice and returns to BrowserActivity. The views must be set
 * up by initView before onCreate's body runs, because previewImage and the icon list are used
 * there and in applyTheme.
 */
package com.campus.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.campus.activity.BrowserActivity;
import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.bean.Skin;
import com.campus.bean.WallpaperItem;
import com.campus.util.ImageFileUtils;

import app.core.util.FileNameUtils;
import app.core.util.ResourceUtils;

import app.common.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class SkinDetailActivity extends BaseActivity {
    /**
     * Theme code for dark; applyTheme accepts only this value and 1.
     */
    private final int darkTheme = 2;
    ImageView previewImage;
    LinearLayout loadingLayout;
    private TextView titleText;
    private LinearLayout searchLayout;
    private TextView searchText;
    private TextView recommendAddText;
    private RadioButton brightRadio;
    private RadioButton darkRadio;
    private TextView useSkinButton;
    /**
     * Filled by initView in a fixed order: five icons by id, then the search, search-QR and
     * recommend-add icons. applyTheme tints all of them the same way.
     */
    private List<ImageView> previewIcons = new ArrayList<ImageView>();
    /**
     * Stays null until the image bytes are set; until then the use button does nothing.
     */
    byte[] imageBytes;
    /**
     * Holds the file name derived from skin.img, not the full address. It is passed to
     * saveToDownloadDir and stored in WallpaperItem.
     */
    private String imageUrl;
    private int selectedTheme = 1;//默认明亮
    @Override
    public int getLayoutId() {
        return R.layout.activtiy_skin_detial;
    }

    @Override
    protected void initView(View view) {
        setSwipeBackEnable(false);
        loadingLayout = findViewById(R.id.layout_loading);
        mTvTitle = findViewById(R.id.tv_title);
        previewImage = findViewById(R.id.iv_skin_detail);
        useSkinButton = findViewById(R.id.tv_use_skin);
        titleText = findViewById(com.campustage.base.R.id.vz);
        searchLayout = findViewById(R.id.layout_search);
        searchText = findViewById(R.id.tv_search);
        ImageView searchIcon = findViewById(R.id.iv_search_icon);
        ImageView searchQrIcon = findViewById(R.id.iv_search_qr);
        recommendAddText = findViewById(R.id.tv_recommend_add);
        ImageView recommendAddIcon = findViewById(R.id.iv_recommend_add);
        brightRadio = findViewById(R.id.rb_skin_bright);
        darkRadio = findViewById(R.id.rb_skin_dark);
        mTvTitle.setText(R.string.setting_skin_preview_title);

        previewIcons.add((ImageView) findViewById(com.campustage.base.R.id.gt));
        previewIcons.add((ImageView) findViewById(com.campustage.base.R.id.gv));
        previewIcons.add((ImageView) findViewById(com.campustage.base.R.id.gz));
        previewIcons.add((ImageView) findViewById(com.campustage.base.R.id.gw));
        previewIcons.add((ImageView) findViewById(com.campustage.base.R.id.gu));
        previewIcons.add(searchIcon);
        previewIcons.add(searchQrIcon);
        previewIcons.add(recommendAddIcon);
        // Starts the preview in bright mode, matching the initial selectedTheme.
        applyTheme(1);
        setListener();
    }


    /**
     * Records the theme before the switch, so an unknown value is still stored even though the
     * early return leaves the colors and the search background unchanged. For 1 and 2, every icon
     * and text gets the same tint and the search box gets the same background.
     */
    final void applyTheme(int theme) {
        this.selectedTheme = theme;
        switch (theme) {
            case 1:
                for (ImageView image : previewIcons) {
                    image.setColorFilter(ResourceUtils.getColor(com.zbar.R.color.white));
                }
                titleText.setTextColor(ResourceUtils.getColor(com.zbar.R.color.white));
                searchText.setTextColor(ResourceUtils.getColor(com.zbar.R.color.white));
                recommendAddText.setTextColor(ResourceUtils.getColor(com.zbar.R.color.white));
                break;
            case darkTheme:
                for (ImageView image : previewIcons) {
                    image.setColorFilter(ResourceUtils.getColor(R.color.base_button_color));
                }
                recommendAddText.setTextColor(ResourceUtils.getColor(R.color.base_button_color));
                titleText.setTextColor(ResourceUtils.getColor(R.color.base_button_color));
                searchText.setTextColor(ResourceUtils.getColor(R.color.base_button_color));
                break;
            default:
                return;
        }
        searchLayout.setBackground(ResourceUtils.getDrawable(R.drawable.min_input_skin_bg));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == useSkinButton) {
            // Three conditions must all hold: a derived name, loaded bytes and a successful save.
            // If the save returns false, nothing is stored and the screen stays open.
            if (!TextUtils.isEmpty(imageUrl) && imageBytes != null
                    && ImageFileUtils.saveToDownloadDir(imageUrl, imageBytes)) {
                WallpaperItem wallpaper = new WallpaperItem(imageUrl, selectedTheme);
                // Persists the name and the theme together as JSON, so the chosen theme is kept
                // with the wallpaper.
                AppSettings.setWallpaperJson(JSON.toJSONString(wallpaper));
                Intent intent = new Intent(this, BrowserActivity.class);
                // CLEAR_TOP brings back an existing BrowserActivity in the task and removes the
                // activities above it, including this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Skin skin = (Skin) getIntent().getSerializableExtra("skin");
        if (skin != null && !TextUtils.isEmpty(skin.img)) {
            // Computed only when skin.img is non-empty; otherwise imageUrl stays null and the use
            // button cannot apply anything.
            imageUrl = FileNameUtils.getFileName(skin.img);
            if (!TextUtils.isEmpty(skin.img)) {
                // asBitmap().toBytes() makes Glide deliver encoded image bytes, not a drawable, to
                // SkinBytesTarget.
                com.bumptech.glide.Glide.with(previewImage.getContext()).load(skin.img).asBitmap().toBytes().into(new SkinBytesTarget(this));
            }
        }
    }

    protected void setListener() {
        mTvTitle.setOnClickListener(this);
        useSkinButton.setOnClickListener(this);
        brightRadio.setOnCheckedChangeListener(new FirstModeCheckListener(this));
        darkRadio.setOnCheckedChangeListener(new SecondModeCheckListener(this));
    }
}
