package com.garmedor.camera.voice.translate;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The shown language rows (languages_card_item) of a picker list, in list order, by their label. */
final class ListRows {

    static List<View> rows(RecyclerView rv) {
        rv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(60000, EXACTLY));
        rv.layout(0, 0, 480, 60000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View card = rv.getChildAt(i).findViewById(R.id.language_cv);
            if (card != null && card.getVisibility() == View.VISIBLE) rows.add(card);
        }
        return rows;
    }

    /** "Korean" for a language row, "Russian to English" for a dictionary pair row. */
    static String label(View card) {
        TextView des = card.findViewById(R.id.des_language_tv);
        String text = ((TextView) card.findViewById(R.id.language_tv)).getText().toString();
        return (des.getVisibility() == View.VISIBLE ? text + " " + des.getText() : text).trim();
    }

    static List<String> labels(RecyclerView rv) {
        List<String> labels = new ArrayList<>();
        for (View card : rows(rv)) labels.add(label(card));
        return labels;
    }

    /** The first shown row with this label (the recent section comes first). */
    static View row(RecyclerView rv, String label) {
        for (View card : rows(rv)) if (label(card).equals(label)) return card;
        throw new AssertionError("no row " + label + " in " + labels(rv));
    }

    static SearchView search(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }
}
