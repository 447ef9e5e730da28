/*
 * Fills the book header from the fragment's arguments and loads the book's title list from the
 * bundled book data. findEpisodes re-reads RecommandFragment.loadBooks and picks the entry whose
 * id matches the id argument. A tap saves the episode's url and title in Preferences under
 * play_url and book_title, then posts an InfoBar built from the same values on the default
 * EventBus.
 */
package com.torvavel.history.ola.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvavel.history.ola.R;
import com.torvavel.history.ola.entity.InfoBar;
import com.torvavel.history.ola.util.JsonUtil;
import com.torvavel.history.ola.util.Preferences;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One book (arguments id, name, des, pic) and its episodes; tapping an episode saves it as the one
 * to play and posts it as an InfoBar for the play bar.
 */
public class EpisodeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.episode_fragment, container, false);
        // The creator must supply the arguments bundle; every header field and the book lookup
        // read from it.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.episode_book_name)).setText(args.getString("name"));
        ((TextView) view.findViewById(R.id.episode_book_des)).setText(args.getString("des"));
        Glide.with(getActivity()).load(args.getString("pic")).into((ImageView) view.findViewById(R.id.episode_book_img));

        // Final so the click listener can read it; row positions match its indexes because titles
        // are added in array order.
        final JSONArray episodes = findEpisodes(args.getString("id"));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < episodes.length(); i++) {
            // An episode without a title becomes an empty row rather than being skipped, which
            // keeps row i aligned with episodes[i].
            titles.add(JsonUtil.getStringByArray("title", "", i, episodes));
        }
        ListView listView = (ListView) view.findViewById(R.id.episode_list);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Both values are read again by position, so a missing url is saved and posted as
                // an empty string.
                String title = JsonUtil.getStringByArray("title", "", i, episodes);
                String url = JsonUtil.getStringByArray("url", "", i, episodes);
                // Saved before the post, so a subscriber that reads play_url or book_title while
                // handling the InfoBar sees the new episode.
                Preferences.get().putString("play_url", url);
                Preferences.get().putString("book_title", title);
                EventBus.getDefault().post(new InfoBar(title, url));
            }
        });
        return view;
    }

    /**
     * Scans the books in order and returns the episodes of the first one whose id equals bookId;
     * no match, or an unreadable asset, gives an empty array and so an empty list.
     */
    private JSONArray findEpisodes(String bookId) {
        JSONArray books = RecommandFragment.loadBooks(getActivity());
        for (int i = 0; i < books.length(); i++) {
            if (JsonUtil.getStringByArray("id", "", i, books).equals(bookId)) {
                return books.optJSONObject(i).optJSONArray("episodes");
            }
        }
        return new JSONArray();
    }
}
