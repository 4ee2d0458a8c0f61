/*
 * Shows one special: the cover and label come from the fragment arguments, and the title,
 * paragraphs and likes come from the service once loaded. A tap on the like view sends an add or
 * remove like request. Local state changes only when that request succeeds, and the view is
 * disabled while it is running. A tap on the count opens SpecialLikeActivity with the like type
 * and the special's id. Taps are ignored until the special has loaded.
 */
package com.ixvono.android.snowball.activity.special;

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
import com.ixvono.android.snowball.bean.special.SpecialBean;
import com.ixvono.android.snowball.bean.special.SpecialTitleInfo;
import com.ixvono.android.snowball.biz.service.SpecialService;
import com.ixvono.android.snowball.biz.service.impl.SpecialServiceImpl;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * One special (topic): its cover and label, its title and paragraphs of text and pictures, and
 * its likes. The user can like it or take the like back; the count opens who liked it.
 */
public class SpecialDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * The kind of thing a like of a special is about, as the like requests name it.
     */
    static final int LIKE_TYPE = SpecialLikeActivity.TYPE_LIKE;

    /**
     * The special's id, read from the arguments in onCreate and used for every request.
     */
    String id;
    /**
     * Null until the load succeeds; onClick relies on that to ignore early taps.
     */
    SpecialBean bean;
    SpecialService service;

    TextView titleView;
    LinearLayout paragraphsLayout;
    TextView likeView;
    TextView likeCountView;

    /**
     * The "id", "cover" and "label" keys must match the ones read in onCreate and onCreateView, so
     * the fragment has to be built here to have arguments.
     */
    public static SpecialDetailFragment newInstance(String id, String cover, String label) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("cover", cover);
        args.putString("label", label);
        SpecialDetailFragment fragment = new SpecialDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
        service = new SpecialServiceImpl(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_detail, container, false);
        // Cover and label come from the arguments, so they show before the special has loaded.
        ImageLoader.load(getArguments().getString("cover"), (SimpleDraweeView) view.findViewById(R.id.cover));
        ((TextView) view.findViewById(R.id.label)).setText(getArguments().getString("label"));
        titleView = (TextView) view.findViewById(R.id.title);
        paragraphsLayout = (LinearLayout) view.findViewById(R.id.paragraphs);
        likeView = (TextView) view.findViewById(R.id.like);
        likeCountView = (TextView) view.findViewById(R.id.like_count);
        likeView.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load starts only after the views exist, so showSpecial can fill them when the result
        // arrives.
        service.getSpecial(id, new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                // bean is set even when detached, but it is drawn only while attached and
                // non-null.
                bean = (SpecialBean) response.getModel("data");
                if (getActivity() != null && bean != null) {
                    showSpecial();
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

    final void showSpecial() {
        if (bean.getSpecial() != null) {
            titleView.setText(bean.getSpecial().getTitle());
        }
        // Removing the old paragraph views first keeps a repeated call from duplicating them.
        paragraphsLayout.removeAllViews();
        if (bean.getInfo() != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (SpecialTitleInfo info : bean.getInfo()) {
                View paragraph = inflater.inflate(R.layout.special_paragraph_item, paragraphsLayout, false);
                ((TextView) paragraph.findViewById(R.id.title)).setText(info.getTitle());
                ((TextView) paragraph.findViewById(R.id.content)).setText(info.getContent());
                SimpleDraweeView imageView = (SimpleDraweeView) paragraph.findViewById(R.id.image);
                // A paragraph with an empty image URL hides its image view, and the load is still
                // called on it.
                imageView.setVisibility(TextUtils.isEmpty(info.getImage()) ? View.GONE : View.VISIBLE);
                ImageLoader.load(info.getImage(), imageView);
                paragraphsLayout.addView(paragraph);
            }
        }
        showLikes();
    }

    final void showLikes() {
        likeView.setSelected(bean.isLiked());
        likeView.setText(bean.isLiked() ? R.string.liked : R.string.like);
        // The count is formatted through like_count_s.
        likeCountView.setText(getString(R.string.like_count_s, bean.getLikeNumber()));
    }

    @Override
    public void onClick(View v) {
        if (bean == null) {
            return;
        }
        if (v == likeCountView) {
            Intent intent = new Intent(getActivity(), SpecialLikeActivity.class);
            intent.putExtra(SpecialLikeActivity.EXTRA_TYPE, LIKE_TYPE);
            intent.putExtra(SpecialLikeActivity.EXTRA_ID, id);
            startActivity(intent);
            return;
        }
        // The request direction comes from the current state: a liked special sends delLike, an
        // unliked one sends addLike.
        final boolean like = !bean.isLiked();
        // Disabling the view stops a second tap from sending another request while this one is
        // running.
        likeView.setEnabled(false);
        NetCallback callback = new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                // Local state changes only after the server accepts. For example, a liked special
                // with 5 likes becomes unliked with 4.
                bean.setLiked(like);
                bean.setLikeNumber(bean.getLikeNumber() + (like ? 1 : -1));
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
                    likeView.setEnabled(true);
                }
            }
        };
        if (like) {
            service.addLike(id, LIKE_TYPE, callback);
        } else {
            service.delLike(id, LIKE_TYPE, callback);
        }
    }
}
