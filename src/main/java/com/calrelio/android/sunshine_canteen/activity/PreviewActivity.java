package com.calrelio.android.sunshine_canteen.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrelio.android.sunshine_canteen.R;

/**
 * Shows an attachment (a document the server renders for preview) from the "file_url" extra.
 */
public class PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        findViewById(R.id.tv_back_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.web_preview);
        // Links inside the preview stay in this screen instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // JavaScript stays on for every page this WebView shows, including pages reached through
        // links inside the preview.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available, and the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        // The extra is read here, so a recreated screen loads it again from the same intent.
        webView.loadUrl(getIntent().getStringExtra("file_url"));
    }
}
