/*
 * Result of a listing or search page: jspoon fills categoryPosts with one CategoryPost for each
 * element matching the selector.
 */
package org.pelbevik.tanyaustadz.api.model;

import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

public class CategoryPage {

	@Selector(".td-ss-main-content > .td-block-row > .td-block-span6")
	private List<CategoryPost> categoryPosts;

	public List<CategoryPost> getCategoryPosts() {
		return categoryPosts;
	}

	public void setCategoryPosts(List<CategoryPost> categoryPosts) {
		this.categoryPosts = categoryPosts;
	}
}
