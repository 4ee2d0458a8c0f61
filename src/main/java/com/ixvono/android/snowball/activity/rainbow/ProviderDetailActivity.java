/*
 * Shows the detail of one provider, whose id arrives as the "id" intent extra set by start. It
 * places a ProviderDetailFragment into the common layout's list container and titles the toolbar.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;

public class ProviderDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        Intent intent = getIntent();
        if (intent != null) {
            String id = intent.getStringExtra("id");
            // A missing or empty id leaves the screen with neither a title nor a fragment.
            if (!TextUtils.isEmpty(id)) {
                setToolbarTitle(R.string.provider_detail);
                // On recreation the fragment manager restores the earlier fragment, so adding
                // another one here would stack a duplicate.
                if (savedInstanceState == null) {
                    ProviderDetailFragment fragment = ProviderDetailFragment.newInstance(id);
                    getSupportFragmentManager().beginTransaction().replace(R.id.list_layout,fragment).commit();
                }
            }
        }
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ProviderDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
