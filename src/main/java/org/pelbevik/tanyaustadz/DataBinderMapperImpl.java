/*
 * Connects this app's layout resources to their generated data-binding classes. getDataBinder
 * turns a resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that
 * the root view's tag is "layout/<name>_0" before it builds the binding. getLayoutId maps those
 * tag strings back to resource ids, and convertBrIdToString turns BR ids into variable names. The
 * two tables and the switch list the same twelve layouts and must be changed together when a
 * layout is added.
 */
package org.pelbevik.tanyaustadz;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.pelbevik.tanyaustadz.databinding.ArticleActivityBindingImpl;
import org.pelbevik.tanyaustadz.databinding.BlogPostItemBindingImpl;
import org.pelbevik.tanyaustadz.databinding.BookmarkFragmentBindingImpl;
import org.pelbevik.tanyaustadz.databinding.BookmarkItemBindingImpl;
import org.pelbevik.tanyaustadz.databinding.CategoryFragmentBindingImpl;
import org.pelbevik.tanyaustadz.databinding.CategoryItemBindingImpl;
import org.pelbevik.tanyaustadz.databinding.CategoryPostsActivityBindingImpl;
import org.pelbevik.tanyaustadz.databinding.MainActivityBindingImpl;
import org.pelbevik.tanyaustadz.databinding.MainFragmentBindingImpl;
import org.pelbevik.tanyaustadz.databinding.NetworkItemBindingImpl;
import org.pelbevik.tanyaustadz.databinding.QuestionFragmentBindingImpl;
import org.pelbevik.tanyaustadz.databinding.SearchActivityBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants start at 1 because SparseIntArray.get returns 0 for a missing key. A lookup
   * result of 0 therefore means the layout does not belong to this app.
   */
  private static final int LAYOUT_ACTIVITYARTICLE = 1;
  private static final int LAYOUT_ACTIVITYCATEGORYPOSTS = 2;
  private static final int LAYOUT_ACTIVITYMAIN = 3;
  private static final int LAYOUT_ACTIVITYSEARCH = 4;
  private static final int LAYOUT_FRAGMENTBOOKMARK = 5;
  private static final int LAYOUT_FRAGMENTCATEGORY = 6;
  private static final int LAYOUT_FRAGMENTMAIN = 7;
  private static final int LAYOUT_FRAGMENTQUESTION = 8;
  private static final int LAYOUT_ITEMBLOGPOST = 9;
  private static final int LAYOUT_ITEMBOOKMARK = 10;
  private static final int LAYOUT_ITEMCATEGORY = 11;
  private static final int LAYOUT_ITEMNETWORKSTATE = 12;
  /**
   * The capacity of 12 matches the twelve entries put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.pelbevik.tanyaustadz.R.layout.activity_article, LAYOUT_ACTIVITYARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.pelbevik.tanyaustadz.R.layout.activity_category_posts, LAYOUT_ACTIVITYCATEGORYPOSTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.pelbevik.tanyaustadz.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.pelbevik.tanyaustadz.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.pelbevik.tanyaustadz.R.layout.fragment_bookmark, LAYOUT_FRAGMENTBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.pelbevik.tanyaustadz.R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.pelbevik.tanyaustadz.R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.pelbevik.tanyaustadz.R.layout.fragment_question, LAYOUT_FRAGMENTQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.pelbevik.tanyaustadz.R.layout.item_blog_post, LAYOUT_ITEMBLOGPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.pelbevik.tanyaustadz.R.layout.item_bookmark, LAYOUT_ITEMBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.pelbevik.tanyaustadz.R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.pelbevik.tanyaustadz.R.layout.item_network_state, LAYOUT_ITEMNETWORKSTATE);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id not in the table, the result is 0, the block is skipped and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout needs a tag: null throws RuntimeException, and any string other than the
      // expected one throws IllegalArgumentException that shows the received tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.activity_main looks up 3, which selects LAYOUT_ACTIVITYMAIN. The tag
      // must then equal "layout/activity_main_0", and MainActivityBindingImpl is returned. The
      // binding class names put words in a different order from the layout names.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARTICLE: {
          if ("layout/activity_article_0".equals(tag)) {
            return new ArticleActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATEGORYPOSTS: {
          if ("layout/activity_category_posts_0".equals(tag)) {
            return new CategoryPostsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category_posts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new SearchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKMARK: {
          if ("layout/fragment_bookmark_0".equals(tag)) {
            return new BookmarkFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookmark is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new CategoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new MainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTION: {
          if ("layout/fragment_question_0".equals(tag)) {
            return new QuestionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOGPOST: {
          if ("layout/item_blog_post_0".equals(tag)) {
            return new BlogPostItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blog_post is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKMARK: {
          if ("layout/item_bookmark_0".equals(tag)) {
            return new BookmarkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bookmark is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORY: {
          if ("layout/item_category_0".equals(tag)) {
            return new CategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        // item_network_state is built as NetworkItemBindingImpl, whose name does not follow the
        // layout name.
        case  LAYOUT_ITEMNETWORKSTATE: {
          if ("layout/item_network_state_0".equals(tag)) {
            return new NetworkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_network_state is invalid. Received: " + tag);
        }
      }
    }
    // Also reached when the id is not one of this app's layouts.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder, so the map is built only when getLayoutId first reads it. Its keys must equal
   * the tag strings checked in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_article_0", org.pelbevik.tanyaustadz.R.layout.activity_article);
      sKeys.put("layout/activity_category_posts_0", org.pelbevik.tanyaustadz.R.layout.activity_category_posts);
      sKeys.put("layout/activity_main_0", org.pelbevik.tanyaustadz.R.layout.activity_main);
      sKeys.put("layout/activity_search_0", org.pelbevik.tanyaustadz.R.layout.activity_search);
      sKeys.put("layout/fragment_bookmark_0", org.pelbevik.tanyaustadz.R.layout.fragment_bookmark);
      sKeys.put("layout/fragment_category_0", org.pelbevik.tanyaustadz.R.layout.fragment_category);
      sKeys.put("layout/fragment_main_0", org.pelbevik.tanyaustadz.R.layout.fragment_main);
      sKeys.put("layout/fragment_question_0", org.pelbevik.tanyaustadz.R.layout.fragment_question);
      sKeys.put("layout/item_blog_post_0", org.pelbevik.tanyaustadz.R.layout.item_blog_post);
      sKeys.put("layout/item_bookmark_0", org.pelbevik.tanyaustadz.R.layout.item_bookmark);
      sKeys.put("layout/item_category_0", org.pelbevik.tanyaustadz.R.layout.item_category);
      sKeys.put("layout/item_network_state_0", org.pelbevik.tanyaustadz.R.layout.item_network_state);
    }
  }

  private static class InnerBrLookup {
    /**
     * Entries mirror the BR constants by number and name and must be kept in step with that class.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bookmark");
      sKeys.put(2, "handler");
      sKeys.put(3, "category");
      sKeys.put(4, "blogPost");
    }
  }
}
