/*
 * Runs one screen that shows one of seven option lists, chosen by the "select_status" intent
 * extra, marks the stored choice with a check, and writes a tapped choice back to AppSettings.
 * onCreate reads the mode into status, sets the title and selectedIndex from the matching setting,
 * then builds OptionAdapter, which picks its strings from the same mode. Each tap moves
 * selectedIndex, rebuilds the adapter so the check follows, and saves the value for that mode. The
 * core mode (6) only updates its description on tap, and onBackPressed raises a confirm dialog
 * when the choice differs from the stored one. In the user-agent mode (5), rows from index 4 open
 * an editor dialog instead of saving directly.
 */
package com.campus.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.util.BitmapUtil;
import com.campus.util.SearchUtils;
import com.campus.widget.TitleBarView;
import com.campus.widget.dialog.CustomDialog;

import app.common.settings.AppSettings;
import app.core.util.PreferenceHelper;
import app.core.util.ResourceUtils;

public class SelectListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Mode values for the "select_status" extra; they match the literals that onCreate,
     * onItemClick and SettingActivity use to pick the title, the option array and the setting.
     */
    public static final int BROWSER_CORE_STATUS = 6;
    public static final int BROWSER_UA_STATUS = 5;
    public static final int FONT_SIZE_STATUS = 1;
    public static final int ROTATE_SCREEN_STATUS = 4;
    public static final int SEARCH_ENGINES_STATUS = 2;
    public static final int TAB_VIEW_STYLE = 7;
    public static final int TRANSLATE_ENGINES_STATUS = 3;
    private OptionAdapter adapter;
    private ListView listView;
    private TextView statusView;
    @BindView(R.id.tbv_setting_select_list)
    TitleBarView tbv_setting_select_list;
    /**
     * Row that shows the check mark; getView compares each position with it, so it must be set
     * before the adapter is built.
     */
    int selectedIndex = 0;
    /**
     * Defaults to 1 (font size) until onCreate reads the extra.
     */
    private int status = 1;

    /**
     * Adapter over a fixed String array chosen by mode; it reads status and selectedIndex from the
     * enclosing activity on every getView.
     */
    public class OptionAdapter extends BaseAdapter {
        private String[] items;
        private LayoutInflater layoutInflater;

        /**
         * Mode 2 takes its names from SearchUtils; modes 1 and 3 to 7 read string arrays from
         * resources, so row order follows those arrays.
         */
        public OptionAdapter(Context context, int i) {
            if (i == 1) {
                this.items = SelectListActivity.this.getResources().getStringArray(R.array.font_size_array);
            } else if (i == 2) {
                this.items = SearchUtils.getEngineNames();
            } else if (i == 3) {
                this.items = SelectListActivity.this.getResources().getStringArray(R.array.translate_engines_array);
            } else if (i == 4) {
                this.items = SelectListActivity.this.getResources().getStringArray(R.array.setting_screen_array);
            } else if (i == 5) {
                this.items = SelectListActivity.this.getResources().getStringArray(R.array.setting_browser_ua);
            } else if (i == 6) {
                this.items = SelectListActivity.this.getResources().getStringArray(R.array.setting_browser_core);
            } else {
                if (i == 7) {
                    this.items = SelectListActivity.this.getResources().getStringArray(R.array.tab_style_array);
                }
            }
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override // android.widget.Adapter
        public int getCount() {
            return this.items.length;
        }

        @Override // android.widget.Adapter
        public String getItem(int i) {
            return this.items[i];
        }

        @Override // android.widget.Adapter
        public long getItemId(int i) {
            // Ids equal positions, so position and id are the same in onItemClick.
            return i;
        }

        @Override // android.widget.Adapter
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated for each call, so no icon or check state from an earlier row
            // carries over.
            View inflate = this.layoutInflater.inflate(R.layout.base_select_list_item, viewGroup, false);
            ImageView imageView = inflate.findViewById(R.id.iv_select_item);
            TextView textView = inflate.findViewById(R.id.tv_select_item);
            ImageView imageView2 = inflate.findViewById(R.id.iv_select_allow);
            textView.setText(this.items[i]);
            // Font-size mode previews each row at its own size; search mode shows the engine
            // favicon, and a null icon leaves the layout's default image.
            if (SelectListActivity.this.status == 1) {
                SelectListActivity.this.applyTextSize(i, textView);
            } else if (SelectListActivity.this.status == 2) {
                imageView.setVisibility(View.VISIBLE);
                byte[] searchWebFaviconForPosition = SearchUtils.getEngineIcon(i);
                if (searchWebFaviconForPosition != null) {
                    BitmapUtil.setImageBytes(imageView, searchWebFaviconForPosition);
                }
            }
            // Only the selected row shows the check mark.
            if (i == SelectListActivity.this.selectedIndex) {
                imageView2.setVisibility(View.VISIBLE);
            } else {
                imageView2.setVisibility(View.GONE);
            }
            return inflate;
        }
    }

    /**
     * Writes the message only in user-agent mode and leaves statusView's visibility as it is.
     */
    void showUaMessage(String msg) {
        if (this.status == 5) {
            this.statusView.setText(msg);
        }
    }

    /**
     * Core mode shows the default-core text for position 0 and the X5 text for any other position.
     * Translate mode picks one of three fixed texts (0, 1, or anything else). Every other mode
     * returns without touching statusView.
     */
    void showStatusMessage(int position) {
        String message;
        if (this.status != 6) {
            if (this.status == 3) {
                this.statusView.setVisibility(View.VISIBLE);
                String description;
                if (position == 0) {
                    description = "采用微软翻译服务，网页翻译样式较好.";
                } else if (position == 1) {
                    description = "采用百度翻译服务，翻译速度较快";
                } else {
                    description = "采用谷歌翻译服务，翻译需要翻墙";
                }
                this.statusView.setText(description);
                return;
            }
            return;
        }
        this.statusView.setVisibility(View.VISIBLE);
        if (position == 0) {
            message = ResourceUtils.getString(R.string.setting_browser_default_core_dec);
        } else {
            message = ResourceUtils.getString(R.string.setting_browser_x5_core_dec);
        }
        this.statusView.setText(message);
    }

    /**
     * Positions 0 to 3 map to text_size14, 16, 18 and 20; e.g. position 2 reads text_size18. The
     * pixel value is set with COMPLEX_UNIT_PX so it is not scaled again. Any other position leaves
     * the size unchanged.
     */
    void applyTextSize(int position, TextView view) {
        Resources resources;
        int i;
        if (position == 0) {
            resources = getResources();
            i = R.dimen.text_size14;
        } else if (position == 1) {
            resources = getResources();
            i = R.dimen.text_size16;
        } else if (position == 2) {
            resources = getResources();
            i = R.dimen.text_size18;
        } else if (position != 3) {
            return;
        } else {
            resources = getResources();
            i = R.dimen.text_size20;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(i));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_select_list;
    }

    @Override
    protected void initView(View view) {
        // listView and statusView must be assigned here before onCreate reaches setAdapter and
        // showStatusMessage.
        this.listView = findViewById(R.id.lv_select);
        this.statusView = findViewById(R.id.tv_message);
    }

    @Override
    public void onBackPressed() {
        // Leaving with a different browser core selected asks for confirmation first.
        if (this.status != 6 || (AppSettings.isX5CoreEnabled() ? 1 : 0) == this.selectedIndex) {
            super.onBackPressed();
            return;
        }
        // Example: with X5 enabled the stored index is 1; if the user picked row 0, 1 differs from
        // 0, so the back press is held and this dialog decides.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setCancelButton(R.string.base_cancel, null);
        builder.setMessage("确认要切换内核吗？");
        builder.setGravity(Gravity.CENTER);
        builder.setMessageColor(ResourceUtils.getColor(R.color.dialog_title_text));
        // Confirm and cancel are handled by separate listener classes that hold this activity.
        builder.setConfirmButton(R.string.base_ok, new SelectListConfirmListener(this));
        builder.setCancelButton(R.string.base_cancel, new SelectListCancelListener(this));
        builder.create().showDialog();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing extra falls back to 1, the font-size list.
        this.status = getIntent().getIntExtra("select_status", 1);
        int i = this.status;
        if (i == 1) {
            this.tbv_setting_select_list.setTitle(R.string.setting_font_size);
            this.selectedIndex = AppSettings.getFontSize();
        } else if (i == 2) {
            this.tbv_setting_select_list.setTitle(R.string.setting_search_engines);
            this.selectedIndex = AppSettings.getSearchEngine();
        } else if (i == 3) {
            this.tbv_setting_select_list.setTitle(R.string.setting_translate_engines);
            this.selectedIndex = AppSettings.getTranslateEngine();
            showStatusMessage(this.selectedIndex);
        } else if (i == 4) {
            this.tbv_setting_select_list.setTitle(R.string.setting_rotate_screen);
            this.selectedIndex = AppSettings.getScreenRotation();
        } else if (i == 5) {
            this.tbv_setting_select_list.setTitle(R.string.setting_browser_ua);
            this.selectedIndex = AppSettings.getUserAgentIndex();
        } else if (i == 6) {
            // Swipe-back is turned off only in core mode, the one mode whose choice is confirmed
            // in onBackPressed.
            setSwipeBackEnable(false);
            this.tbv_setting_select_list.setTitle(R.string.setting_browser_core);
            // Index 1 stands for X5 enabled and 0 for disabled, matching the comparison in
            // onBackPressed.
            this.selectedIndex = AppSettings.isX5CoreEnabled() ? 1 : 0;
            showStatusMessage(this.selectedIndex);
        } else if (i == 7) {
            this.tbv_setting_select_list.setTitle(R.string.setting_tab_style);
            this.selectedIndex = AppSettings.getTabStyle();
        }
        // Built after selectedIndex is set, because getView reads it to place the check.
        this.adapter = new OptionAdapter(this, this.status);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.tbv_setting_select_list.setTitleBarBackListener(new TitleBarBackListener(this));
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh adapter is set so every row is redrawn and the check moves to the tapped
        // position.
        this.selectedIndex = position;
        this.adapter = new OptionAdapter(this, this.status);
        this.listView.setAdapter(this.adapter);
        int i = this.status;
        if (i == 1) {
            AppSettings.setFontSize(position);
        } else if (i == 2) {
            AppSettings.setSearchEngine(position);
        } else if (i == 3) {
            AppSettings.setTranslateEngine(position);
            showStatusMessage(position);
        } else if (i == 4) {
            AppSettings.setScreenRotation(position);
        } else if (i == 5) {
            // Positions 0 to 3 are stored directly. Position 4 or higher opens an editor prefilled
            // with the saved "custom_useragent" preference, or a fixed desktop Chrome string if
            // none is saved. The position and the EditText go to CustomUserAgentListener.
            if (position < 4) {
                AppSettings.setUserAgentIndex(position);
            } else {
                View uaView = ResourceUtils.inflate(R.layout.layout_edit_ua);
                String userAgent = PreferenceHelper.getString("custom_useragent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/47.0.2526.73 Safari/537.36");
                EditText editText = uaView.findViewById(R.id.et_user_agent);
                editText.setText(userAgent);
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitleResource(R.string.settings_dialog_custom_ua_title);
                builder.setCustomView(uaView);
                builder.setConfirmButton(R.string.base_ok, new CustomUserAgentListener(this, position, editText));
                builder.setGravity(Gravity.CENTER);
                builder.create().showDialog();
            }
        } else if (i == 6) {
            // The core choice is not written here; only its description changes, and saving goes
            // through the back-press dialog.
            showStatusMessage(position);
        } else if (i == 7) {
            AppSettings.setTabStyle(position);
        }
    }
}
