/*
 * Shows one recommended-site icon in a FrameLayout that stacks an ImageView and a TextView;
 * bindItem keeps only one of them visible. bindItem loads the icon with Glide, either from a
 * network URL or from the app's home_conf/app assets. When neither applies, it shows the first
 * character of the title on a colored background, oval or rounded as chosen from AppSettings at
 * construction. A small badge is laid on top for items whose url contains "kuzhan" and whose uid
 * is non-empty.
 */
package com.campus.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.util.DensityUtils;
import app.common.settings.AppSettings;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.campus.base.R;
import com.campus.browser.bean.RecommendItem;
import com.campus.util.FileUtils;

import java.io.File;

public class RecommendImageView extends FrameLayout {

    private ImageView imageView;
    private TextView titleView;
    private View badgeView;
    /**
     * 1 selects oval letter backgrounds and 0 rounded rectangles; any nonzero setting maps to 1.
     */
    private int circleStyle = 0;

    public RecommendImageView(@NonNull Context context) {
        this(context, null);
    }

    public RecommendImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Read once here, so a later settings change only affects views created after it.
        circleStyle = AppSettings.getCircleStyle() != 0 ? 1 : 0;
        initViews();
    }

    /**
     * Adds an 8dp badge in the top end corner. It is a separate child view, which bindItem removes
     * before it binds the next item.
     */
    private void addNewBadge() {
        int size = DensityUtils.dp2px(8.0F);
        LayoutParams layoutParams = new LayoutParams(size, size);
        // END gravity with no vertical gravity puts the badge in the top end corner. Added after
        // the image and text, it draws above both.
        layoutParams.gravity = Gravity.END;
        badgeView = new View(getContext());
        badgeView.setBackgroundResource(R.drawable.theme_icon_new_small_bkg_normal);
        addView(badgeView, layoutParams);
    }

    /**
     * Letter-tile fallback. Any exception, such as an empty or null t failing substring or an
     * unparsable bcolor failing Color.parseColor, switches to the default_loading image instead.
     */
    private void showTextIcon(RecommendItem iNewItem) {
        try {
            imageView.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
            titleView.setText(iNewItem.t.substring(0, 1));
            GradientDrawable shapeDrawable = new GradientDrawable();
            if (circleStyle == 1) {
                shapeDrawable.setShape(GradientDrawable.OVAL);
            } else {
                // The rounded corner radius of 10 is in pixels.
                shapeDrawable.setCornerRadius(10.0f);
            }
            // item.color applies unless bcolor is non-empty, in which case the parsed bcolor
            // replaces it; a bcolor of "#FF0000" gives red whatever color holds.
            int colorInt = iNewItem.color;
            if (TextUtils.isEmpty(iNewItem.bcolor)) {
                shapeDrawable.setColor(colorInt);
            } else {
                colorInt = Color.parseColor(iNewItem.bcolor);
                shapeDrawable.setColor(colorInt);
            }
            titleView.setBackground(shapeDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            titleView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(R.drawable.default_loading);
        }
    }

    /**
     * The constructor calls this once; each call adds another image child and another text child.
     */
    public void initViews() {
        //初始化图片子View
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image gets 2dp of padding and the text the same 2dp as margins, so both fill the
        // same inset area.
        int padding = DensityUtils.dp2px(2.0F);
        imageView.setPadding(padding, padding, padding, padding);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, layoutParams);

        //初始化文字子View
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        // One fixed line keeps the single letter centered in the tile.
        titleView.setLines(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size15));
        titleView.setTextColor(getResources().getColor(com.zbar.R.color.white));

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = padding;
        layoutParams.topMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.bottomMargin = padding;
        addView(titleView, layoutParams);
    }

    /**
     * A null item is ignored, so the previous icon stays shown.
     */
    public void bindItem(RecommendItem item) {
        if (item == null) {
            return;
        }
        // The old badge is removed before the new check, so rebinding the same view does not stack
        // badges.
        removeView(badgeView);
        if (!TextUtils.isEmpty(item.uid) && item.u.contains("kuzhan")) {
            addNewBadge();
        }

        // Sources are tried in order: network URL, then bundled asset. A non-empty icon that is
        // neither, or an empty icon, falls through to the letter tile.
        if (!TextUtils.isEmpty(item.icon)) {
            titleView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);

            //加载网络图标
            if (URLUtil.isNetworkUrl(item.icon)) {
                // default_loading shows until Glide delivers the image, and the return skips the
                // letter tile.
                DrawableTypeRequest<String> request = Glide.with(getContext()).load(item.icon);
                request.placeholder(R.drawable.default_loading);
                request.into(imageView);
                return;
            }
            //加载本地图标
            if (FileUtils.assetExists("home_conf/app", item.icon)) {
                String uri = "file:///android_asset/home_conf/app" + File.separator + item.icon;
                DrawableTypeRequest<String> request = Glide.with(getContext()).load(uri);
                request.placeholder(R.drawable.default_loading);
                request.into(imageView);
                return;
            }
        }
        //加载默认标题图标
        showTextIcon(item);
    }

    /**
     * Tints only the image child; the letter tile keeps its own colors.
     */
    public void setImageColor(int color) {
        if (imageView != null) {
            imageView.setColorFilter(color);
        }
    }

    public void setImageResource(int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }
}
