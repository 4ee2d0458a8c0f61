/*
 * Grid adapter that shows each emoticon's static image, loaded from local storage by its static id
 * through Universal Image Loader. One set of display options, built once in the static block, is
 * shared by every instance. It caches decoded images in memory only and decodes them as RGB_565,
 * which has no alpha channel, with power-of-two subsampling.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.EmoticonPackage;
import com.ixvono.android.snowball.utils.StorageUtils;

import java.util.List;

/**
 * 表情adapter
 */
public class EmoticonAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<EmoticonPackage.EmoticonDetail> emoticons;
    /**
     * Static, so it is built once when the class loads and shared by all grids.
     */
    private static com.nostra13.universalimageloader.core.DisplayImageOptions options;

    static {
        BitmapFactory.Options decodeOpt = new BitmapFactory.Options();
        decodeOpt.inDensity = 480;
        options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .decodingOptions(decodeOpt).build();
    }

    public EmoticonAdapter(Context context, List<EmoticonPackage.EmoticonDetail> emoticons) {
        this.context = context;
        this.emoticons = emoticons;
        inflater = LayoutInflater.from(context);
    }

    public EmoticonPackage.EmoticonDetail getEmoticon(int i) {
        return emoticons.get(i);
    }

    @Override
    public int getCount() {
        return emoticons.size();
    }

    @Override
    public Object getItem(int position) {
        return getEmoticon(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid passes one, but the image view is looked up
        // again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.emoticon_grid_item, parent, false);
        }

        // Built as a file URI so the image loader reads the stored file from disk.
        String uri = "file:///" + StorageUtils.getEmoticonFilePath(getEmoticon(position).getStaticId());

        ImageView iv_expression = (ImageView) convertView.findViewById(R.id.iv_expression);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, iv_expression, options);

        return convertView;
    }
}
