/*
 * Asks for a birthday as a security answer, either to store it or to check it against the stored
 * one. The date is chosen in a DatePickerDialog opened from the birthday text, with
 * BirthDateListener registered for the selection. On submit, SET stores the date as JSON in
 * AppSettings and reports false. RESET compares the date with the stored answer and reports true
 * on a match, through SecretResultCallback.
 */
package com.campus.activity.privacy;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.core.util.ResourceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.widget.TitleBarView;
import com.campus.widget.dialog.DatePickerDialog;
import app.common.settings.AppSettings;

public class SetSecretFragment extends BaseFragment {
    SecretResultCallback callback;
    @BindView(R.id.tv_set_secret_dec)
    TextView tv_set_secret_dec;
    @BindView(R.id.tbv_security)
    TitleBarView tbv_security;
    /**
     * Set only after a correct RESET answer. initView writes it back into the text when the view
     * is built again.
     */
    private String birthDay;
    @BindView(R.id.tv_birth_day)
    TextView tv_birth_day;
    @BindView(R.id.tv_birth_day_error)
    TextView tv_birth_city_error;
    @BindView(R.id.btn_secret_submit)
    Button btn_secret_submit;

    /**
     * Defaults to SET, so the checking path runs only after a caller switches it to RESET.
     */
    public Status status = Status.SET;


    public SetSecretFragment() {

    }

    public static SetSecretFragment newInstance() {
        return new SetSecretFragment();
    }


    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    protected void initView(View rootView) {
        tbv_security.setTitleBarBackListener(new TitleBarView.OnBackListener() {
            @Override
            public void onBack() {
                getActivity().finish();
            }
        });
        tv_birth_day.setOnTouchListener(new BirthCityTouchListener(SetSecretFragment.this));
        // Restores an answer kept from an earlier view of this same fragment instance.
        if (!TextUtils.isEmpty(birthDay)) {
            tv_birth_day.setText(birthDay);
        }

    }

    @OnClick({R.id.btn_secret_submit, R.id.tv_birth_day})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_secret_submit:
                // Submit does nothing while no birthday is chosen.
                if (TextUtils.isEmpty(tv_birth_day.getText().toString())) {
                    return;
                }
                if (status == Status.RESET) {
                    // The stored secret is a JSON object whose "birthday" key was written by the
                    // SET branch below.
                    String birthDayCompare = JSON.parseObject(AppSettings.getPrivacySecret()).getString("birthday");
                    // A wrong answer clears the text and shows the error in red.
                    if (!TextUtils.equals(birthDayCompare, tv_birth_day.getText().toString())) {
                        tv_birth_day.setText("");
                        tv_birth_city_error.setText(R.string.privacy_question_error_text);
                        tv_birth_city_error.setVisibility(View.VISIBLE);
                        tv_birth_city_error.setTextColor(ResourceUtils.getColor(R.color.red));
                    }
                    // Only a match keeps the answer and reports onResult(true).
                    if (TextUtils.equals(birthDayCompare, tv_birth_day.getText().toString())) {
                        birthDay = tv_birth_day.getText().toString();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("birthday", tv_birth_day.getText().toString());
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                } else {
                    // SET overwrites any stored secret with a fresh "birthday" object and reports
                    // false, which separates storing from a successful check.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("birthday", tv_birth_day.getText().toString());
                    AppSettings.setPrivacySecret(jsonObject.toJSONString());
                    if (callback != null) {
                        callback.onResult(false);
                    }

                }
                break;
            case R.id.tv_birth_day:
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), "1990-05-22");
                // BirthDateListener, built with this fragment, is registered for the date
                // selection before the dialog shows.
                datePickerDialog.setOnDateSelectedListener(new BirthDateListener(this));
                datePickerDialog.show();
                break;
            default:
                break;
        }


    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_secret;
    }


    public enum Status {

        SET,
        RESET

    }

    /**
     * true means a RESET answer matched; false follows storing a new answer in SET mode.
     */
    public interface SecretResultCallback {
        void onResult(boolean success);
    }

}
