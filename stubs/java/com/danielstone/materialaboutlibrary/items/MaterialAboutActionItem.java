// Stand-in for material-about-library (com.danielstone.materialaboutlibrary), which no registry here serves:
// only the members that AboutFragment calls. An item: text, subtext, icon and the action a tap runs.
package com.danielstone.materialaboutlibrary.items;

public class MaterialAboutActionItem {
    public int text;
    public int desc;
    public CharSequence subText;
    public int icon;
    public MaterialAboutItemOnClickAction onClickAction;

    public static class Builder {
        final MaterialAboutActionItem item = newItem();

        MaterialAboutActionItem newItem() {
            return new MaterialAboutActionItem();
        }

        public Builder text(int text) {
            item.text = text;
            return this;
        }

        public Builder subText(int subText) {
            item.desc = subText;
            return this;
        }

        public Builder subText(CharSequence subText) {
            item.subText = subText;
            return this;
        }

        public Builder icon(int icon) {
            item.icon = icon;
            return this;
        }

        public Builder setOnClickAction(MaterialAboutItemOnClickAction action) {
            item.onClickAction = action;
            return this;
        }

        public MaterialAboutActionItem build() {
            return item;
        }
    }
}
