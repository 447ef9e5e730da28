/*
 * Adapts a JSONArray of books for a list: each row shows the "name", the "number" of episodes, the
 * "frequency" count and the "picture" URL from the object at that position, with "" passed as the
 * default for each field. Rows are recycled by keeping a ViewHolder in the row view's tag. The row
 * count is simply the array's length.
 */
package com.torvavel.history.ola.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvavel.history.ola.R;
import com.torvavel.history.ola.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class RecommandAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray jsonArray;

    public RecommandAdapter(Context context, JSONArray jsonArray) {
        this.mContext = context;
        this.jsonArray = jsonArray;
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public Object getItem(int i) {
        // org.json throws JSONException when the index is out of range; in that case null is
        // returned.
        try {
            return jsonArray.get(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, since the JSON objects are read without one.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no recycled view; otherwise its cached holder
        // is reused, so each field must be set again for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.recommand_fragment_adapter, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String title = JsonUtil.getStringByArray("name", "", i, jsonArray);
        String playbackNum = JsonUtil.getStringByArray("frequency", "", i, jsonArray);
        String number = JsonUtil.getStringByArray("number", "", i, jsonArray);
        viewHolder.history_title_tv.setText(title);
        // For example a "number" of 12 shows as "共12集"; a missing field shows as "共集".
        viewHolder.history_episode_tv.setText("共" + number + "集");
        viewHolder.history_playback_tv.setText("共浏览" + playbackNum + "次");
        String url = JsonUtil.getStringByArray("picture", "", i, jsonArray);
        // Glide loads into the recycled ImageView, replacing any earlier request made on that
        // view.
        Glide.with(mContext).load(url).into(viewHolder.book_img);
        return convertView;
    }

    class ViewHolder {
        TextView history_title_tv;
        TextView history_episode_tv;
        TextView history_playback_tv;
        ImageView book_img;

        public ViewHolder(View itemView) {
            this.history_title_tv = itemView.findViewById(R.id.history_title_tv);
            this.history_playback_tv = itemView.findViewById(R.id.history_playback_tv);
            this.history_episode_tv = itemView.findViewById(R.id.history_episode_tv);
            this.book_img = itemView.findViewById(R.id.book_img);
        }
    }
}
