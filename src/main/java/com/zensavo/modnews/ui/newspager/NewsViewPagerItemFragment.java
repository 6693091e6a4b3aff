/*
 * Shows one news item as a pager page: a cover image, an optional subtitle and, for video links, a
 * play icon. newInstance flattens a News into four argument entries. onCreate reads them back into
 * fields, and onCreateView draws the page from those fields, so the fragment never keeps the News
 * object. Because all page data travels in the arguments, a fragment the framework re-creates from
 * them rebuilds the same page.
 */
package com.zensavo.modnews.ui.newspager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modnews.api.repository.model.sharedmodel.News;
import com.zensavo.modnews.api.repository.model.sharedmodel.NewsType;
import com.zensavo.modnews.ui.R;
import com.zensavo.modnews.ui.utils.NewsUtils;
import com.zensavo.modnews.ui.youtube.YoutubeUtils;

public class NewsViewPagerItemFragment extends Fragment {

    private static final String KEY_SUBTITLE = "SUBTITLE";
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_IMAGE_URL = "IMAGE_URL";
    private static final String KEY_IS_YOUTUBE_VIDEO = "KEY_IS_YOUTUBE_VIDEO";

    private String mSubtitle;
    private NewsType mType;
    private String mCoverMediaUrl;
    private Boolean mIsYoutubeVideo;

    /**
     * An empty public constructor lets the framework re-create the fragment, so page data has to
     * arrive through the newInstance arguments.
     */
    public NewsViewPagerItemFragment() {
    }

    /**
     * Creates a new instance of this Fragment.
     *
     * @param news the news to display
     * @return A new instance of this fragment.
     */
    public static NewsViewPagerItemFragment newInstance(News news) {
        NewsViewPagerItemFragment fragment = new NewsViewPagerItemFragment();
        Bundle args = new Bundle(4);
        args.putString(KEY_SUBTITLE, news.getSubtitle());
        // The type is stored as its ordinal and mapped back through NewsType.values() in onCreate,
        // so the stored number must index that array; for example, 2 restores the third constant.
        args.putInt(KEY_TYPE, news.getType().ordinal());
        // Only the boolean result of the link check is kept; the link itself never reaches the
        // page.
        args.putBoolean(KEY_IS_YOUTUBE_VIDEO, YoutubeUtils.isYoutubeVideo(news.getExternalLink()));
        // The URL is the thumbnail of the first cover media, otherwise of the first media, and
        // null for an empty list. getResourceMedias must not return null here, because
        // findCoverMediaUrl iterates the list directly.
        args.putString(KEY_IMAGE_URL, NewsUtils.findCoverMediaUrl(news.getResourceMedias()));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments every field stays null, and onCreateView then shows only the inflated
        // layout: the subtitle is hidden and no image is loaded.
        if (arguments != null) {
            mSubtitle = arguments.getString(KEY_SUBTITLE);
            mType = NewsType.values()[arguments.getInt(KEY_TYPE)];
            mCoverMediaUrl = arguments.getString(KEY_IMAGE_URL);
            // Falls back to false when the key is absent, so once arguments exist the Boolean is
            // never null.
            mIsYoutubeVideo = arguments.getBoolean(KEY_IS_YOUTUBE_VIDEO, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_fragment, container, false);
        ImageView imgNews = (ImageView) view.findViewById(R.id.iv_item_news);
        ImageView imgShouldUpgrade = (ImageView) view.findViewById(R.id.iv_item_news_should_upgrade_logo);
        ImageView imgPlay = (ImageView) view.findViewById(R.id.iv_item_news_youtube_play_icon);
        TextView tvSubtitle = (TextView) view.findViewById(R.id.tv_item_news_subtitle);

        // Add the subtitle
        if (!TextUtils.isEmpty(mSubtitle)) {
            tvSubtitle.setText(mSubtitle);
            tvSubtitle.setVisibility(View.VISIBLE);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }

        // Default image
        if (mType == NewsType.SHOULD_UPGRADE){
            imgNews.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgShouldUpgrade.setVisibility(View.VISIBLE);
            GSImageLoaderManager.getInstance().loadResource(getActivity(), imgNews, R.drawable.img_news_should_upgrade);
        } else if (mCoverMediaUrl != null) {
            // Unboxing works here because this branch needs a non-null URL, which means the
            // arguments were read and the flag was set from them.
            if (mIsYoutubeVideo) {
                imgPlay.setVisibility(View.VISIBLE);
            }

            // Tablets ask for FULL resolution and other devices for HALF.
            Resolution.ResolutionType resolution = CompatibilityUtil.isTablet(getContext()) ? Resolution.ResolutionType.FULL : Resolution.ResolutionType.HALF;
            // Add the image
            GSImageLoaderManager.getInstance().loadImage(getActivity(), imgNews, mCoverMediaUrl, resolution);
        }

        // When the type is not upgrade and there is no URL, the image view keeps whatever the
        // layout declares.
        return view;
    }
}
