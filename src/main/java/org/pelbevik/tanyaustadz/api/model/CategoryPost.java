/*
 * Holds one post entry that jspoon fills from an HTML page by CSS selector: the title link's text
 * and href, the thumbnail image, the post date and the author name.
 */
package org.pelbevik.tanyaustadz.api.model;

import pl.droidsonroids.jspoon.annotation.Selector;

public class CategoryPost {

	@Selector(".entry-title a")
	String title;

	@Selector(value = ".entry-title a", attr = "href")
	String url;

	@Selector(value = ".td-module-thumb img", converter = LinkConverter.class)
	String imageUrl;

	@Selector(".td-post-date time")
	String formattedDate;

	@Selector(".td-post-author-name a")
	String authorName;
}
