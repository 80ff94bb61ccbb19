// Stand-in for material-about-library (com.danielstone.materialaboutlibrary), which no registry here serves:
// only the members that AboutFragment calls. A card: an optional title and its items.
package com.danielstone.materialaboutlibrary.model;

import com.danielstone.materialaboutlibrary.items.MaterialAboutActionItem;

import java.util.ArrayList;
import java.util.List;

public class MaterialAboutCard {
    public int title;
    public final List<MaterialAboutActionItem> items = new ArrayList<>();

    public static class Builder {
        private final MaterialAboutCard card = new MaterialAboutCard();

        public Builder title(int title) {
            card.title = title;
            return this;
        }

        public Builder addItem(MaterialAboutActionItem item) {
            card.items.add(item);
            return this;
        }

        public MaterialAboutCard build() {
            return card;
        }
    }
}
