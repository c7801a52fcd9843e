/*
 * Lets the user pick one of three home page modes and asks for confirmation before applying a
 * change. initView loads the stored mode and custom address; taps on the first two layouts set
 * mode 0 or 1 with the bundled start page, while the third opens ReNameActivity, whose result sets
 * a mode (default 2) and a custom url. consumeNeedLoad compares the pending mode and url with the
 * stored mode and, on a change, shows a dialog whose confirm button saves them and restarts the
 * app through HomeSwitchConfirmListener, and whose cancel button finishes the activity.
 */
package com.campus.activity.setting.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.util.PreferenceHelper;
import app.core.util.ResourceUtils;
import app.common.settings.AppSettings;

import com.campus.activity.ReNameActivity;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.widget.dialog.CustomDialog;

public class SHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Preference key of the custom home address read in initView; public, static and not final, so
     * other code can read or replace it.
     */
    public static String homeUrlKey = "custom_home_url";
    ImageView allowIconOne;
    ImageView allowIconThree;
    ImageView allowIconTwo;
    TextView customUrlText;
    ImageView detailIconOne;
    ImageView detailIconThree;
    ImageView detailIconTwo;
    /**
     * Address loaded from preferences; it only prefills the rename screen and the custom address
     * text and is not changed by taps.
     */
    String homeUrl;
    /**
     * Pending home mode: 0 and 1 are the first two layouts, 2 the custom address; consumeNeedLoad
     * compares it with the stored mode.
     */
    int mode;
    LinearLayout modeOneLayout;
    LinearLayout modeThreeLayout;
    LinearLayout modeTwoLayout;
    /**
     * Pending home address, null until a layout is tapped or a result arrives; while null, mode 2
     * does not count as a change.
     */
    String url;

    // Shows the check mark of the selected home mode; unknown modes leave the views as they are
    private void updateModeView(int mode) {
        switch (mode) {
            case 0:
                this.allowIconOne.setVisibility(View.VISIBLE);
                this.allowIconTwo.setVisibility(View.GONE);
                break;
            case 1:
                this.allowIconOne.setVisibility(View.GONE);
                this.allowIconTwo.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.allowIconOne.setVisibility(View.GONE);
                this.allowIconTwo.setVisibility(View.GONE);
                this.allowIconThree.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
        // Only modes 0 and 1 reach this line through break; mode 2 returns early after showing the
        // third mark. Example: mode 1 shows the second icon and hides the first and third.
        this.allowIconThree.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_home;
    }

    @Override
    protected void initView(View view) {
        this.modeOneLayout = view.findViewById(R.id.layout_mode_1);
        this.modeTwoLayout = view.findViewById(R.id.layout_mode_2);
        this.modeThreeLayout = view.findViewById(R.id.layout_mode_3);
        this.allowIconOne = view.findViewById(R.id.iv_select_allow_1);
        this.allowIconTwo = view.findViewById(R.id.iv_select_allow_2);
        this.allowIconThree = view.findViewById(R.id.iv_select_allow_3);
        this.detailIconOne = view.findViewById(R.id.iv_home_detail_1);
        this.detailIconTwo = view.findViewById(R.id.iv_home_detail_2);
        this.detailIconThree = view.findViewById(R.id.iv_home_detail_3);
        this.customUrlText = view.findViewById(R.id.tv_custom_url);
        // Starting from the stored mode makes consumeNeedLoad report no change until the user
        // picks something.
        this.mode = AppSettings.getHomeMode();
        updateModeView(this.mode);
        updateModeView(AppSettings.getHomeMode());
        // The fixed address is used when no custom one is stored, so the text view and rename
        // screen get a value.
        this.homeUrl = PreferenceHelper.getString(homeUrlKey, "http://www.baidu.com");
        this.customUrlText.setText(this.homeUrl);
    }

    // Asks to confirm a changed home mode; returns true when the dialog was shown
    @Override
    public boolean consumeNeedLoad() {
        // A new custom address counts as a change even when the mode stays 2.
        if (this.mode == AppSettings.getHomeMode() && (this.mode != 2 || this.url == null)) {
            // Example: stored mode 0 and the first layout tapped gives mode 0, not 2, so false;
            // stored 2 with no pick leaves url null, so false; stored 2 and a rename result sets
            // url, so the dialog shows.
            return false;
        }
        // Both handlers receive this fragment and read mode and url at click time, so a later tap
        // before confirming still counts.
        CustomDialog.Builder builder = new CustomDialog.Builder(this.getActivity());
        builder.setCancelButton(R.string.base_cancel, null);
        builder.setTitle("\u786e\u8ba4\u8981\u5207\u6362\u4e3b\u9875\u5417?");
        builder.setMessageColor(ResourceUtils.getColor(R.color.dialog_title_text));
        builder.setConfirmButton(R.string.base_ok, new HomeSwitchConfirmListener(this));
        builder.setCancelButton(R.string.base_cancel, new HomeSwitchCancelListener(this));
        builder.setGravity(Gravity.CENTER);
        builder.create().showDialog();
        return true;
    }

    @Override
    protected void onViewReady() {
        this.modeOneLayout.setOnClickListener(this);
        this.modeTwoLayout.setOnClickListener(this);
        this.modeThreeLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not the 1205 request code, so any OK result delivered to
        // this fragment updates mode and url.
        if (resultCode == ReNameActivity.RESULT_OK) {
            try {
                // A missing mode extra defaults to 2, the custom address mode; a null data throws
                // here and the catch below prints it.
                this.mode = data.getIntExtra("mode", 2);
                this.url = data.getStringExtra("url");
                this.customUrlText.setText(this.url);
                updateModeView(this.mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View views) {
        if (views == this.modeOneLayout) {
            // Taps only change the pending state and check marks; nothing is saved until the
            // dialog from consumeNeedLoad is confirmed.
            this.mode = 0;
            this.url = "file:///android_asset/page/start.html";
            updateModeView(this.mode);
        } else if (views == this.modeTwoLayout) {
            this.mode = 1;
            this.url = "file:///android_asset/page/start.html";
            updateModeView(this.mode);
        } else if (views == this.modeThreeLayout) {
            // Mode 2 opens the rename screen from CUSTOM_WEBSITE, prefilled with the current home URL.
            Intent intent = new Intent(this.getContext(), ReNameActivity.class);
            intent.putExtra("name", this.homeUrl);
            intent.putExtra("from", ReNameActivity.CUSTOM_WEBSITE);
            // The chosen address comes back through onActivityResult as the url extra.
            startActivityForResult(intent, 1205);
        }
    }

    @Override
    public void onFragmentResume() {
        // Only defers to the base class; the mode view is not refreshed on resume.
        super.onFragmentResume();
    }
}
