/*
 * Loads the photo into an ImageEditor, builds five filter previews and hands the filter taps and
 * the two rotate buttons to helper listeners that act on imageEditor and ivImageFilterBorder. The
 * ok menu item calls save, which writes the editor's result to the target file and returns it to
 * the caller. If the photo can't be decoded the activity ends in onCreate before any view is
 * wired. Back does not leave directly; it opens a dialog whose two listeners decide.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.LogUtils;
import com.ixvono.android.snowball.utils.PhotoPicker;
import com.ixvono.android.snowball.widget.ImageEditor;

import java.io.IOException;

/**
 * Edits the photo at "src_file": turns it, puts a filter on it and, with "crop_option" 1, cuts it
 * square. The result is written to "dest_file", which comes back with RESULT_OK.
 */
public class ImageEditActivity extends BaseActivity {

    /**
     * The value of "crop_option" that asks for a square cut; it is also the default when the extra
     * is missing.
     */
    private static final int CROP_OPTION_SQUARE = 1;

    ImageEditor imageEditor;
    /**
     * One preview per filter, by the same index as filterName and color.
     */
    ImageView[] ivImageFilterBorder = new ImageView[5];
    /**
     * The filters, index by index with their colours (see ImageEditor.createFilter).
     */
    String[] filterName = {"none", "gray", "warm", "cool", "old"};
    /**
     * The tint for each filter; the first two entries are plain white.
     */
    int[] color = {Color.WHITE, Color.WHITE, 0xFFFFE0B0, 0xFFB8D8FF, 0xFFF0D8A8};

    private String destFile;
    private int cropOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        destFile = getIntent().getStringExtra("dest_file");
        // Without the extra the photo is cut square, since the default is CROP_OPTION_SQUARE.
        cropOption = getIntent().getIntExtra("crop_option", CROP_OPTION_SQUARE);
        Bitmap bitmap = PhotoPicker.loadScaledBitmap(this, getIntent().getStringExtra("src_file"), 1280, 640);
        // A null bitmap means the source could not be read; the activity shows a toast and ends.
        if (bitmap == null) {
            Toast.makeText(this, R.string.src_file_decode_error, Toast.LENGTH_LONG).show();
            finish();
            // The return keeps the rest of onCreate from running with a null bitmap.
            return;
        }
        imageEditor = (ImageEditor) findViewById(R.id.image_editor);
        imageEditor.setImage(bitmap);

        int[] ids = {R.id.iv_filter_0, R.id.iv_filter_1, R.id.iv_filter_2, R.id.iv_filter_3, R.id.iv_filter_4};
        // Each filter shows the photo as that filter would make it.
        Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.getHeight() / bitmap.getWidth(), true);
        // The one thumbnail is 120 wide with its height kept in proportion (a 1280×960 photo gives
        // 120×90), and every preview shares it; multiplying before dividing keeps the integer
        // ratio from falling to 0.
        for (int i = 0; i < ids.length; i++) {
            ivImageFilterBorder[i] = (ImageView) findViewById(ids[i]);
            ivImageFilterBorder[i].setImageBitmap(thumbnail);
            ivImageFilterBorder[i].setColorFilter(ImageEditor.createFilter(filterName[i], color[i]));
            // Each listener gets its index, which picks the filter out of filterName and color.
            ivImageFilterBorder[i].setOnClickListener(new ImageEditFilterClickListener(this, i));
        }
        // The first preview, filter "none", is marked as chosen at the start.
        ivImageFilterBorder[0].setSelected(true);
        findViewById(R.id.btn_rotate_left).setOnClickListener(new ImageEditRotateLeftListener(this));
        findViewById(R.id.btn_rotate_right).setOnClickListener(new ImageEditRotateRightListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ok) {
            save();
            // Returning true marks the ok item as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        try {
            // Only crop option 1 asks getEditedBitmap for a square cut; any other value saves the
            // picture uncut.
            PhotoPicker.compressToFile(imageEditor.getEditedBitmap(cropOption == CROP_OPTION_SQUARE), destFile, 250, 80);
        } catch (IOException e) {
            LogUtils.logError("Failed to save the edited photo!", e);
            Toast.makeText(this, R.string.error_create_temp_file, Toast.LENGTH_LONG).show();
            // On a failed write no result is set and the editor stays open, so the user can try
            // again.
            return;
        }
        // The path goes back under the same "dest_file" key it came in with.
        setResult(RESULT_OK, new Intent().putExtra("dest_file", destFile));
        finish();
    }

    /**
     * Asks before the edits are dropped.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the editor closes only through the dialog's
        // listeners.
        BeautyDialog dialog = new BeautyDialog(this, BeautyDialog.DIALOG_STYLE_COMMON);
        dialog.setMessage(R.string.image_edit_discard);
        dialog.setPositiveButton(getString(R.string.confirm), new ImageEditPositiveListener(this));
        dialog.setNegativeButton(getString(R.string.cancel), new ImageEditNegativeListener(this, dialog));
        dialog.show();
    }
}
