/*
 * Opens ArticleActivity for a bookmarked post. The post already arrives as a SinglePost, so unlike
 * BlogPostHandlers it goes into the intent extra unchanged.
 */
package org.pelbevik.tanyaustadz.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.pelbevik.tanyaustadz.activity.ArticleActivity;
import org.pelbevik.tanyaustadz.database.SinglePost;

public class BookmarkHandlers {

    public void openArticle(View view, SinglePost post) {

        Context context = view.getContext();
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("ArticleActivity.post", post);
        context.startActivity(intent);
    }
}
