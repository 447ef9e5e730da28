/*
 * Reads the bundled books.json as a JSON array and shows it through RecommandAdapter. A tap copies
 * the tapped row's id, name, descript and picture into a Book posted on the default EventBus.
 * loadBooks is static, so EpisodeFragment re-reads the same asset to find a book's episodes.
 */
package com.torvavel.history.ola.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvavel.history.ola.R;
import com.torvavel.history.ola.adapter.RecommandAdapter;
import com.torvavel.history.ola.entity.Book;
import com.torvavel.history.ola.util.JsonUtil;
import com.torvavel.history.ola.widget.PrivacyDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * The home list of recommended books; tapping one posts it as a Book for MainActivity to open.
 */
public class RecommandFragment extends Fragment {
    /**
     * Kept in a field so the click listener indexes the same array the adapter was given, row i
     * being entry i.
     */
    private JSONArray books;

    /**
     * The books shipped with the app in the asset books.json, each with its episodes.
     */
    public static JSONArray loadBooks(Context context) {
        try {
            // Reuses PrivacyDialog's asset reader; a missing asset or a parse error falls to the
            // catch and yields an empty array, so the list shows nothing.
            return new JSONArray(PrivacyDialog.readAssetsTxt(context, "books.json"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommand_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.recommand_list);
        books = loadBooks(getActivity());
        listView.setAdapter(new RecommandAdapter(getActivity(), books));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Any missing field becomes an empty string, so a tap on a malformed entry still
                // posts a Book.
                EventBus.getDefault().post(new Book(JsonUtil.getStringByArray("id", "", i, books),
                        JsonUtil.getStringByArray("name", "", i, books),
                        JsonUtil.getStringByArray("descript", "", i, books),
                        JsonUtil.getStringByArray("picture", "", i, books)));
            }
        });
        return view;
    }
}
