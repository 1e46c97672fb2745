/*
 * Stand-in for Huawei's scan kit (com.huawei.hms:scan), which no registry serves and which drives
 * the camera: instead of scanning, this screen (built in code) takes the code's text as typed and,
 * on confirm, hands it back as the scan result ("SCAN_RESULT", an HmsScan) with RESULT_OK. Back
 * leaves with RESULT_CANCELED and no data.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanKitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        final EditText input = new EditText(this);
        input.setHint("输入扫码内容");
        root.addView(input, new LinearLayout.LayoutParams(-1, -2));
        Button confirm = new Button(this);
        confirm.setText("确定");
        root.addView(confirm, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // An empty field still comes back with RESULT_OK and empty text, unlike the scan
                // kit, which only returns decoded codes.
                data.putExtra("SCAN_RESULT", new HmsScan(input.getText().toString()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
