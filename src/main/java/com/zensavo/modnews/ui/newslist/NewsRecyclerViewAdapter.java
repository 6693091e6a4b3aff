package com.zensavo.modnews.ui.newslist;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zensavo.modnews.api.repository.model.sharedmodel.News;
import com.zensavo.modnews.api.repository.model.sharedmodel.NewsType;
import com.zensavo.modnews.ui.R;
import com.zensavo.modnews.ui.utils.NewsUtils;
import com.zensavo.modnews.ui.youtube.YoutubeUtils;

import java.util.List;

public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<NewsRecyclerViewAdapter.NewsViewHolder> {

    private static final int NORMAL_NEWS = 0;
    private static final int BIGGER_NEWS = 1;

    private final int mMaximumSize;
    private final boolean mBiggerOddLastNews;
    private List<News> mNewsList;
    private OnItemClickListener mListener;

    public NewsRecyclerViewAdapter(List<News> newsList, int maximumSize, boolean biggerOddLastNews) {
        mMaximumSize = maximumSize;
        mBiggerOddLastNews = biggerOddLastNews;
        setNewsList(newsList);
    }

    public void setNewsList(List<News> newsList) {
        mNewsList = newsList;
    }

    public void setOnMenuItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_news, parent, false);

        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        News news = mNewsList.get(position);
        String subtitle = news.getTitle();

        if (YoutubeUtils.isYoutubeVideo(news.getExternalLink())) {
            holder.mIvYoutubePlay.setVisibility(View.VISIBLE);
        } else {
            holder.mIvYoutubePlay.setVisibility(View.GONE);
        }

        // Views are recycled, so each visibility is set explicitly in both branches.
        if (news.getType() == NewsType.SHOULD_UPGRADE) {
            holder.mIvShouldUpgradeLogo.setVisibility(View.VISIBLE);
        } else {
            holder.mIvShouldUpgradeLogo.setVisibility(View.GONE);
        }

        // getTitle is assumed non-null here; an empty title hides the title view.
        if (subtitle.isEmpty()) {
            holder.mTvTitle.setVisibility(View.GONE);
        } else {
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(subtitle);
        }

        boolean isBiggerNews = isBiggerNews(position);
        // A full-span item takes both grid columns; the layout params must be set on every bind
        // because holders are reused between positions.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        lp.setFullSpan(isBiggerNews);
        holder.itemView.setLayoutParams(lp);

        NewsUtils.displayImageFromMedias(holder.mImageView.getContext(), holder.mImageView, news);
    }

    @Override
    public int getItemViewType(int position) {

        // The view type only separates full-span items; both types inflate the same layout.
        if (isBiggerNews(position)) {
            return BIGGER_NEWS;
        }
        return NORMAL_NEWS;
    }

    @Override
    public int getItemCount() {
        // With a limit of 0 the whole list is shown, e.g. 7 items give 7; otherwise, with limit 4
        // and 7 items, 4 are shown. A null list is handled only in the limited branch.
        if (mMaximumSize == 0) {
            return mNewsList.size();
        }
        return mNewsList != null ? Math.min(mNewsList.size(), mMaximumSize) : 0;
    }

    /**
     * Indicate if the current item  is a Bigger News than others.
     * <p>
     * By default, the first item will be taking all the 2 columns
     *
     * <p>
     * The last item can also take both columns, if enabled with {@link R.bool#bigger_odd_last_news}
     * and if the item count is even (so that it would otherwise stand alone on its row).
     *
     * @param position this item position
     * @return true if the current item is a bigger news
     */
    private boolean isBiggerNews(int position) {
        // With 4 shown items and the flag on, positions 0 and 3 span both columns; the odd count
        // left between them fills the rows in pairs.
        return position == 0 || (mBiggerOddLastNews && getItemCount() % 2 == 0 && position == getItemCount() - 1);
    }

    /**
     * Interface that can be listened to retrieve a {@link News}
     */
    public interface OnItemClickListener {
        /**
         * This method will be called when an Item in the list is clicked
         *
         * @param news     Selected news
         * @param position Position of current News in list
         */
        void onItemClick(News news, int position);
    }

    protected class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView mImageView;
        final View mIvYoutubePlay;
        final TextView mTvTitle;
        final ImageView mIvShouldUpgradeLogo;

        NewsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_item_news);
            mIvYoutubePlay = itemView.findViewById(R.id.iv_item_news_youtube_play_icon);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_item_news_subtitle);
            mIvShouldUpgradeLogo = (ImageView) itemView.findViewById(R.id.iv_item_news_should_upgrade_logo);
        }

        @Override
        public void onClick(View view) {
            Log.d(NewsViewHolder.class.getName(), "onClick() called with: " + getAdapterPosition());
            // The adapter position is read at click time; it is NO_POSITION (-1) while a layout is
            // pending, and such a click is ignored. mListener must already be set.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mListener.onItemClick(mNewsList.get(position), position);
        }
    }

}
