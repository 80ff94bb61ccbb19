/*
 * Shows a paged list of blog posts plus, while the network state is neither null nor the LOADED
 * instance, one extra row after the last post that shows a progress bar or an error with a retry
 * button. The state changes only through setNetworkState, which compares whether the row is there
 * before and after and sends RecyclerView the matching insert, remove or change. Retry clicks go
 * to the Callback given at construction.
 */
package org.pelbevik.tanyaustadz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.pelbevik.tanyaustadz.api.model.BlogPost;
import org.pelbevik.tanyaustadz.databinding.BlogPostItemBinding;
import org.pelbevik.tanyaustadz.databinding.NetworkItemBinding;
import org.pelbevik.tanyaustadz.handlers.BlogPostHandlers;
import org.pelbevik.tanyaustadz.utils.NetworkState;

public class BlogPageListAdapter extends PagedListAdapter<BlogPost, RecyclerView.ViewHolder> {
	/**
	 * View type codes returned by getItemViewType and read back in onCreateViewHolder.
	 */
	private static final int TYPE_PROGRESS = 0;
	private static final int TYPE_ITEM = 1;

	/**
	 * Null until first set; null and LOADED both mean there is no extra row.
	 */
	private NetworkState networkState;
	private final Callback callback;

	public BlogPageListAdapter(Callback callback) {
		super(BlogPost.DIFF_CALLBACK);
		this.callback = callback;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		if (viewType == TYPE_PROGRESS) {
			NetworkItemBinding binding = NetworkItemBinding.inflate(inflater, parent, false);

			return new NetworkStateItemViewHolder(binding);
		}

		BlogPostItemBinding binding = BlogPostItemBinding.inflate(inflater, parent, false);

		return new BlogPostItemViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Any holder that is not a post holder is the status row, whose position has no item in
		// the paged list.
		if (holder instanceof BlogPostItemViewHolder) {
			((BlogPostItemViewHolder) holder).bindTo(getItem(position));
		} else {
			((NetworkStateItemViewHolder) holder).bindView(networkState);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The status row is always last: with 10 posts and the row showing, position 10 is
		// TYPE_PROGRESS.
		return (hasExtraRow() && position == getItemCount() - 1) ?
				TYPE_PROGRESS : TYPE_ITEM;
	}

	@Override
	public int getItemCount() {
		if (hasExtraRow()) {
			// One more than the paged list holds, for the status row.
			return super.getItemCount() + 1;
		} else {
			return super.getItemCount();
		}
	}

	private boolean hasExtraRow() {
		return networkState != null && networkState != NetworkState.LOADED;
	}

	public void setNetworkState(NetworkState newNetworkState) {
		NetworkState previousState = this.networkState;
		boolean previousExtraRow = hasExtraRow();

		this.networkState = newNetworkState;

		boolean newExtraRow = hasExtraRow();

		// hasExtraRow already reads the new state here, so getItemCount leaves out a removed row
		// and counts an inserted one. With 10 posts, a removal is reported at position 10 (count
		// now 10), and an insertion also at position 10 (count now 11).
		if (previousExtraRow != newExtraRow) {
			if (previousExtraRow) {
				notifyItemRemoved(getItemCount());
			} else {
				notifyItemInserted(getItemCount() - 1);
			}
		} else if (newExtraRow && previousState != newNetworkState) {
			notifyItemChanged(getItemCount() - 1);
		}
	}

	public interface Callback {
		void onRetryClicked();
	}

	/**
	 * Inner rather than static, so the retry listener can reach the adapter's callback.
	 */
	public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {
		private NetworkItemBinding binding;

		public NetworkStateItemViewHolder(NetworkItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bindView(NetworkState networkState) {
			// A null state hides both the progress bar and the error container.
			if (networkState != null && networkState.getStatus() == NetworkState.Status.RUNNING) {
				binding.progressBar.setVisibility(View.VISIBLE);
			} else {
				binding.progressBar.setVisibility(View.GONE);
			}

			if (networkState != null && networkState.getStatus() == NetworkState.Status.FAILED) {
				binding.errorContainer.setVisibility(View.VISIBLE);
				binding.errorMsg.setText(networkState.getMsg());
				// Set again on each bind, replacing the previous listener.
				binding.retryButton.setOnClickListener(view -> callback.onRetryClicked());
			} else {
				binding.errorContainer.setVisibility(View.GONE);
			}
		}
	}

	public class BlogPostItemViewHolder extends RecyclerView.ViewHolder {
		private BlogPostItemBinding binding;

		public BlogPostItemViewHolder(BlogPostItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bindTo(BlogPost blogPost) {
			binding.setBlogPost(blogPost);
			binding.setHandler(new BlogPostHandlers());
		}
	}
}
