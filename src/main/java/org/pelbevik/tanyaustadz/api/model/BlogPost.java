/*
 * A post as shown in lists, built either by Jspoon or by copying a CategoryPost, with a diff
 * callback for list adapters.
 */
package org.pelbevik.tanyaustadz.api.model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class BlogPost extends CategoryPost {

	public static final DiffUtil.ItemCallback<BlogPost> DIFF_CALLBACK = new DiffUtil.ItemCallback<BlogPost>() {
		@Override
		public boolean areItemsTheSame(@NonNull BlogPost oldItem, @NonNull BlogPost newItem) {
			// Identity is the URL hash from getId, so posts with equal links count as the same
			// item even if their titles differ.
			return oldItem.getId() == newItem.getId();
		}

		@Override
		public boolean areContentsTheSame(@NonNull BlogPost oldItem, @NonNull BlogPost newItem) {
			// Only title and date are compared, so a change to the image or author alone does not
			// redraw the row.
			return Objects.equals(oldItem.title, newItem.title) && Objects.equals(oldItem.formattedDate, newItem.formattedDate);
		}
	};

	public BlogPost() {
	}

	/**
	 * Copies each of the five fields from the category post, url included, so the copy keeps the
	 * same id.
	 */
	public BlogPost(CategoryPost post) {
		title = post.title;
		url = post.url;
		imageUrl = post.imageUrl;
		formattedDate = post.formattedDate;
		authorName = post.authorName;
	}

	// The same post keeps the same id whichever list it came from: it is made from its link
	public int getId() {
		// A null url gives id 0.
		return url == null ? 0 : url.hashCode();
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getFormattedDate() {
		return formattedDate;
	}

	public String getAuthorName() {
		return authorName;
	}
}
