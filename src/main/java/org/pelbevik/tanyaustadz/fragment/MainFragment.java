/*
 * Shows blog posts as a paged list with pull-to-refresh and retry. Pages come from the
 * activity-scoped BlogPageViewModel as paged lists and network states, both passed to
 * BlogPageListAdapter. Refreshing invalidates the current data source, so the factory creates a
 * new one and a fresh list flows back through the observer, which stops the spinner.
 */
package org.pelbevik.tanyaustadz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.pelbevik.tanyaustadz.R;
import org.pelbevik.tanyaustadz.adapter.BlogPageListAdapter;
import org.pelbevik.tanyaustadz.databinding.MainFragmentBinding;
import org.pelbevik.tanyaustadz.viewmodel.BlogPageViewModel;

/**
 * Implements the adapter's Callback, so retry taps in the list come back to onRetryClicked.
 */
public class MainFragment extends Fragment implements BlogPageListAdapter.Callback {
    private BlogPageViewModel blogPageViewModel;

    private MainFragmentBinding binding;
    private BlogPageListAdapter adapter;

    /**
     * A public no-argument constructor lets the system recreate the fragment.
     */
    public MainFragment() {
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain Across activity recreate
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        blogPageViewModel = ViewModelProviders.of(requireActivity()).get(BlogPageViewModel.class);

        binding.listBlogPost.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new BlogPageListAdapter(this);
        // Scrolls to the top only when items are inserted at position 0. For example, a refreshed
        // list inserting new posts at 0 jumps to the top. Loading a next page that inserts at
        // position 20 leaves the scroll where it is.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (positionStart == 0) {
                    binding.listBlogPost.scrollToPosition(0);
                }
            }
        });
        // submitList diffs the new paged list against the old one, which produces the insert
        // events seen above. Any delivered list also ends a pull-to-refresh.
        blogPageViewModel.getBlogPostLiveData().observe(getViewLifecycleOwner(), singleBlogPostEntities -> {
            adapter.submitList(singleBlogPostEntities);
            binding.swipeRefresh.setRefreshing(false);
        });

        // Forwards every loading state to the adapter, which reports retry taps through the
        // Callback.
        blogPageViewModel.getNetworkState().observe(getViewLifecycleOwner(), networkState ->
                adapter.setNetworkState(networkState)
        );

        binding.listBlogPost.setAdapter(adapter);

        // Reads the latest source the factory posted and invalidates it. The paging library then
        // calls create on the factory for a new source.
        binding.swipeRefresh.setOnRefreshListener(() -> blogPageViewModel.getBlogPageDataFactory().getMutableLiveData().getValue().invalidate());
    }

    @Override
    public void onRetryClicked() {
        // Passes the retry straight to the view model.
        this.blogPageViewModel.retry();
    }

}
