/*
 * Starts CategoryPostsActivity for a clicked category with two extras. The category's name goes
 * under the title key and its slug under the category key.
 */
package org.pelbevik.tanyaustadz.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.pelbevik.tanyaustadz.activity.CategoryPostsActivity;
import org.pelbevik.tanyaustadz.api.model.Category;

public class CategoryHandlers {

    public void openCategoryPosts(View view, Category category) {
        Context context = view.getContext();
        Intent intent = new Intent(context, CategoryPostsActivity.class);
        intent.putExtra("CategoryPostsActivity.title",category.getCategoryName());
        // The slug, not the display name, is the value sent as the category.
        intent.putExtra("CategoryPostsActivity.category",category.getCategorySlug());
        context.startActivity(intent);
    }
}
