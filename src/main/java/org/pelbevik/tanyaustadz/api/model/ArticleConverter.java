/*
 * Turns the selected article element into self-contained HTML. Relative link and image URLs become
 * absolute against a fixed base URI, and srcset is dropped so images load only from the rewritten
 * src. The featured image loses its caption and its link wrapper.
 */
package org.pelbevik.tanyaustadz.api.model;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pl.droidsonroids.jspoon.ElementConverter;
import pl.droidsonroids.jspoon.annotation.Selector;

public class ArticleConverter implements ElementConverter<String> {
	@Override
	public String convert(Element node, Selector selector) {
		// Reparsing builds a separate document from the element's inner HTML, and its html()
		// output includes the html, head and body wrapper.
		Document doc = Jsoup.parse(node.html());

		Elements links = doc.select("a");
		for (Element link: links) {
			link.setBaseUri("https://konsultasisyariah.com/");
			link.attr("href", link.absUrl("href"));
		}

		Elements images = doc.select("img");
		for (Element image: images) {
			image.setBaseUri("https://konsultasisyariah.com/");
			image.attr("src", image.absUrl("src"));
			image.removeAttr("srcset");
		}

		Element featuredImage = doc.selectFirst("div.td-post-featured-image");
		if (featuredImage != null) {
			featuredImage.select("figcaption.wp-caption-text").remove();
			Element anchor = featuredImage.selectFirst("a");
			Element img = featuredImage.selectFirst("img");
			if (anchor != null && img != null) {
				img.attr("id", "thumbnail");
				// The img, now marked with id thumbnail, takes the place of the anchor.
				anchor.replaceWith(img);
			}
		}

		return doc.html();
	}
}
