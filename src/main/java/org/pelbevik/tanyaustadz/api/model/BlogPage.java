/*
 * Jspoon model for one list page: each post module in the main content becomes a BlogPost.
 */
package org.pelbevik.tanyaustadz.api.model;

import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

public class BlogPage {

	@Selector(".td-main-content .td_module_wrap")
	private List<BlogPost> posts;

	public List<BlogPost> getPosts() {
		return posts;
	}
}
