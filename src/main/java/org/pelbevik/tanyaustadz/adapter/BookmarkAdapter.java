/*
 * Shows bookmarked posts from a list handed in through setBookmarks, with stable ids taken from
 * each post's id. The first call reports the whole list as inserted. Later calls diff the old list
 * against the new one on the calling thread and dispatch only the changes. Each row binds its post
 * and a new BookmarkHandlers to the item layout.
 */
package org.pelbevik.tanyaustadz.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import org.pelbevik.tanyaustadz.R;
import org.pelbevik.tanyaustadz.database.SinglePost;
import org.pelbevik.tanyaustadz.databinding.BookmarkItemBinding;
import org.pelbevik.tanyaustadz.handlers.BookmarkHandlers;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkItemViewHolder> {
	/**
	 * Null until the first setBookmarks call; getItemCount treats null as an empty list.
	 */
	List<? extends SinglePost> singlePosts;

	public BookmarkAdapter() {
		// Item ids come from getItemId, so each post in a list needs a distinct id.
		setHasStableIds(true);
	}

	public void setBookmarks(final List<? extends SinglePost> posts) {
		if (singlePosts == null) {
			singlePosts = posts;
			// posts must be non-null here, since its size is read without a check.
			notifyItemRangeInserted(0, posts.size());
		} else {
			// While the diff runs, the callback reads singlePosts as the old list, so the field is
			// replaced only after calculateDiff returns.
			DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
				@Override
				public int getOldListSize() {
					return singlePosts.size();
				}

				@Override
				public int getNewListSize() {
					return posts.size();
				}

				@Override
				public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
					return singlePosts.get(oldItemPosition).getId() == posts.get(newItemPosition).getId();
				}

				@Override
				public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
					SinglePost newPost = posts.get(newItemPosition);
					SinglePost oldPost = singlePosts.get(oldItemPosition);
					// Rows with the same id are rebound when any of title, content, URL, image URL
					// or date differ.
					return newPost.getId() == oldPost.getId() &&
							Objects.equals(newPost.getTitle(), oldPost.getTitle()) &&
							Objects.equals(newPost.getContent(), oldPost.getContent()) &&
							Objects.equals(newPost.getUrl(), oldPost.getUrl()) &&
							Objects.equals(newPost.getImageUrl(), oldPost.getImageUrl()) &&
							Objects.equals(newPost.getDate(), oldPost.getDate());
				}
			});

			// Assigned before dispatch so bind calls caused by the updates read the new list.
			singlePosts = posts;
			result.dispatchUpdatesTo(this);
		}
	}

	@Override
	public BookmarkItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BookmarkItemBinding binding =
				DataBindingUtil.inflate(
						LayoutInflater.from(parent.getContext()), R.layout.item_bookmark, parent, false);
		return new BookmarkItemViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(BookmarkItemViewHolder holder, int position) {
		holder.bindTo(singlePosts.get(position));
	}

	@Override
	public int getItemCount() {
		return singlePosts == null ? 0 : singlePosts.size();
	}

	@Override
	public long getItemId(int position) {
		return singlePosts.get(position).getId();
	}

	class BookmarkItemViewHolder extends RecyclerView.ViewHolder {
		BookmarkItemBinding binding;

		public BookmarkItemViewHolder(BookmarkItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bindTo(SinglePost singlePost) {
			binding.setBookmark(singlePost);
			binding.setHandler(new BookmarkHandlers());
		}
	}
}
