/*
 * Shows a QR code image whose address comes from the "qrUrl" intent extra, loading it into the
 * cover view through ImageLoader and titling the toolbar.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.utils.ImageLoader;

public class QrCodeDialogActivity extends BaseActivity {

    private SimpleDraweeView coverView;
    private String qrUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_dialog_layout);
        // Read before initViews, which passes it straight to the loader.
        qrUrl = getIntent().getStringExtra("qrUrl");
        initViews();
        setToolbarTitle(R.string.qr_code);
    }

    private void initViews() {
        coverView = (SimpleDraweeView) findViewById(R.id.cover);
        ImageLoader.load(qrUrl, coverView);
    }
}
