/*
 * Passes a tap on a fast-link row to the adapter's listener, together with the suggestion at the
 * holder's current position. It reads the listener and the list from the adapter on each click.
 */
package com.campus.adapter;

import android.view.View;

class FastLinkClickListener
  implements View.OnClickListener
{
  final SuggestionsAdapter.FastLinkViewHolder holder;
  final SuggestionsAdapter adapter;

  FastLinkClickListener(SuggestionsAdapter.FastLinkViewHolder holder, SuggestionsAdapter adapter)
  {
    this.holder = holder;
    this.adapter = adapter;
  }

  public void onClick(View view)
  {
    // A position of -1 (no position) or one past the end of the list skips the call.
    if ((this.adapter.listener != null) && (this.holder.getAdapterPosition() >= 0) && (this.adapter.suggestions.size() > this.holder.getAdapterPosition()))
    {
      this.adapter.listener.onSuggestFastlinkItem(this.adapter.suggestions.get(this.holder.getAdapterPosition()));
    }
  }
}
