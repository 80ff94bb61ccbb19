// Stand-in for material-about-library (com.danielstone.materialaboutlibrary), which no registry here serves:
// only the members that AboutFragment calls. The title item of a card: the app's name, its description and icon.
package com.danielstone.materialaboutlibrary.items;

public class MaterialAboutTitleItem extends MaterialAboutActionItem {

    public static class Builder extends MaterialAboutActionItem.Builder {
        @Override
        MaterialAboutActionItem newItem() {
            return new MaterialAboutTitleItem();
        }

        @Override
        public Builder text(int text) {
            super.text(text);
            return this;
        }

        public Builder desc(int desc) {
            subText(desc);
            return this;
        }

        @Override
        public Builder icon(int icon) {
            super.icon(icon);
            return this;
        }

        @Override
        public Builder setOnClickAction(MaterialAboutItemOnClickAction action) {
            super.setOnClickAction(action);
            return this;
        }

        @Override
        public MaterialAboutTitleItem build() {
            return (MaterialAboutTitleItem) item;
        }
    }
}
