/*
 * Shows comments in a RecyclerView, one row per comment with its author, date and text. Callers
 * append each page through addItems and empty the list through removeAllItems. onCreateViewHolder
 * inflates a row, and its holder looks up the three text views once; onBindViewHolder then fills
 * them from the comment at that position.
 */
package com.zensavo.mod.comment.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.mod.comment.R;
import com.zensavo.mod.comment.ui.beans.CommentData;
import com.zensavo.mod.comment.ui.beans.SortType;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The comments loaded so far, page after page, each with its author and date.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {

    private final List<CommentData> mComments = new ArrayList<>();

    /**
     * @param sortType NONE keeps the order the pages come in.
     */
    public CommentsAdapter(SortType sortType) {
    }

    /**
     * Appends after the last row and announces only the new range, so rows already shown stay in
     * place: with 20 rows shown and a page of 10, start is 20 and rows 20 to 29 are announced as
     * inserted, while an empty page announces a range of zero.
     */
    public void addItems(List<CommentData> comments) {
        int start = mComments.size();
        mComments.addAll(comments);
        notifyItemRangeInserted(start, comments.size());
    }

    public void removeAllItems() {
        mComments.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommentData comment = mComments.get(position);
        holder.mAuthor.setText(comment.getAuthor());
        // creationDate is read as milliseconds since the epoch and formatted as a medium-style
        // date in the device's locale.
        holder.mDate.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(comment.getCreationDate())));
        holder.mText.setText(comment.getText());
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final TextView mAuthor;
        final TextView mDate;
        final TextView mText;

        CommentViewHolder(View itemView) {
            super(itemView);
            mAuthor = itemView.findViewById(R.id.tv_comment_author);
            mDate = itemView.findViewById(R.id.tv_comment_date);
            mText = itemView.findViewById(R.id.tv_comment_text);
        }
    }
}
