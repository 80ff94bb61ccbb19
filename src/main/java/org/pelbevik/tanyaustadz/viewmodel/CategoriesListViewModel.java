/*
 * Holds the category list for observers and fetches it over Retrofit. The first getCategories call
 * creates the LiveData and starts a fetch, and refresh fetches again later, publishing either the
 * received list or, on any failure, the list already held.
 */
package org.pelbevik.tanyaustadz.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import org.pelbevik.tanyaustadz.api.RetrofitClient;
import org.pelbevik.tanyaustadz.api.model.CategoriesList;
import org.pelbevik.tanyaustadz.api.model.Category;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesListViewModel extends ViewModel {

    private MutableLiveData<List<Category>> categories;

    public LiveData<List<Category>> getCategories() {
        // Only the first call fetches; later calls return the same LiveData, and refresh relies on
        // it having been created here.
        if (categories == null) {
            categories = new MutableLiveData<>();
            refresh();
        }
        return categories;
    }

    public void refresh() {
        RetrofitClient.getInstance().getTanyaUstadzService().getCategories().enqueue(new Callback<CategoriesList>() {
            @Override
            public void onResponse(Call<CategoriesList> call, Response<CategoriesList> response) {
                // A missing body, as Retrofit gives for a non-2xx status, or a null list is
                // handled as a failure with a null Throwable.
                if (response.body() != null && response.body().getCategories() != null) {
                    categories.setValue(response.body().getCategories());
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<CategoriesList> call, Throwable t) {
                // keep what is shown, so that the refresh ends
                categories.setValue(categories.getValue() == null ? new ArrayList<>() : categories.getValue());
            }
        });
    }
}
