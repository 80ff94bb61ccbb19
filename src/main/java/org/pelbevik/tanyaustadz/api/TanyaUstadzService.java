/*
 * Retrofit endpoint definitions. Each path is relative to the client's base URL, and each method
 * returns a Call that is executed or enqueued.
 */
package org.pelbevik.tanyaustadz.api;

import org.pelbevik.tanyaustadz.api.model.Article;
import org.pelbevik.tanyaustadz.api.model.BlogPage;
import org.pelbevik.tanyaustadz.api.model.CategoriesList;
import org.pelbevik.tanyaustadz.api.model.CategoryPage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TanyaUstadzService {
	/**
	 * "." requests the base URL itself.
	 */
	@GET(".")
	Call<CategoriesList> getCategories();

	@GET("page/{page}")
	Call<BlogPage> getBlogPosts(@Path("page") long page);

	@GET("category/{category}/page/{page}")
	Call<CategoryPage> getCategoryPosts(
			@Path("category") String category,
			@Path("page") long page
	);

	/**
	 * Uses the same page path as getBlogPosts, sends the search text as the s query parameter and
	 * reads the result as a CategoryPage.
	 */
	@GET("page/{page}")
	Call<CategoryPage> search(@Path("page") long page, @Query("s") String query);

	@GET("{slug}")
	Call<Article> getArticle(@Path("slug") String slug);
}
