/*
 * Feeds ArticlesFragment's list of article titles into rows created by ArticleViewHolder, showing
 * each title with a label of how many days old it is. ArticlesFragment sets articles, inflater,
 * activity and fragment before it attaches the adapter, and rows rely on all four.
 */
package app.bible;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.recycler.ItemAdapter;
import app.recycler.ItemHolder;
import app.ui.HostActivity;

import com.ixtarel.santabiblia.R;

public final class ArticlesAdapter extends ItemAdapter {
    public ArrayList articles;
    public LayoutInflater inflater;
    public HostActivity activity;
    public ArticlesFragment fragment;

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int index) {
        ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
        ArrayList articles = this.articles;
        String articleTitle = (String) articles.get(index);

        viewHolder.titleView.setText(articleTitle);

        // Counts down from the end of the list. With 5 titles, index 0 gets 5 and index 3 gets 2,
        // both shown with days_ago. The last index, 4, gets 1 and shows today.
        int daysDifference = articles.size() - index;

        if (daysDifference == 1) viewHolder.countView.setText(activity.getString(R.string.today));
        else viewHolder.countView.setText(activity.getString(R.string.days_ago, daysDifference));
    }

    @Override
    public ItemHolder onCreateViewHolder(final ViewGroup viewGroup) {
        return new ArticleViewHolder(this, inflater.inflate(R.layout.list_view_item_articles, viewGroup, false));
    }
}
