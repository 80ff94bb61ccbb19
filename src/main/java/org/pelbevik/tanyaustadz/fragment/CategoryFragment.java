/*
 * Shows the category list with dividers and supports pull-to-refresh. Pulling asks the
 * activity-scoped CategoriesListViewModel to refresh. Each list it emits replaces the adapter and
 * stops the refresh spinner, so the spinner ends only when new data arrives.
 */
package org.pelbevik.tanyaustadz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import org.pelbevik.tanyaustadz.R;
import org.pelbevik.tanyaustadz.adapter.CategoryAdapter;
import org.pelbevik.tanyaustadz.api.model.Category;
import org.pelbevik.tanyaustadz.databinding.CategoryFragmentBinding;
import org.pelbevik.tanyaustadz.viewmodel.CategoriesListViewModel;

public class CategoryFragment extends Fragment {

    CategoryFragmentBinding binding;
    private CategoriesListViewModel categoriesListViewModel;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain Across activity recreate
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category, container, false);
        final View root = binding.getRoot();

        // Scoped to the activity, so the loaded categories are shared with the activity's other
        // fragments and survive this view being rebuilt.
        categoriesListViewModel = ViewModelProviders.of(this.requireActivity()).get(CategoriesListViewModel.class);
        binding.listCategories.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listCategories.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        // Each emission, including the first one on subscribe, builds a new adapter and clears the
        // spinner started by a pull.
        categoriesListViewModel.getCategories().observe(getViewLifecycleOwner(), categories -> {
            displayCategories(categories);
            binding.swipeRefresh.setRefreshing(false);
        });

        // This only starts the refresh. The spinner keeps turning until the observer above gets
        // the next list.
        binding.swipeRefresh.setOnRefreshListener(() -> {
                categoriesListViewModel.refresh();
                }
        );

        return root;
    }
    /**
     * Replaces the whole adapter instead of updating the old one, so each emission rebuilds the
     * list from scratch.
     */
    private void displayCategories(List<Category> categories) {
        binding.listCategories.setAdapter(new CategoryAdapter(categories));
    }
}
