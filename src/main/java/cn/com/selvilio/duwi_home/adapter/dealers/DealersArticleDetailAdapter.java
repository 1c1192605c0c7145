/*
 * Lists agent articles with a title, an abstract and an image loaded by Glide. Taps are reported
 * through the inherited sendMessage with code 0, the row position and the article. The ll_article
 * section under a row appears only on the final row, and only once the inherited hasMore flag is
 * false. This lets the list end with that section only after all pages are loaded.
 */
package cn.com.selvilio.duwi_home.adapter.dealers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;

import com.bumptech.glide.Glide;
import com.selvilio.networkmodule.bean.AgentArticle;

public class DealersArticleDetailAdapter extends BaseAdapter<AgentArticle> {
    public DealersArticleDetailAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DealersArticleDetailViewHolder articleDetailViewHolder = (DealersArticleDetailViewHolder) holder;
        // While hasMore is true every row hides ll_article. Once it is false, only the row whose
        // position equals getItemCount() - 1 shows it. For example, with getItemCount() at 5, only
        // position 4 shows it.
        if (hasMore) {
            articleDetailViewHolder.llArticle.setVisibility(View.GONE);
        } else if (position == getItemCount() - 1) {
            articleDetailViewHolder.llArticle.setVisibility(View.VISIBLE);
        } else {
            articleDetailViewHolder.llArticle.setVisibility(View.GONE);
        }
        AgentArticle article = getDataSetList().get(position);
        articleDetailViewHolder.tvArticleTitle.setText(article.getTitle());
        articleDetailViewHolder.tvArticleContent.setText(article.getAbstractX());
        // Glide loads the URL into the ImageView, replacing whatever image a recycled holder was
        // showing.
        Glide.with(context).load(article.getImageUrl()).into(articleDetailViewHolder.ivArticle);
        articleDetailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries the position captured at bind time, not the holder's current
                // adapter position.
                sendMessage(0, position, article);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dealers_article, parent, false);
        return new DealersArticleDetailViewHolder(view);
    }

    /**
     * The fields are public because the separate binding class assigns and clears them directly.
     */
    @SuppressLint("NonConstantResourceId")
    public static class DealersArticleDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_article)
        public LinearLayout llArticle;
        @BindView(R.id.iv_article)
        public ImageView ivArticle;
        @BindView(R.id.tv_article_content)
        public TextView tvArticleContent;
        @BindView(R.id.tv_article_title)
        public TextView tvArticleTitle;

        public DealersArticleDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView, which must contain all of their ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
