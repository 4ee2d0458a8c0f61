package com.ixvono.android.snowball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.ExpressionAdapter;
import com.ixvono.android.snowball.bean.SubjectComposeBean;
import com.ixvono.android.snowball.biz.service.SubjectService;
import com.ixvono.android.snowball.biz.service.impl.SubjectServiceImpl;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.ComposeGalleryAdapter;
import com.ixvono.android.snowball.widget.CustomGallery;
import com.ixvono.android.snowball.widget.ImagePickAction;
import com.ixvono.android.snowball.widget.SoftKeyboardRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖: a title (4 to 20 characters), a text (10 or more) with smileys and up to 6 photos, posted
 * to the circle given as "circleId". The photos are uploaded one by one first, then the post
 * names them; an unfinished post is kept as a draft and offered again next time.
 */
public class SubjectComposeActivity extends BaseActivity implements View.OnClickListener {

    private String circleId;
    private SubjectService subjectService;

    EditText titleInput;
    EditText descriptionInput;
    TextView publishButton;
    GridView galleryGrid;
    private GridView expressionGrid;
    ComposeGalleryAdapter imageAdapter;

    boolean submitting;
    /** Failed tries of the image being uploaded; reset after each one that succeeds. */
    int imageIndex;
    /** The server's names of the uploaded images, by position. */
    private String[] uploadedImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_compose);
        setTitle(R.string.subject_compose);
        circleId = getIntent().getStringExtra("circleId");
        subjectService = new SubjectServiceImpl(this);

        titleInput = (EditText) findViewById(R.id.et_subject_title);
        descriptionInput = (EditText) findViewById(R.id.et_subject_description);
        publishButton = (TextView) findViewById(R.id.btn_publish);
        galleryGrid = (GridView) findViewById(R.id.grid_gallery);
        expressionGrid = (GridView) findViewById(R.id.grid_expression);

        imageAdapter = new ComposeGalleryAdapter(this);
        galleryGrid.setAdapter(imageAdapter);
        galleryGrid.setOnItemClickListener(new ImagePreviewClickListener(this));

        List<String> expressions = CommonUtils.getExpressionRes(56);
        expressions.add("delete_expression");
        ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, expressions);
        expressionGrid.setAdapter(expressionAdapter);
        expressionGrid.setOnItemClickListener(new ExpressionClickListener(this, expressionAdapter));
        expressionGrid.setOnFocusChangeListener(new SoftInputModeFocusListener(this));

        SubjectComposeTextWatcher watcher = new SubjectComposeTextWatcher(this);
        titleInput.addTextChangedListener(watcher);
        descriptionInput.addTextChangedListener(watcher);
        titleInput.setOnFocusChangeListener(new ComposeTagFocusListener(this));
        descriptionInput.setOnFocusChangeListener(new ComposeBodyFocusListener(this));
        publishButton.setEnabled(false);
        publishButton.setOnClickListener(new SubjectPublishClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new SubjectComposeCloseListener(this));
        findViewById(R.id.btn_keyboard).setOnClickListener(new EmojiToggleClickListener(this));
        findViewById(R.id.btn_expression).setOnClickListener(this);
        findViewById(R.id.btn_add_image).setOnClickListener(this);
        ((SoftKeyboardRelativeLayout) findViewById(R.id.root)).addListener(new SoftKeyboardListener(this));

        SubjectComposeBean draft = UserSettings.getInstance().getSubjectDraft();
        if (draft != null) {
            titleInput.setText(draft.getTitle());
            descriptionInput.setText(draft.getDescription());
            setImages(draft.getSelectedImages());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_expression:
                // The smiley panel takes the place of the keyboard and the photos.
                hideKeyboard();
                galleryGrid.setVisibility(View.GONE);
                expressionGrid.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_add_image:
                openImagePicker();
                break;
        }
    }

    final void showGallery() {
        expressionGrid.setVisibility(View.GONE);
        galleryGrid.setVisibility(View.VISIBLE);
    }

    final void showKeyboard() {
        expressionGrid.setVisibility(View.GONE);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(descriptionInput, 0);
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(descriptionInput.getWindowToken(), 0);
    }

    final void openImagePicker() {
        Intent intent = new Intent(ImagePickAction.ACTION_MULTIPLE_PICK);
        intent.putExtra("needCutPhoto", false);
        intent.putExtra("needDesc", false);
        intent.putExtra("selectedItems", imageAdapter.getItems());
        intent.putExtra("max_allow_shoose", 6);
        startActivityForResult(intent, 121);
    }

    private void setImages(String[] paths) {
        ArrayList<CustomGallery> images = new ArrayList<CustomGallery>();
        if (paths != null) {
            for (String path : paths) {
                CustomGallery image = new CustomGallery();
                image.imagePath = path;
                images.add(image);
            }
        }
        imageAdapter.addAll(images);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 121: the picker returns the chosen photos (result 8); 97: the viewer returns those left
        // after deleting (result 98).
        if ((requestCode == 121 && resultCode == 8) || (requestCode == 97 && resultCode == 98)) {
            setImages(data.getStringArrayExtra("all_path"));
        }
    }

    /** Asks before dropping what was typed; returns false when there is nothing to lose. */
    final boolean confirmDiscard() {
        if (titleInput.getText().length() == 0 && descriptionInput.getText().length() == 0 && imageAdapter.getRealCount() == 0) {
            return false;
        }
        BeautyDialog dialog = new BeautyDialog(this, 2);
        dialog.setMessage(getString(R.string.discard_subject));
        dialog.setPositiveButton(getString(R.string.ok), new ExitConfirmListener(this, dialog));
        dialog.setNegativeButton(getString(R.string.cancel), new CancelDialogListener4(this, dialog));
        dialog.show();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!confirmDiscard()) {
            super.onBackPressed();
        }
    }

    final void publish() {
        submitting = true;
        showLoading();
        String uid = String.valueOf(UserSettings.getInstance().getUserId());
        String title = titleInput.getText().toString().trim();
        String[] images = imageAdapter.getItems();
        uploadedImages = new String[images.length];
        imageIndex = 0;
        if (images.length > 0) {
            uploadImages(images, 0, subjectService, title, descriptionInput.getText().toString(), circleId, uid);
        } else {
            publishSubject(title, subjectService, circleId, uid);
        }
    }

    final void stopPublishing() {
        submitting = false;
        NetClient.getClient().cancelRequests(this, true);
        hideLoading();
    }

    /** Uploads image index; SubjectUploadResultListener goes on with the next one, then the post. */
    final void uploadImages(String[] images, int index, SubjectService service, String title, String description, String circleId, String uid) {
        service.sendSubjectImage(images[index], uid, circleId, String.valueOf(index),
                new SubjectUploadResultListener(this, index, images, service, title, description, circleId, uid));
    }

    final void setUploadedImage(String fileName, int index) {
        uploadedImages[index] = fileName;
    }

    final void publishSubject(String title, SubjectService service, String circleId, String uid) {
        service.sendSubject(uid, title, descriptionInput.getText().toString().trim(), circleId, TextUtils.join(",", uploadedImages),
                UserSettings.getInstance().getLatitude(), UserSettings.getInstance().getLongitude(), new SubjectSendResultListener(this));
    }
}
