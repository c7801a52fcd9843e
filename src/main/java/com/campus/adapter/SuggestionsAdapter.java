/*
 * Feeds a search box's suggestion list. search() fetches remote suggestions for a query and
 * replaces the list with them as type 1 rows. It then puts a type 2 fast-link row first when
 * SuggestLinkDao knows the typed address. The item type also serves as the RecyclerView view type,
 * choosing between a plain row and a fast-link row. Both holders and FastLinkClickListener read
 * the shared suggestions list and listener, and check the position against the list before
 * reading.
 */
package com.campus.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;
import app.core.util.StringUtils;
import app.database.SuggestLinkDao;

import com.campus.base.BaseActivity;
import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.browser.bean.SuggestLinkItem;
import com.campus.util.SearchUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsAdapter extends RecyclerView.Adapter {

    SuggestionListener listener;
    List<SuggestionItem> suggestions = new ArrayList<>();

    public static class SuggestionItem {
        public String title;
        public String url;
        public int type;

        public SuggestionItem(String title, String url, int type) {
            this.title = title;
            this.url = url;
            this.type = type;
        }
    }

    private void addFastLink(String url) {
        if (url.toLowerCase().startsWith("www.")) {
            url = url.replace("www.", "");
        } else if (url.toLowerCase().startsWith("http://")) {
            url = url.replace("http://", "");
        } else if (url.toLowerCase().startsWith("https://")) {
            url = url.replace("https://", "");
        }
        // ASCII text needs 2 characters and other text needs 4, so "ab" is looked up but a
        // two-character non-ASCII query is not.
        if ((StringUtils.isAscii(url) && url.length() >= 2) || (url.length() >= 4)) {
            SuggestLinkItem suggest = SuggestLinkDao.getInstance().findSuggest(url);
            if (suggest != null) {
                // The type 2 row goes to index 0, above the remote suggestions.
                suggestions.add(0, new SuggestionItem(suggest.title, suggest.url, 2));
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    /**
     * Prefers the url and falls back to the title when url is null or empty, so remote
     * suggestions, whose url is null, give their title.
     */
    public String getSuggestionText(SuggestionItem item) {
        String url = item.title;
        if (TextUtils.isEmpty(item.url)) {
            return url;
        } else {
            return item.url;
        }
    }

    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing for a missing or finishing activity. A blank or whitespace-only query empties
     * the list at once, with no request.
     */
    public void search(BaseActivity activity, final String query) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(query) || query.trim().length() == 0) {
            suggestions.clear();
            notifyDataSetChanged();
            return;
        }
        // The request is tagged with the activity's class name, and cancelByTag is called on that
        // tag before the new request is queued.
        HttpDispatcher.getInstance().cancelByTag(activity.getClass().getName());
        // The URL from SearchUtils is a format string, and the URI-encoded query is put into it.
        String suggestUrl = String.format(SearchUtils.getSuggestionUrl(), android.net.Uri.encode(query));
        HttpDispatcher dispatcher = HttpDispatcher.getInstance();
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.url(suggestUrl);
        builder.tag(activity.getClass().getName());
        builder.useCache(false);
        builder.callback(new HttpRequest.DataCallback() {
            @Override
            public void onResponse(boolean isSucc, String object) {
                // A failed request leaves the current list as it is.
                if (isSucc) {
                    try {
                        if (suggestions != null) {
                            suggestions.clear();
                            notifyDataSetChanged();
                        }
                        // The body must be a JSON array whose element at index 1 is the array of
                        // suggestion strings. A parse error is logged and leaves the list empty or
                        // partly filled.
                        JSONArray jsa = new JSONArray(object);
                        JSONArray json = jsa.getJSONArray(1);
                        for (int i = 0; i < json.length(); i++) {
                            suggestions.add(new SuggestionItem(json.getString(i), null, 1));
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even after a parse error, so a fast link can still appear on its own.
                    addFastLink(query);
                }
            }
        });
        dispatcher.enqueue(builder.build());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType matches SuggestionItem.type, as returned by getItemViewType.
        if (viewType == 1) {
            return new SuggestionViewHolder(LayoutInflater.from(BrowserApp.getAppContext()).inflate(R.layout.layout_search_suggestion_item, viewGroup, false));
        } else if (viewType == 2) {
            return new FastLinkViewHolder(LayoutInflater.from(BrowserApp.getAppContext()).inflate(R.layout.layout_search_fastlink_item, viewGroup, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Fast-link rows show a title and a url, while plain rows only set the title.
        if (viewHolder instanceof SuggestionViewHolder) {
            TextView view = ((SuggestionViewHolder) viewHolder).tv_suggestion_item;
            view.setText(suggestions.get(position).title);
        } else if (viewHolder instanceof FastLinkViewHolder) {
            ((FastLinkViewHolder) viewHolder).tv_search_fastlink_title.setText(suggestions.get(position).title);
            ((FastLinkViewHolder) viewHolder).tv_search_fastlink_url.setText(suggestions.get(position).url);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1 and 2 pass through. A position out of range is logged and treated as 1, and any
        // other type falls back to the default view type, 0.
        try {
            final SuggestionItem item = suggestions.get(position);
            if (item.type == 1) {
                return 1;
            } else if (item.type == 2) {
                return 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * onSuggestItem receives the tapped row, onSuggestChooseItem receives getSuggestionText for a
     * tapped choose icon, and onSuggestFastlinkItem receives a tapped fast-link row.
     */
    public interface SuggestionListener {
        void onSuggestItem(SuggestionItem text);

        void onSuggestChooseItem(String text);

        void onSuggestFastlinkItem(SuggestionItem item);
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_suggestion_item)
        TextView tv_suggestion_item;
        @BindView(R.id.iv_suggestion_choose)
        ImageView iv_suggestion_choose;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            iv_suggestion_choose.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The holder listens on both the row and its icon and tells them apart by the clicked
            // view. Each path checks the listener and that the position is still inside
            // suggestions.
            if (v == itemView) {
                if (listener != null && getAdapterPosition() >= 0 && suggestions.size() > getAdapterPosition()) {
                    listener.onSuggestItem(suggestions.get(getAdapterPosition()));
                }
            } else if (v == iv_suggestion_choose) {
                if (listener != null && getAdapterPosition() >= 0 && suggestions.size() > getAdapterPosition()) {
                    SuggestionItem suggestionItem = suggestions.get(getAdapterPosition());
                    listener.onSuggestChooseItem(getSuggestionText(suggestionItem));
                }
            }
        }
    }

    public class FastLinkViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_search_fastlink)
        ImageView iv_search_fastlink;
        @BindView(R.id.tv_search_fastlink_title)
        TextView tv_search_fastlink_title;
        @BindView(R.id.tv_search_fastlink_url)
        TextView tv_search_fastlink_url;

        public FastLinkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Clicks go through FastLinkClickListener, which reads the listener and list from this
            // adapter at tap time.
            itemView.setOnClickListener(new FastLinkClickListener(this, SuggestionsAdapter.this));
        }
    }
}
