package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.PhotoService;
import com.ixvono.android.snowball.biz.service.impl.PhotoServiceIml;
import com.ixvono.android.snowball.utils.UserSettings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Publishes the photo given as "mDestFilePath" to the photo feed with the text typed under it.
 * On success the launching intent comes back with RESULT_OK.
 */
public class PhotoShowPublishActivity extends BaseActivity {

    EditText contentView;
    ArrayList<String> photoList = new ArrayList<String>();
    private PhotoService photoService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show_publish);
        setHeaderTitle(R.string.tab_publish);
        photoService = new PhotoServiceIml(this);
        contentView = (EditText) findViewById(R.id.et_publish_content);
        String path = getIntent().getStringExtra("mDestFilePath");
        if (path != null) {
            photoList.add(path);
            ImageLoader.getInstance().displayImage("file://" + path, (ImageView) findViewById(R.id.iv_publish_photo),
                    SnowballApplication.getImageOptionsInstance());
        }
        findViewById(R.id.btn_publish).setOnClickListener(new PublishClickListener(this));
    }

    /**
     * Leaves the typed text without its leading and trailing blanks.
     */
    void prepareContent() {
        contentView.setText(contentView.getText().toString().trim());
    }

    /**
     * Uploads the photo with its text at the user's position.
     */
    public void publish(String photoPath, String content) {
        showLoading();
        UserSettings settings = UserSettings.getInstance();
        photoService.addPhoto(settings.getUserId(), photoPath, content, "", settings.getLatitude(),
                settings.getLongitude(), new PublishResultListener(this));
    }
}
