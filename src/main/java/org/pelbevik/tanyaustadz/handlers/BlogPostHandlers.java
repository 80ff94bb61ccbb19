/*
 * Opens the article screen for a clicked blog post. The post is first wrapped in a SinglePost,
 * with null as the second argument, and then handed to ArticleActivity.
 */
package org.pelbevik.tanyaustadz.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.pelbevik.tanyaustadz.activity.ArticleActivity;
import org.pelbevik.tanyaustadz.api.model.BlogPost;
import org.pelbevik.tanyaustadz.database.SinglePost;

public class BlogPostHandlers {

    public void openArticle(View view, BlogPost post) {

        //generate a post
        SinglePost singlePost = new SinglePost(post, null);

        Context context = view.getContext();

        Intent intent = new Intent(context, ArticleActivity.class);
        // BookmarkHandlers uses the same extra key, so both paths give ArticleActivity a
        // SinglePost under one name.
        intent.putExtra("ArticleActivity.post",singlePost);
        context.startActivity(intent);
    }
}
