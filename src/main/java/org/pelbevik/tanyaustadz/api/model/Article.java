/*
 * Jspoon model for one article page: the post's content block, turned into a string by
 * ArticleConverter.
 */
package org.pelbevik.tanyaustadz.api.model;

import pl.droidsonroids.jspoon.annotation.Selector;

public class Article {

	@Selector(value = ".td-post-content", converter = ArticleConverter.class)
	private String content;

	public String getContent() {
		return content;
	}
}
