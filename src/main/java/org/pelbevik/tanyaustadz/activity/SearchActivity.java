/*
 * Search screen: submitting a query from the search box loads matching posts into a paged list,
 * and a retry row calls back into the view model. The view model is created on the first search
 * and observed once; each later search reuses it.
 */
package org.pelbevik.tanyaustadz.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.pelbevik.tanyaustadz.R;
import org.pelbevik.tanyaustadz.adapter.BlogPageListAdapter;
import org.pelbevik.tanyaustadz.databinding.SearchActivityBinding;
import org.pelbevik.tanyaustadz.viewmodel.SearchPageViewModel;

public class SearchActivity extends AppCompatActivity implements BlogPageListAdapter.Callback {

    private SearchActivityBinding binding;
    private BlogPageListAdapter adapter;
    private SearchPageViewModel searchPageViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        // The toolbar's up arrow just finishes this screen.
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.listSearch.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlogPageListAdapter(this);
        binding.listSearch.setAdapter(adapter);
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                binding.searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the search box's default handling, so only a
                // submit searches.
                return false;
            }
        });
    }

    private void search(String query) {
        // The factory sees only the first query, and observers are added just this once, so later
        // searches go through search() on the same model without doubling the updates.
        if (searchPageViewModel == null) {
            searchPageViewModel = ViewModelProviders.of(this, new SearchPageViewModel.SearchPageViewModelFactory(query)).get(SearchPageViewModel.class);
            searchPageViewModel.search(query);
            searchPageViewModel.getBlogPostLiveData().observe(this, list -> adapter.submitList(list));
            searchPageViewModel.getNetworkState().observe(this, state -> adapter.setNetworkState(state));
        } else {
            searchPageViewModel.search(query);
        }
    }

    @Override
    public void onRetryClicked() {
        // searchPageViewModel is set by the first search; retry is passed on to it.
        searchPageViewModel.retry();
    }
}
