/*
 * Jspoon model for one header menu entry: the link text is its name, and the link's last path
 * segment is its slug.
 */
package org.pelbevik.tanyaustadz.api.model;

import org.apache.commons.lang3.StringUtils;

import pl.droidsonroids.jspoon.annotation.Selector;

public class Category {

	@Selector("a")
	private String categoryName;

	@Selector(value = "a", attr = "href")
	private String categoryUrl;

	public String getCategoryName() {
		return categoryName;
	}

	// https://konsultasisyariah.com/category/<parent>/<slug>/ gives <slug>
	public String getCategorySlug() {
		// A null href passes through both calls as null; an href with no slash gives an empty
		// string.
		return StringUtils.substringAfterLast(StringUtils.removeEnd(categoryUrl, "/"), "/");
	}
}
