/*
 * Jspoon model for the site's header menu: each category menu item becomes a Category.
 */
package org.pelbevik.tanyaustadz.api.model;

import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

public class CategoriesList {

	@Selector(".td-header-main-menu .menu-item-object-category")
	private List<Category> categories;

	public List<Category> getCategories() {
		return categories;
	}
}
