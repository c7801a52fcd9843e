/*
 * Settings screen for ad blocking. It shows a stored blocked count, a switch for the blocking
 * setting and a list of blocked hosts, which AdBlockLoadTask loads off the main thread into
 * AdBlockAdapter. The clear row opens a confirmation dialog whose buttons go to
 * ClearAdBlockListener and CloseDialogListener. The import text, shown only when
 * AppUtils.isEnabled() is false, imports entries through AutoAdBlockDao, and each row's cancel
 * view gets an AdHostRemoveListener for its position.
 */
package com.campus.activity.setting;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import app.core.util.PreferenceHelper;
import app.core.util.ResourceUtils;
import app.database.AdBlockDao;
import app.common.settings.AppSettings;
import app.database.AutoAdBlockDao;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.browser.bean.AdListItem;
import com.campus.util.AppUtils;
import com.campus.widget.TitleBarView;
import com.campus.widget.dialog.CustomDialog;
import com.suke.widget.SwitchButton;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdBlockActivity extends BaseActivity {

    @BindView(R.id.tbv_setting_ad_block)
    TitleBarView tbv_setting_ad_block;

    @BindView(R.id.tv_add_ad_block)
    TextView tv_add_adblock;

    @BindView(R.id.lv_ad_block)
    ListView listView;

    private SwitchButton adBlockSwitch;

    TextView countView;
    private LinearLayout clearLayout;
    /**
     * Created empty in initView and filled when the load task finishes.
     */
    AdBlockAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_block;
    }

    @Override
    protected void initView(View rootView) {

        clearLayout = findViewById( R.id.layout_ad_block_clear );
        countView = findViewById( R.id.tv_ad_block_count );
        adBlockSwitch = findViewById(R.id.sb_ad_block_config);

        tv_add_adblock.setVisibility( AppUtils.isEnabled()?View.GONE:View.VISIBLE );

        // The count comes from the preference ad_block_num, defaulting to 0, separately from the
        // list loaded below.
        int count = PreferenceHelper.get("ad_block_num", 0);

        countView.setText(String.valueOf(count));

        // The switch is set before its listener is attached, so this does not fire
        // AdBlockSwitchListener.
        adBlockSwitch.setChecked(AppSettings.isAdBlockEnabled());

        adapter = new AdBlockAdapter(null);
        listView.setAdapter(adapter);
        //加载数据
        AdBlockLoadTask task = new AdBlockLoadTask(this);
        // The task holds the activity only weakly, and its result is applied on the main thread in
        // onPostExecute.
        task.execute();
        //设置监听事件
        clearLayout.setOnClickListener(this);
        tv_add_adblock.setOnClickListener( this );
        adBlockSwitch.setOnCheckedChangeListener(new AdBlockSwitchListener( this ));
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; the two views registered here are then matched by identity.
        super.onClick(v);
        // The import branch calls importFromAssets directly in the click and does not reload the
        // list afterwards.
        if( v == clearLayout ){
            CustomDialog.Builder builder = new CustomDialog.Builder( this );
            builder.setTitleResource(R.string.setting_adblock_clear_message);
            builder.setMessageColor(ResourceUtils.getColor(R.color.dialog_title_text));
            builder.setConfirmTextColor(ResourceUtils.getColor(R.color.dialog_button_confirm_warning_color));
            builder.setConfirmButton(R.string.base_clear,new ClearAdBlockListener(this));
            builder.setCancelButton(R.string.base_cancel,new CloseDialogListener(this));
            builder.setGravity(Gravity.CENTER);
            builder.create().showDialog();
        }else if( v == tv_add_adblock ){
            //导入广告拦截词条
            AutoAdBlockDao.getInstance().importFromAssets();
        }
    }

    /**
     * 广告拦截词条加载任务
     */
    public static class AdBlockLoadTask extends AsyncTask<Void,Void,List<AdListItem>>{
        private WeakReference< AdBlockActivity > activityRef;
        public AdBlockLoadTask(AdBlockActivity activity ){
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        protected List<AdListItem> doInBackground(Void... params) {
            return AdBlockDao.getInstance().getHostSummaries();
        }

        @Override
        protected void onPostExecute(List<AdListItem> items ) {
            super.onPostExecute(items);
            AdBlockActivity activity = activityRef.get();
            // The result is dropped when the activity has been collected or is finishing, so no
            // views of a closing screen are touched.
            if( activity == null || activity.isFinishing() )return;
            // A null or empty result leaves the adapter unchanged, so the list stays empty rather
            // than being reset.
            if( items != null && items.size() > 0 ){
                activity.adapter.setItems( items );
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * 广告拦截条目项适配器
     */
    public class AdBlockAdapter extends BaseAdapter{
        /**
         * May be null; getCount treats null and empty alike as 0 rows.
         */
        List< AdListItem > items;
        public AdBlockAdapter( List< AdListItem > items ){
            this.items = items;
        }
        public void setItems( List< AdListItem > items ){
            this.items = items;
            notifyDataSetChanged();
        }
        public void removeItem( int position ){
            // Removes in place, so the list must be modifiable, and later rows shift down:
            // removing 2 of 5 makes old row 3 the new row 2.
            this.items.remove( position );
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            if( items != null && items.size() != 0 ) {
                return items.size();
            }
            return 0;
        }
        @Override
        public AdListItem getItem(int position) {
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids change when a row above is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AdBlockItemHolder holder = null;
            View rootView = null;
            //没有可以被重用的视图
            if (convertView == null) {
                holder = new AdBlockItemHolder();
                rootView = LayoutInflater.from(AdBlockActivity.this)
                        .inflate(R.layout.layout_adblock_item, parent , false );
                holder.titleView = ( TextView ) rootView.findViewById(R.id.tv_adblock_title);
                holder.cancelView = ( TextView ) rootView.findViewById(R.id.tv_adblock_cancle);

                // The holder is stored as the row's tag so a recycled row skips the findViewById
                // lookups.
                rootView.setTag(holder);
            } else {
                holder = (AdBlockItemHolder) convertView.getTag();
                rootView = convertView;
            }

            AdListItem item = getItem( position );
            holder.titleView.setText(item.getAdHostName());
            // A fresh listener is built on every bind with the current position, so a recycled
            // view never keeps the position of the row it showed before.
            holder.cancelView.setOnClickListener(new AdHostRemoveListener(this,position));
            return rootView;
        }
    }

    /**
     * 广告拦截条目项viewholder
     * 每次滑动到新条目时都将对数据进行绑定
     * listview会自动进行视图重用
     */
    public class AdBlockItemHolder{
        TextView titleView;
        TextView cancelView;
    }
}
