/*
 * Displays a fixed list of categories passed to the constructor, binding each category and a new
 * CategoryHandlers to the item layout. The adapter never sends change notifications, so later
 * edits to the list reach the RecyclerView only through a full redraw.
 */
package org.pelbevik.tanyaustadz.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.pelbevik.tanyaustadz.R;
import org.pelbevik.tanyaustadz.api.model.Category;
import org.pelbevik.tanyaustadz.databinding.CategoryItemBinding;
import org.pelbevik.tanyaustadz.handlers.CategoryHandlers;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryItemViewHolder> {
	List<Category> categories;

	/**
	 * The list must be non-null, because getItemCount reads its size without a check.
	 */
	public CategoryAdapter(List<Category> categories) {
		this.categories = categories;
	}

	@Override
	public CategoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		CategoryItemBinding binding =
				DataBindingUtil.inflate(
						LayoutInflater.from(parent.getContext()), R.layout.item_category, parent, false);
		return new CategoryItemViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(CategoryItemViewHolder holder, int position) {
		holder.binding.setCategory(categories.get(position));
		holder.binding.setHandler(new CategoryHandlers());
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	class CategoryItemViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Package-visible so onBindViewHolder can set the layout variables directly.
		 */
		CategoryItemBinding binding;

		public CategoryItemViewHolder(CategoryItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
