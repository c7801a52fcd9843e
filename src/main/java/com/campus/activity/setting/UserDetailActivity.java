/*
 * Account screen that shows the stored user's icon, name, sex, age and constellation, and lets
 * each be edited. Edits collect in changedInfo as field-name to string-value pairs, written by
 * this class and by the dialog and callback listeners it creates. UserService.updateUserInfo sends
 * them only when the user backs out. A new icon goes from the gallery picker or camera, through a
 * square Crop, to an AVFile upload whose URL IconSaveCallback records. showUserInfo in onCreate
 * relies on the views already being bound during super.onCreate.
 */
package com.campus.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVFile;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.campus.activity.ReNameActivity;
import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.bean.UserInfo;
import com.campus.service.UserService;
import com.campus.util.BitmapUtil;
import com.campus.util.FileUtils;
import com.campus.util.PermissionUtils;
import com.campus.widget.CircleCropTransform;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CustomDialog;
import com.campus.widget.dialog.DatePickerDialog;
import com.campus.widget.dialog.SelectListDialog;
import com.soundcloud.android.crop.Crop;
import app.core.util.DensityUtils;
import app.common.settings.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserDetailActivity extends BaseActivity {
    /**
     * Package-visible so IconSaveCallback can load the uploaded icon into it.
     */
    ImageView ivUserIcon;
    private TextView tvUserName;
    /**
     * The sex, age and constellation views are package-visible for the listeners that update them.
     */
    TextView tvUserSex;
    TextView tvUserAge;
    TextView tvUserConstellation;
    private TextView btnLogout;
    /**
     * Target file for a camera capture. CameraPermissionCallback sets it, and the request code 1
     * branch of onActivityResult reads it.
     */
    File photoFile;
    /**
     * Null when no user is stored. In that case sex picks are ignored and pending changes are
     * never sent.
     */
    UserInfo userInfo = null;
    /**
     * Pending edits keyed by names such as name, sex, birthday, constellation and icon. The map is
     * created in onCreate and sent on back.
     */
    Map<String, String> changedInfo = null;
    private UserService userService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initView(View view) {
        this.mTvTitle = findViewById(R.id.tv_title);
        this.mTvTitle.setText(R.string.account_title);
        this.ivUserIcon = findViewById(R.id.iv_user_icon);
        this.tvUserName = findViewById(R.id.tv_user_name);
        this.tvUserSex = findViewById(R.id.tv_user_sex);
        this.tvUserAge = findViewById(R.id.tv_user_age);
        this.tvUserConstellation = findViewById(R.id.tv_user_constellation);
        this.btnLogout = findViewById(R.id.btn_logout);
        // Listeners are attached only after every view field is bound, because setListener
        // dereferences btnLogout and mTvTitle.
        setListener();
    }

    // Request codes: Crop.REQUEST_PICK picked image, Crop.REQUEST_CROP crop result, 1 camera capture, 2 rename
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri source;
        Bitmap bitmap;
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            source = intent.getData();
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, intent);
            return;
        } else {
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    if (this.photoFile == null) {
                        return;
                    }
                    try {
                        // The captured photo is decoded by BitmapUtil using the screen width and
                        // height, then written back over the same file as JPEG at quality 70
                        // before cropping.
                        bitmap = BitmapUtil.decodeFile(this.photoFile, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
                        if (bitmap != null) {
                            FileOutputStream out = new FileOutputStream(this.photoFile);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                            } finally {
                                out.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    source = Uri.fromFile(this.photoFile);
                    if (source == null) {
                        return;
                    }
                } else if (this.photoFile != null && this.photoFile.exists()) {
                    this.photoFile.delete();
                    return;
                } else {
                    return;
                }
            } else if (requestCode == 2 && intent != null) {
                String stringExtra = intent.getStringExtra("name");
                this.tvUserName.setText(stringExtra);
                this.changedInfo.put("name", stringExtra);
                return;
            } else {
                return;
            }
        }
        // Reached only after a successful gallery pick or a successful camera capture.
        beginCrop(source);
    }

    @Override
    public void onBackPressed() {
        // super handles the back navigation first, and the update is sent afterwards. It is sent
        // only when a user is loaded and at least one change is pending.
        super.onBackPressed();
        if (this.userInfo != null && this.changedInfo != null && this.changedInfo.keySet().size() > 0) {
            this.userService.updateUserInfo(this, this.userInfo.getUserNote(), this.changedInfo);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_actionbar_back) {
            onBackPressed();
        } else if (view == this.btnLogout) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitleResource(R.string.msg_logout_user);
            builder.setConfirmButton(R.string.base_ok, new LogoutConfirmListener(this));
            builder.setCancelButton(R.string.base_cancel, new CancelDialogListener(this));
            builder.setGravity(Gravity.CENTER);
            builder.create().showDialog();
        } else if (view.getId() == R.id.layout_user_sex) {
            String[] sexArray = getResources().getStringArray(R.array.sex_array);
            SelectListDialog sexDialog = new SelectListDialog(this, R.string.user_sex_choice_title, sexArray);
            // Index 0 is preselected only when the current label equals the index-0 label. Any
            // other text, including a blank label, preselects index 1.
            sexDialog.enableSelection(!this.tvUserSex.getText().toString().equals("男") ? 1 : 0);
            sexDialog.show();
            sexDialog.setOnSelectListener(new SexChoiceListener(this));
        } else if (view.getId() == R.id.layout_user_name) {
            Intent intent = new Intent(this, ReNameActivity.class);
            intent.putExtra("name", this.tvUserName.getText().toString());
            intent.putExtra("from", ReNameActivity.USERNAME);
            // Request code 2 routes the returned name to the rename branch of onActivityResult.
            startActivityForResult(intent, 2);
        } else if (view.getId() == R.id.layout_user_icon) {
            String[] iconArray = getResources().getStringArray(R.array.dialog_head_icon);
            SelectListDialog iconDialog = new SelectListDialog(this, R.string.user_head_icon_title, iconArray);
            iconDialog.setOnSelectListener(new HeadIconChoiceListener(this));
            iconDialog.show();
        } else if (view.getId() == R.id.layout_user_age) {
            // When no user is loaded, the picker is given a null birthday.
            String birthDay = this.userInfo != null ? this.userInfo.getBirthDay() : null;
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, birthDay);
            datePickerDialog.setOnDateSelectedListener(new BirthdayPickListener(this));
            datePickerDialog.show();
        } else if (view.getId() == R.id.layout_user_constellation) {
            // The constellation row is not editable; a tap only shows a notice, since the value
            // comes from the birthday pick.
            ToastUtil.showToast("系统根据年龄自动生成");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The user is loaded after super.onCreate so that the views bound there can be filled.
        this.userInfo = AppSettings.getUserInfo();
        if (this.userInfo != null) {
            showUserInfo(this.userInfo);
        }
        // changedInfo is created after showUserInfo. The listeners that write into it run only on
        // later user actions.
        this.changedInfo = new HashMap<>();
        this.userService = new UserService();
    }

    protected void setListener() {
        // Every button and row routes to this activity's onClick, which dispatches by view
        // reference or id.
        this.mTvTitle.setOnClickListener(this);
        this.btnLogout.setOnClickListener(this);
        findViewById(R.id.iv_actionbar_back).setOnClickListener(this);
        findViewById(R.id.layout_user_sex).setOnClickListener(this);
        findViewById(R.id.layout_user_name).setOnClickListener(this);
        findViewById(R.id.layout_user_icon).setOnClickListener(this);
        findViewById(R.id.layout_user_age).setOnClickListener(this);
        findViewById(R.id.layout_user_constellation).setOnClickListener(this);
    }

    private void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            String userIcon = userInfo.getUserIcon();
            String userName = userInfo.getUserName();
            String userGender = userInfo.getUserGender();
            String constellation = userInfo.getConstellation();
            // Age comes from the stored birthday. A result of 0 or less leaves the age view
            // unchanged.
            int age = UserService.calculateAge(userInfo.getBirthDay());
            if (!TextUtils.isEmpty(userIcon)) {
                DrawableTypeRequest<String> request = Glide.with(this).load(userIcon);
                request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransform(this)});
                request.into(this.ivUserIcon);
            }
            this.tvUserName.setText(userName);
            // Code "1" shows the first label and any other code shows the second. userGender must
            // not be null, because equals is called on it.
            this.tvUserSex.setText(userGender.equals("1") ? "男" : "女");
            if (!TextUtils.isEmpty(constellation)) {
                this.tvUserConstellation.setText(constellation);
            }
            if (age > 0) {
                this.tvUserAge.setText(String.valueOf(age));
            }
        }
    }

    private void handleCrop(int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            // The cropped file is uploaded in the background while the local image shows at once.
            // It is first set directly, then replaced by a circle-cropped Glide load of the same
            // URI.
            Uri output = Crop.getOutput(intent);
            uploadHeadIcon(FileUtils.getPathFromUri(output));
            this.ivUserIcon.setImageURI(Crop.getOutput(intent));
            if (output != null) {
                DrawableTypeRequest<Uri> request = Glide.with(this).load(output);
                request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransform(this)});
                request.into(this.ivUserIcon);
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtil.showToast(Crop.getError(intent).getMessage());
        }
    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file named cropped, overwriting the previous one.
        // asSquare forces a 1:1 aspect ratio.
        Crop crop = Crop.of(source, Uri.fromFile(new File(getCacheDir(), "cropped")));
        crop.asSquare();
        crop.start(this);
    }

    /**
     * Package-visible so HeadIconChoiceListener can call it. The camera is launched from
     * CameraPermissionCallback.onGranted.
     */
    final void requestCameraPermission() {
        PermissionUtils.requestPermissions(this, new String[]{"android.permission.CAMERA"}, new CameraPermissionCallback(this));
    }

    private void uploadHeadIcon(String path) {
        // An empty or null path skips the upload, leaving only the local preview and no icon
        // change.
        if (!TextUtils.isEmpty(path)) {
            try {
                // The remote file is always named headIcon.png, whatever the local format. Its URL
                // arrives in IconSaveCallback.
                AVFile iconFile = AVFile.withAbsoluteLocalPath("headIcon.png", path);
                iconFile.saveInBackground(new IconSaveCallback(this, iconFile));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
