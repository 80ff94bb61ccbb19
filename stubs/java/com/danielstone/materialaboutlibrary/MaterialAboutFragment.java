// Stand-in for material-about-library (com.danielstone.materialaboutlibrary), which no registry here serves:
// only the members that AboutFragment calls. Shows the cards of getMaterialAboutList in the theme of getTheme():
// each card its title, each item its icon, text and subtext, and a tap on an item runs its action.
package com.danielstone.materialaboutlibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.danielstone.materialaboutlibrary.items.MaterialAboutActionItem;
import com.danielstone.materialaboutlibrary.items.MaterialAboutTitleItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

public abstract class MaterialAboutFragment extends Fragment {

    protected abstract MaterialAboutList getMaterialAboutList(Context context);

    protected abstract int getTheme();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = new ContextThemeWrapper(getActivity(), getTheme());
        LinearLayout cards = new LinearLayout(context);
        cards.setOrientation(LinearLayout.VERTICAL);
        for (MaterialAboutCard card : getMaterialAboutList(context).cards) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(32, 16, 32, 16);
            if (card.title != 0) {
                column.addView(text(context, context.getString(card.title)));
            }
            for (MaterialAboutActionItem item : card.items) {
                column.addView(row(context, item));
            }
            CardView cardView = new CardView(context);
            cardView.setUseCompatPadding(true);
            cardView.addView(column);
            cards.addView(cardView);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(cards);
        return scrollView;
    }

    private View row(Context context, MaterialAboutActionItem item) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(0, 16, 0, 16);
        ImageView icon = new ImageView(context);
        if (item.icon != 0) {
            icon.setImageResource(item.icon);
        }
        row.addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(32, 0, 0, 0);
        TextView text = text(context, context.getString(item.text));
        if (item instanceof MaterialAboutTitleItem) {
            text.setTextSize(20);
        }
        texts.addView(text);
        CharSequence subText = item.desc != 0 ? context.getString(item.desc) : item.subText;
        if (subText != null) {
            texts.addView(text(context, subText));
        }
        row.addView(texts);
        if (item.onClickAction != null) {
            row.setOnClickListener(v -> item.onClickAction.onClick());
        }
        return row;
    }

    private static TextView text(Context context, CharSequence value) {
        TextView textView = new TextView(context);
        textView.setText(value);
        return textView;
    }
}
