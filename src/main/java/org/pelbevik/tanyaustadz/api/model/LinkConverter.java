/*
 * Returns the matched element's src attribute resolved to an absolute URL, or null when no element
 * matched.
 */
package org.pelbevik.tanyaustadz.api.model;

import org.jsoup.nodes.Element;

import pl.droidsonroids.jspoon.ElementConverter;
import pl.droidsonroids.jspoon.annotation.Selector;

public class LinkConverter implements ElementConverter<String> {
	@Override
	public String convert(Element node, Selector selector) {
		if (node != null) {
			return node.absUrl("src");
		}
		return null;
	}
}
