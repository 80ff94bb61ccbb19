/*
 * Lists bookmarks in a vertical RecyclerView. The list comes from a BookmarkViewModel owned by the
 * activity. The adapter is created with the view in onCreateView and filled later by observing the
 * view model in onActivityCreated, so that order must hold.
 */
package org.pelbevik.tanyaustadz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.pelbevik.tanyaustadz.R;
import org.pelbevik.tanyaustadz.adapter.BookmarkAdapter;
import org.pelbevik.tanyaustadz.databinding.BookmarkFragmentBinding;
import org.pelbevik.tanyaustadz.viewmodel.BookmarkViewModel;

public class BookmarkFragment extends Fragment {

    /**
     * Set in onActivityCreated. Because it is scoped to the activity, fragments of the same
     * activity get the same instance.
     */
    private BookmarkViewModel bookmarkViewModel;
    private BookmarkAdapter adapter;
    private BookmarkFragmentBinding binding;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain Across activity recreate
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bookmark, container, false);

        // A new adapter is made for each new view, so bookmarks arrive only through the observer
        // below.
        adapter = new BookmarkAdapter();
        binding.listBookmark.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listBookmark.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so the adapter already exists when the
        // observer first fires.
        bookmarkViewModel = ViewModelProviders.of(requireActivity()).get(BookmarkViewModel.class);

        // Observing with the view lifecycle owner stops updates when the view is destroyed, while
        // the retained fragment lives on. Null emissions are skipped, so the adapter keeps its
        // last list.
        bookmarkViewModel.getBookmarks().observe(getViewLifecycleOwner(), bookmarks -> {
            if (bookmarks != null) {
                adapter.setBookmarks(bookmarks);
            }
        });

    }
}
