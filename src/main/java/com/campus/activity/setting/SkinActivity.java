/*
 * Shows a three-column grid of wallpaper skins. initView builds a SkinAdapter over the skins list.
 * onCreate requests a remote listing if the network is available, and SkinListCallback receives
 * the results. The adapter and the activity share one list object, so items added through addSkins
 * show up after notifyDataSetChanged. Position 0 holds a default entry inserted by the adapter's
 * constructor. Each cell's image gets a click listener built from the adapter and the cell's
 * position.
 */
package com.campus.activity.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.util.DensityUtils;
import app.core.util.NetworkUtil;

import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.bean.Skin;
import com.campus.widget.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

public class SkinActivity extends BaseActivity {
    protected LinearLayout mLayoutLoading;
    /**
     * Passed by reference into SkinAdapter, so the adapter's list and this field are the same
     * object.
     */
    List<Skin> skins = new ArrayList<Skin>();
    private GridView gridView;
    SkinAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_skin;
    }

    @Override
    @SuppressLint("NewApi")
    protected void initView(View view) {
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_actionbar_back);
        mLayoutLoading = findViewById(R.id.layout_loading);
        gridView = findViewById(R.id.lv_skin);
        mTvTitle.setText(R.string.setting_skin_title);
        adapter = new SkinAdapter(skins);
        gridView.setAdapter(adapter);
        mIvBack.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no network no request is made, and the grid shows only the default entry at
        // position 0.
        if (NetworkUtil.isNetworkAvailable(true)) {
            requestData();
        }
    }



    public void requestData() {
        HttpDispatcher dispatcher = HttpDispatcher.getInstance();
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        // The query string asks for at most 30 items.
        builder.url("http://service.picasso.adesk.com/v1/vertical/category/4e4d610cdf714d2966000002/vertical?" +
                "limit=30&adult=false&first=1&order=new");
        builder.callback(new SkinListCallback(this));
        dispatcher.dispatch(builder.build());
    }



    public class SkinAdapter extends BaseAdapter {


        final SkinActivity activity = SkinActivity.this;
        private List<Skin> skins;
        private LayoutInflater inflater;
        private int itemWidth;
        private int itemHeight;
        private RelativeLayout.LayoutParams itemLayoutParams;

        public SkinAdapter(List<Skin> skins) {
            this.skins = skins;
            inflater = LayoutInflater.from(SkinActivity.this);
            // Each cell is a third of the screen width with a 2:3 width-to-height ratio; a
            // 1080-pixel-wide screen gives 360 by 540 pixels.
            itemWidth = DensityUtils.getScreenWidth() / 3;
            itemHeight = (int) (itemWidth * 1.5f);
            itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            // Inserting at index 0 shifts any existing entries right; getView draws position 0
            // from a local drawable instead of loading an image.
            skins.add(0, new Skin());
        }


        public void addSkins(List<Skin> add) {
            if (add != null && add.size() > 0) {
                // Appends to the activity's list, which is the same object as this adapter's
                // skins, so getCount sees the new size.
                SkinActivity.this.skins.addAll(add);
            }
            // Called even when add is null or empty, so the grid refreshes anyway.
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            if (skins != null) {
                return skins.size();
            }
            return 0;
        }

        @Override
        public Skin getItem(int position) {
            return skins.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemHolder itemHolder;
            if (convertView == null) {
                itemHolder = new ItemHolder();
                convertView = inflater.inflate(R.layout.layout_skin_item, parent, false);
                itemHolder.layout = convertView.findViewById(R.id.rlayout_skin_item);
                itemHolder.image = convertView.findViewById(R.id.iv_skin_item);
                itemHolder.checkIcon = convertView.findViewById(R.id.iv_skin_select_1);
                // The shared LayoutParams object is applied only when a cell is first inflated;
                // recycled cells keep it.
                itemHolder.image.setLayoutParams(itemLayoutParams);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            // Clearing first cancels any Glide load still pending on a recycled view, so an image
            // for an earlier position cannot land in this cell.
            Glide.clear(itemHolder.image);
            if (position == 0) {
                itemHolder.image.setImageResource(R.drawable.skin_default_bg);
            } else {
                if (!TextUtils.isEmpty(getItem(position).img)) {
                	DrawableTypeRequest<String> requestBuilder = Glide.with(SkinActivity.this).load(getItem(position).img);
                	// Center-crop runs before the rounded-corner transform, so the corners are cut
                	// from the already cropped image.
                	requestBuilder.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(parent.getContext()), new RoundedCornerTransform(parent.getContext(), 5)});
                	requestBuilder.into(itemHolder.image);
                } else {
                    // An empty img leaves the cell blank instead of showing the recycled cell's
                    // old picture.
                    itemHolder.image.setImageDrawable(null);
                }
            }
            if (getItem(position).isChecked) {
                itemHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.checkIcon.setVisibility(View.GONE);
            }
            // A new listener is set on every bind so that its captured position matches the cell's
            // current item.
            itemHolder.image.setOnClickListener(new SkinItemClickListener(this, position));
            return convertView;
        }
    }

    class ItemHolder {
        RelativeLayout layout;
        ImageView image;
        ImageView checkIcon;
    }
}
