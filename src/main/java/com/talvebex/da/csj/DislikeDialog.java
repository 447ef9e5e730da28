/*
 * Builds a plain list dialog from the given filter words, one row per word's name. A tap looks up
 * the word at the tapped row and reports it to the callback set through setOnDislikeItemClick. The
 * dialog then dismisses itself.
 */
package com.talvebex.da.csj;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the reasons an ad can be disliked for; tapping one hands it to the listener and closes.
 */
public class DislikeDialog extends Dialog {

  public interface OnDislikeItemClick {
    void onItemClick(FilterWord filterWord);
  }

  private OnDislikeItemClick onDislikeItemClick;

  public DislikeDialog(Context context, final List<FilterWord> words) {
    super(context);
    // Names are added in the same order as words, so a list position indexes both lists; the click
    // handler relies on this.
    List<String> names = new ArrayList<>();
    for (FilterWord word : words) {
      names.add(word.getName());
    }
    ListView listView = new ListView(context);
    listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no callback set, a tap only closes the dialog.
        if (onDislikeItemClick != null) {
          onDislikeItemClick.onItemClick(words.get(position));
        }
        // The callback runs before dismiss, so it still sees the dialog open.
        dismiss();
      }
    });
    setContentView(listView);
  }

  public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
    this.onDislikeItemClick = onDislikeItemClick;
  }
}
