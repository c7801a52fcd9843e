/*
 * Shows a ListView whose header holds either a login prompt or the signed-in user's name and round
 * avatar, followed by one text row per entry of the mine_array string resource. initView builds
 * the adapter and header, fills the header from AppSettings.getUserInfo, and registers the
 * activity as a preference listener so that a change to key_user_info redraws the header;
 * onDestroy unregisters it. Row taps open a screen chosen by list position, the QQ icon starts a
 * QQ login, and the user area opens the user detail page.
 */
package com.campus.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import app.core.util.PreferenceHelper;
import app.core.util.ResourceUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.Transformation;
import com.campus.activity.MinePicActivity;
import com.campus.activity.OfflinePageActivity;
import com.campus.activity.download.DownloadActivity;
import com.campus.activity.hisfav.HisFavActivity;
import com.campus.activity.setting.SettingActivity;
import com.campus.activity.setting.UserDetailActivity;
import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.bean.UserInfo;
import com.campus.widget.CircleCropTransform;

import app.common.settings.AppSettings;
import app.user.login.QqLoginManager;

public class MineActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

	@BindView(R.id.lv_mine)
	ListView mListView;
	private MineAdapter adapter;

	/**
	 * header view
	 */
	private ImageView qqIconView;
	private ImageView userIconView;
	private TextView userNameView;
	private ViewGroup userLayout;
	private View headerView;

	
	@Override
	public int getLayoutId() {
		return R.layout.activity_mine;
	}

	/**
	 * Inflates the header and caches its views. It must run before displayUser, which reads
	 * headerView and the cached views.
	 */
	private View createHeaderView() {
		headerView = ResourceUtils.inflate(R.layout.fragment_mine_header);
		qqIconView = headerView.findViewById(R.id.iv_qqicon);
		userIconView = headerView.findViewById(R.id.iv_user_icon);
		userNameView = headerView.findViewById(R.id.tv_user_name);
		userLayout = headerView.findViewById(R.id.layout_user);
		qqIconView.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		return headerView;
	}
	
	@Override
	protected void initView(View contentView) {
		adapter = new MineAdapter(this);
		mListView.setAdapter(adapter);
		// The header takes list position 0, so adapter item i appears at position i + 1, and
		// onItemClick depends on this shift.
		mListView.addHeaderView(createHeaderView());
		displayUser();
		// Paired with the unregister call in onDestroy. From here on, any change to key_user_info
		// calls displayUser.
		PreferenceHelper.getPreferences().registerOnSharedPreferenceChangeListener(this);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * 判断用户是否登录
	 */
	public void displayUser() {
		// Null user info means signed out, so only the login layout is shown. Otherwise the user
		// layout shows the name, and Glide loads the avatar with a circle crop and a placeholder;
		// the avatar is hidden when the icon string is empty.
		UserInfo userInfo = AppSettings.getUserInfo();
		if (userInfo != null) {
			headerView.findViewById(R.id.layout_login).setVisibility(View.GONE);
			headerView.findViewById(R.id.layout_user).setVisibility(View.VISIBLE);

			String userName = userInfo.getUserName();
			String userIcon = userInfo.getUserIcon();
			userNameView.setText(userName);
			if (!TextUtils.isEmpty(userIcon)) {
				userIconView.setVisibility(View.VISIBLE);
				DrawableTypeRequest<String> request = Glide.with(this).load(userIcon);
				request.bitmapTransform(new Transformation[]{new CircleCropTransform(this)});
				request.placeholder(R.drawable.vector_menu_user);
				request.into(userIconView);
			} else {
				userIconView.setVisibility(View.GONE);
			}
		} else {
			headerView.findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.layout_user).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result, whatever its request code, to
		// QqLoginManager.getInstance().
		QqLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Supplies the rows below the header, one for each entry of the mine_array string resource.
	 * Each item id is simply its position.
	 */
	public class MineAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private String[] items;

		public MineAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			items = getResources().getStringArray(R.array.mine_array);
		}

		@Override
		public int getCount() {
			// A missing or empty array gives zero rows.
			return items != null && items.length > 0 ? items.length : 0;
		}

		@Override
		public String getItem(int i) {
			return items[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Row views are recycled. A new view gets a ViewHolder stored as its tag and a reused
			// view takes it back, so findViewById runs only once for each inflated row.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = this.inflater.inflate(R.layout.layout_mine_item, parent, false);
				viewHolder.titleView = convertView.findViewById(R.id.tv_mine_item);
				viewHolder.arrowView = convertView.findViewById(R.id.iv_mine_arrow);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.titleView.setText(getItem(i));
			return convertView;
		}

		class ViewHolder {
			TextView titleView;
			ImageView arrowView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		Intent intent;
		// index counts the header as 0, so index 1 is the first array entry. Taps on the header,
		// or on positions past 6, fall through to default and start nothing. Example: tapping the
		// third row gives index 3 and opens MinePicActivity.
		switch (index) {
			case 1: // history & favorite
				intent = new Intent(this, HisFavActivity.class);
				break;
			case 2: // download
				intent = new Intent(this, DownloadActivity.class);
				break;
			case 3: // pictures
				intent = new Intent(this, MinePicActivity.class);
				break;
			case 4: // offline page
				intent = new Intent(this, OfflinePageActivity.class);
				break;
			case 5: // data backup & restore
				intent = new Intent(this, SyncDataActivity.class);
				break;
			case 6: // Settings
				intent = new Intent(this, SettingActivity.class);
				break;
			default:
				intent = null;
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View view) {
		// Only the QQ icon and the user layout register this listener, in createHeaderView. The
		// login callback only logs its outcome.
		if (view == qqIconView) {
			// qq login
			new QqLoginManager().login(this, new MineLoginListener(this));
		} else if (view == userLayout) {
			// user detail
			startActivity(new Intent(this, UserDetailActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Undoes the registration made in initView, so displayUser is not called after the
		// activity is destroyed.
		PreferenceHelper.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any other key is ignored.
		if (key.equals("key_user_info")) {
			displayUser();
		}
	}
}
