/*
 * Shows an audio player popup at the bottom of the screen for one track and keeps it in step with
 * the shared player from MediaPlayerUtil. showPlayPop inflates the layout, binds the views through
 * initView and sets the icon from the incoming status. It then starts a one-second polling
 * runnable that moves the elapsed-time label and the seek bar. The play button switches the status
 * between playing (1) and stopped (0 or 2) and passes the url to the OnPlayListener. Dragging the
 * seek bar stores seconds in currentPos, and the handler turns them back into milliseconds.
 * Closing the popup stops polling and restores the window alpha.
 */
package com.torvavel.history.ola.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvavel.history.ola.R;
import com.torvavel.history.ola.util.MediaPlayerUtil;

public class PlayPopView {
    private Activity mActivity;
    private View mPlayPopView;
    private ImageView mPlayBtn;
    private CircleImageView mAlbumImg;
    private PopupWindow mPopupWindow;
    private TextView mTitle;
    /**
     * Play state: 1 means playing, 0 means stopped and 2 is the initial state; 0 and 2 get the
     * same icon and the same click handling.
     */
    private int status = 2;
    private TextView mStartPos;
    private TextView mEndPos;
    private SeekBar mSeekBar;

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    private OnPlayListener onPlayListener;


    public PlayPopView(Activity activity) {
        this.mActivity = activity;
    }

    public void showPlayPop(View view, final int status, String title, final String url) {
        // The click listener reads this field and not the final parameter, so each click sees the
        // state left by the previous click.
        this.status = status;
        LayoutInflater inflater = (LayoutInflater)
                mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPlayPopView = inflater.inflate(R.layout.play_pop_layout, null);
        mPopupWindow = new PopupWindow(mPlayPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        mTitle.setText(title);
        playImgStatus(status);
        mPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From 0 or 2 the listener plays the url and the status becomes 1, but nothing
                // changes when no listener is set. From 1 it stops and the status becomes 0. Both
                // paths remove any pending runnable before scheduling it one second later, so only
                // one poll loop runs.
                switch (PlayPopView.this.status) {
                    case 0:
                    case 2:
                        if (onPlayListener != null) {
                            onPlayListener.play(url);
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, 1000);
                            mPlayBtn.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_stop));
                            PlayPopView.this.status = 1;
                        }
                        break;
                    case 1:
                        onPlayListener.stop(url);
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 1000);
                        mPlayBtn.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_play));
                        PlayPopView.this.status = 0;
                        break;
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in seconds because setMax received the duration in seconds; message
                // 1 tells the handler to seek the player.
                currentPos = seekBar.getProgress();
                handler.sendEmptyMessage(1);
            }
        });

        // Example: a 125000 ms track gives duration 125, minute 2, secondOfHour 125 and second 5,
        // so the label reads 02:05. The seek bar maximum uses the same whole seconds, so any
        // fraction of a second is dropped.
        int duration = MediaPlayerUtil.getMediaPlayer().getDuration() / 1000;
        int minute = duration / 60;
        int secondOfHour = duration % 3600;
        int second = secondOfHour % 60;
        String dur = String.format("%02d:%02d", minute, second);
        mSeekBar.setMax(duration);
        currentPos = MediaPlayerUtil.getMediaPlayer().getCurrentPos() / 1000;
        mSeekBar.setProgress(currentPos);
        mEndPos.setText(dur);
        // Starts the polling loop; the runnable schedules itself again only while the player
        // reports isPlaying.
        handler.postDelayed(runnable, 1000);

        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_rotate);
        mAlbumImg.startAnimation(animation); //开始动画

        mPopupWindow.setAnimationStyle(R.style.animTranslate);
        ColorDrawable dw = new ColorDrawable();
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                // Removing the pending runnable stops label updates once the popup is gone; alpha
                // 1 makes the activity window fully opaque again.
                handler.removeCallbacks(runnable);
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void initView() {
        mPlayBtn = mPlayPopView.findViewById(R.id.play_btn);
        mAlbumImg = mPlayPopView.findViewById(R.id.ablum_img);
        mTitle = mPlayPopView.findViewById(R.id.article_title_pop);
        mStartPos = mPlayPopView.findViewById(R.id.start_pos);
        mEndPos = mPlayPopView.findViewById(R.id.end_pos);
        mSeekBar = mPlayPopView.findViewById(R.id.audio_seek);
    }

    /**
     * Sets only the icon: status 0 and 2 both show play and 1 shows stop. Any other value leaves
     * the background unchanged.
     */
    public void playImgStatus(int status) {
        switch (status) {
            case 0:
                mPlayBtn.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_play));
                break;
            case 1:
                mPlayBtn.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_stop));
                break;
            case 2:
                mPlayBtn.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_play));
                break;
        }

    }


    public interface OnPlayListener {
        void play(String mp3Url);
        void stop(String mp3Url);
    }

    /**
     * Bound to the looper of the thread that constructs this object; message 1 seeks the player to
     * currentPos, converted from seconds to milliseconds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                MediaPlayerUtil.getMediaPlayer().setPosition(currentPos * 1000);
            }
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Milliseconds to seconds: 75400 ms gives 75, which is shown as 01:15, and the seek
            // bar gets the same 75. After a stop one more pass still runs, then isPlaying returns
            // false and the loop ends.
            currentPos = MediaPlayerUtil.getMediaPlayer().getCurrentPos() / 1000;
            int cminute = currentPos / 60;
            int csecondOfHour = currentPos % 3600;
            int csecond = csecondOfHour % 60;
            String cminuteText = String.format("%02d", cminute);
            String csecondText = String.format("%02d", csecond);
            mStartPos.setText(cminuteText + ":" + csecondText);
            mSeekBar.setProgress(currentPos);
            if (MediaPlayerUtil.getMediaPlayer().isPlaying())
                handler.postDelayed(runnable, 1000);
        }
    };
    /**
     * Position in whole seconds shared by the runnable, the seek bar callback and the handler; the
     * runnable overwrites it on every tick.
     */
    private int currentPos;

}
