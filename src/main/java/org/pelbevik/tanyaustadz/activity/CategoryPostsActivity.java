/*
 * Lists a category's blog posts as a paged RecyclerView, with the category key and title taken
 * from intent extras. A CategoryPageViewModel built by its factory for that category supplies the
 * paged list and a network state, both observed here and forwarded to the adapter. Pull-to-refresh
 * invalidates the current data source so a new paged list arrives, and that arrival stops the
 * refresh spinner. Retries from the adapter's footer are handed back to the view model.
 */
package org.pelbevik.tanyaustadz.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.pelbevik.tanyaustadz.R;
import org.pelbevik.tanyaustadz.adapter.BlogPageListAdapter;
import org.pelbevik.tanyaustadz.databinding.CategoryPostsActivityBinding;
import org.pelbevik.tanyaustadz.viewmodel.CategoryPageViewModel;

public class CategoryPostsActivity extends AppCompatActivity implements BlogPageListAdapter.Callback {

    public static final String INTENT_CATEGORY = "CategoryPostsActivity.category";
    public static final String INTENT_TITLE = "CategoryPostsActivity.title";

    private CategoryPostsActivityBinding binding;
    private BlogPageListAdapter adapter;
    private CategoryPageViewModel categoryPageViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_category_posts);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.toolbar.setTitle(getIntent().getStringExtra(INTENT_TITLE));

        // The factory is needed because the view model takes the category key as a constructor
        // argument.
        categoryPageViewModel = ViewModelProviders.of(this, new CategoryPageViewModel.CategoryPageViewModelFactory(getIntent().getStringExtra(INTENT_CATEGORY))).get(CategoryPageViewModel.class);
        binding.listCategoryPost.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlogPageListAdapter(this);
        // When items are inserted at position 0, as happens with a fresh list after refresh, the
        // list jumps to the top.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (positionStart == 0) {
                    binding.listCategoryPost.scrollToPosition(0);
                }
            }
        });
        categoryPageViewModel.getBlogPostLiveData().observe(this, list -> {
            adapter.submitList(list);
            binding.swipeRefresh.setRefreshing(false);
        });
        categoryPageViewModel.getNetworkState().observe(this, state -> adapter.setNetworkState(state));
        binding.listCategoryPost.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(() -> {
            // Invalidating the current data source makes the paging library build a new one;
            // getValue is assumed non-null once the first page has loaded.
            categoryPageViewModel.getCategoryPageDataFactory().getMutableLiveData().getValue().invalidate();
        });
    }

    @Override
    public void onRetryClicked() {
        categoryPageViewModel.retry();
    }
}
