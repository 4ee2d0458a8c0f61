/*
 * Opens a goods detail screen that hosts one fragment. start() passes a whole Goods as the "goods"
 * extra, and createFragment rebuilds it from that extra or, failing that, from a bare "id" string
 * extra.
 */
package com.ixvono.android.snowball.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ixvono.android.snowball.activity.special.SingleFragmentActivity;
import com.ixvono.android.snowball.bean.goods.Goods;

public class GoodsDetailActivity extends SingleFragmentActivity {

	public static void start(Context context, Goods goods) {
		Intent intent = new Intent(context, GoodsDetailActivity.class);
		intent.putExtra("goods", goods);
		context.startActivity(intent);
	}

	@Override
	protected Fragment createFragment(Intent intent) {
		Goods goods = intent.getParcelableExtra("goods");
		if(goods == null) {
			String id = intent.getStringExtra("id");
			if(TextUtils.isEmpty(id)) {
				// Returns null only when there is neither a parcelled Goods nor a non-empty id.
				return null;
			}
			goods = new Goods(id);
		}
		return GoodsDetailFragment.newInstance(goods);
	}
}
