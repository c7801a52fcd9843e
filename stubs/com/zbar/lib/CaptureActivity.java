// Stand-in for the ZBar camera scanner (com.zbar.lib, not served). A camera scanner is a device and
// is not rebuilt: this screen takes the code's text as typed or pasted and hands it back to the
// caller under the extra "result", with RESULT_OK, as the scanner does after a scan.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity implements View.OnClickListener {

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("二维码/条形码内容");
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(this);
        root.addView(input);
        root.addView(done);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        }
        finish();
    }
}
