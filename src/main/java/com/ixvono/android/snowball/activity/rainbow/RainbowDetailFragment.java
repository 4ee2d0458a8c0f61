/*
 * Shows one rainbow, taken from the detail request made in onActivityCreated with the id of the
 * Rainbow that newInstance passes in. Until that reply is stored in detail, every click is
 * ignored. The like button toggles through add-like and delete-like requests and updates the count
 * locally. The buy button makes an order for the chosen count and opens the order screen with
 * from_type 0, the rainbow and the new order. Both buttons stay disabled while their request runs.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.special.SpecialLikeActivity;
import com.ixvono.android.snowball.bean.rainbow.Order;
import com.ixvono.android.snowball.bean.rainbow.Rainbow;
import com.ixvono.android.snowball.bean.rainbow.RainbowDetail;
import com.ixvono.android.snowball.biz.service.RainbowService;
import com.ixvono.android.snowball.biz.service.impl.RainbowServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.SpecialServiceImpl;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.widget.QuantityControllerView;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * One rainbow (a voucher for a show or service): its pictures, title, prices, time and place, what
 * is left, its notice and description, and its provider. It can be liked, and bought in a number
 * up to the user's limit; buying makes an order that opens to be paid.
 */
public class RainbowDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * The kind of thing a like of a rainbow is about, as the like requests name it.
     */
    static final int LIKE_TYPE = SpecialLikeActivity.TYPE_LIKED;

    /**
     * Only the id of this rainbow is used, for the detail request and for the likes list;
     * everything shown comes from detail.
     */
    Rainbow rainbow;
    /**
     * Null until the detail reply arrives, and onClick ignores every tap while it is null.
     */
    RainbowDetail detail;
    RainbowService rainbowService;

    SimpleDraweeView coverView;
    TextView titleView;
    TextView priceView;
    TextView timeView;
    TextView addressView;
    TextView surplusView;
    TextView noticeView;
    LinearLayout infoLayout;
    TextView providerView;
    TextView likeView;
    TextView likeCountView;
    /**
     * Its count is the number of items buy orders, and showRainbow sets its maximum from the
     * user's limit.
     */
    QuantityControllerView countView;

    public static RainbowDetailFragment newInstance(Rainbow rainbow) {
        Bundle args = new Bundle();
        args.putParcelable("rainbow", rainbow);
        RainbowDetailFragment fragment = new RainbowDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the "rainbow" parcelable that newInstance stores; getArguments is null for a
        // fragment made any other way.
        rainbow = getArguments().getParcelable("rainbow");
        rainbowService = new RainbowServiceImpl(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rainbow_detail, container, false);
        coverView = (SimpleDraweeView) view.findViewById(R.id.cover);
        titleView = (TextView) view.findViewById(R.id.title);
        priceView = (TextView) view.findViewById(R.id.price);
        timeView = (TextView) view.findViewById(R.id.show_time);
        addressView = (TextView) view.findViewById(R.id.location);
        surplusView = (TextView) view.findViewById(R.id.surplus);
        noticeView = (TextView) view.findViewById(R.id.notice);
        infoLayout = (LinearLayout) view.findViewById(R.id.paragraphs);
        providerView = (TextView) view.findViewById(R.id.provider);
        likeView = (TextView) view.findViewById(R.id.like);
        likeCountView = (TextView) view.findViewById(R.id.like_count);
        countView = (QuantityControllerView) view.findViewById(R.id.goods_count);
        // These views and go_buy all share this fragment's onClick, which tells them apart by id.
        providerView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
        view.findViewById(R.id.go_buy).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views showRainbow fills already exist when the request
        // is sent.
        rainbowService.getRainbowDetail(UserSession.getInstance().getUserId(), rainbow.getRainbowId(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                detail = (RainbowDetail) response.getModel("data");
                // detail is stored even when the fragment is detached, but the views are filled
                // only while it is attached and the reply has a rainbow.
                if (getActivity() != null && detail != null && detail.getRainbow() != null) {
                    showRainbow();
                }
            }

            @Override
            public void onFailure(NetError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    final void showRainbow() {
        RainbowDetail.Rainbow item = detail.getRainbow();
        String[] covers = item.getCovers();
        // Prefers coverUrl; when that is empty it takes the first entry of covers, and when there
        // are no covers either it passes coverUrl as it is. For example, an empty coverUrl with
        // covers {a, b} loads a.
        ImageLoader.load(!TextUtils.isEmpty(item.getCoverUrl()) || covers == null || covers.length == 0 ? item.getCoverUrl() : covers[0],
                coverView);
        titleView.setText(item.getTitle());
        priceView.setText(getString(R.string.price_order, item.getDiscountPrice()));
        timeView.setText(item.getShowTime());
        addressView.setText(item.getAddress());
        surplusView.setText(getString(R.string.surplus_s, item.getSurplus()));
        noticeView.setText(item.getNotice());
        // Cleared first, so showing the detail again does not append a second copy of the
        // paragraphs.
        infoLayout.removeAllViews();
        if (item.getInfo() != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (RainbowDetail.RainbowDesc desc : item.getInfo()) {
                View paragraph = inflater.inflate(R.layout.special_paragraph_item, infoLayout, false);
                ((TextView) paragraph.findViewById(R.id.title)).setText(desc.getTitle());
                ((TextView) paragraph.findViewById(R.id.content)).setText(desc.getContent());
                SimpleDraweeView imageView = (SimpleDraweeView) paragraph.findViewById(R.id.image);
                String[] images = desc.getImages();
                boolean hasImage = images != null && images.length > 0;
                // A paragraph without images hides its image view and passes null to ImageLoader.
                imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
                ImageLoader.load(hasImage ? images[0] : null, imageView);
                infoLayout.addView(paragraph);
            }
        }
        providerView.setText(detail.getProvider() == null ? "" : detail.getProvider().getName());
        // a limit of 0 lets any number be bought
        countView.setMax(item.getUserLimitCount());
        // Likes are drawn only by showLikes, so toggleLike can redraw them without redrawing the
        // rest.
        showLikes();
    }

    final void showLikes() {
        RainbowDetail.Rainbow item = detail.getRainbow();
        // Both the selected state and the text follow isLiked, and the count is shown through the
        // like_count_s format.
        likeView.setSelected(item.isLiked());
        likeView.setText(item.isLiked() ? R.string.liked : R.string.like);
        likeCountView.setText(getString(R.string.like_count_s, item.getLikeNumber()));
    }

    @Override
    public void onClick(View v) {
        if (detail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.provider:
                if (detail.getProvider() != null) {
                    ProviderDetailActivity.start(getActivity(), detail.getProvider().getProviderId());
                }
                break;
            case R.id.like_count: {
                // The likes list opens with LIKE_TYPE and the rainbow's id, the same pair the like
                // requests send.
                Intent intent = new Intent(getActivity(), SpecialLikeActivity.class);
                intent.putExtra(SpecialLikeActivity.EXTRA_TYPE, LIKE_TYPE);
                intent.putExtra(SpecialLikeActivity.EXTRA_ID, rainbow.getRainbowId());
                startActivity(intent);
                break;
            }
            case R.id.like:
                toggleLike();
                break;
            // Any other registered view lands here, and only go_buy is registered besides the
            // three cases above, so a new clickable view needs its own case or it will start a
            // purchase.
            default:
                buy();
                break;
        }
    }

    private void toggleLike() {
        final RainbowDetail.Rainbow item = detail.getRainbow();
        // The request sent is the opposite of the state now shown: a rainbow not yet liked gets a
        // like added, and a liked one has it removed.
        final boolean like = !item.isLiked();
        // Disabled until onFinish, so repeated taps cannot send a second request built on the same
        // old state.
        likeView.setEnabled(false);
        NetCallback callback = new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                item.setIsLiked(like);
                // The state and the count change only after the server accepts; for example, 12
                // likes and not liked becomes liked with 13.
                item.setLikeNumber(item.getLikeNumber() + (like ? 1 : -1));
                if (getActivity() != null) {
                    showLikes();
                }
            }

            @Override
            public void onFailure(NetError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(boolean isCancel) {
                if (getActivity() != null) {
                    // Re-enabled only while the fragment is attached; the view of a detached
                    // fragment is not touched.
                    likeView.setEnabled(true);
                }
            }
        };
        if (like) {
            new SpecialServiceImpl(getActivity()).addLike(item.getRainbowId(), LIKE_TYPE, callback);
        } else {
            new SpecialServiceImpl(getActivity()).delLike(item.getRainbowId(), LIKE_TYPE, callback);
        }
    }

    private void buy() {
        final RainbowDetail.Rainbow item = detail.getRainbow();
        // The buy button stays disabled until onFinish, so one tap makes one order.
        setBuyEnabled(false);
        // The count comes from countView, capped by the limit that showRainbow set.
        rainbowService.makeOrder(UserSession.getInstance().getUserId(), item.getRainbowId(), countView.getCount(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                Order order = (Order) response.getModel("data");
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), RainbowOrderDetailActivity.class);
                intent.putExtra("from_type", 0);
                intent.putExtra("rainbow", item);
                intent.putExtra("order", order);
                startActivity(intent);
            }

            @Override
            public void onFailure(NetError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(boolean isCancel) {
                // setBuyEnabled does nothing once the view is gone, so this can run after the user
                // has left.
                setBuyEnabled(true);
            }
        });
    }

    private void setBuyEnabled(boolean enabled) {
        // getView is null before onCreateView and after the view is destroyed; the button is then
        // left alone.
        if (getView() != null) {
            getView().findViewById(R.id.go_buy).setEnabled(enabled);
        }
    }
}
