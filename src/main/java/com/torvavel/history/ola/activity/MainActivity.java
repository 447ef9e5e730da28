/*
 * Hosts the home screen: a recommended-list fragment first, swapped for a reused episode fragment
 * whenever a Book event arrives on the EventBus, plus a bottom play bar driven by InfoBar events,
 * taps and PlayPopView callbacks. The int status, shared by barStatus, playImgStatus, play and
 * stop, tracks the bar: 2 before anything has played, 1 while playing (stop icon), 0 when paused
 * (play icon). Every play or pause goes through the MediaPlayerUtil singleton. The bar's tap
 * handlers read the URL and title from the Preferences keys "play_url" and "book_title", so
 * Preferences must be initialised before initView runs.
 */
package com.torvavel.history.ola.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvavel.history.ola.R;
import com.torvavel.history.ola.entity.Book;
import com.torvavel.history.ola.entity.InfoBar;
import com.torvavel.history.ola.fragment.CategoryFragment;
import com.torvavel.history.ola.fragment.EpisodeFragment;
import com.torvavel.history.ola.fragment.RecommandFragment;
import com.torvavel.history.ola.util.MediaPlayerUtil;
import com.torvavel.history.ola.util.Preferences;
import com.torvavel.history.ola.views.PlayPopView;
import com.talvebex.da.core.DaStar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FragmentActivity implements View.OnClickListener, PlayPopView.OnPlayListener {
    private RecommandFragment recommandFragment;
    private EpisodeFragment episodeFragment;
    private CategoryFragment categoryFragment;
    private Fragment currentFragment = null;
    private FragmentManager manager;
    private TextView mTitle;
    private Button mCategoryBtn;
    private FrameLayout mContainer;
    private TextView mArticleTitle;
    private ImageView mPlayOrStop;
    private RelativeLayout mBottomBar;
    private PlayPopView playPopView;
    private RelativeLayout mRootView;
    /**
     * Starts at 2 so the first tap on the bar behaves like resuming from pause; barStatus and play
     * set it to 1, stop sets it to 0.
     */
    private int status = 2;
    private LinearLayout mAdContainer;


    //两秒内按两次退出应用
    long exitTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before the views exist; replaceFragment and barStatus touch episodeFragment and the
        // views, so no Book or InfoBar event should be posted to this activity before onCreate
        // finishes.
        EventBus.getDefault().register(this);
        // Must come before initView, which reads "book_title" from Preferences.
        Preferences.get().init(this);
        manager = getSupportFragmentManager();
        initView();
        // Only the recommended fragment is shown at start; the episode fragment is created here
        // once and reused for every book.
        initFragment();
        playPopView = new PlayPopView(MainActivity.this);
        playPopView.setOnPlayListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only at creation; the last argument is the name of the
        // layout id that mAdContainer is found by.
        DaStar.get().getDaCpAd(this);
        DaStar.get().getDaBlsAd(this, "width", 300, "hight", 300, "containerid", "ad_banner_view");

    }

    public void initFragment() {
        recommandFragment = new RecommandFragment();
        episodeFragment = new EpisodeFragment();
        // No addToBackStack here, so the home list leaves the back stack count at 0, which
        // onKeyDown relies on to tell the two screens apart.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_content, recommandFragment)
                .commit();
    }


    /**
     * exitTime starts at 0, so the first Back always gets the toast; for example a press at
     * t=10000 ms stores 10000, and a second press at 11500 ms gives 1500, which is not over 2000,
     * so the process exits.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用"
                    , Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the home list asks to exit; on a book's episodes it returns to the list.
        if (keyCode == KeyEvent.KEYCODE_BACK && manager.getBackStackEntryCount() == 0) {
            exit();
            return true;
        }
        // Back with a stack entry falls through here, and the default handling pops the episode
        // fragment.
        return super.onKeyDown(keyCode, event);
    }

    public void initView() {
        mTitle = findViewById(R.id.history_category_title);
        mContainer = findViewById(R.id.fragment_content);
        mCategoryBtn = findViewById(R.id.history_category_btn);
        mArticleTitle = findViewById(R.id.article_title);
        mPlayOrStop = findViewById(R.id.play_or_stop);
        mBottomBar = findViewById(R.id.play_buttom_bar);
        mRootView = findViewById(R.id.root_view);
        mPlayOrStop.setBackground(getResources().getDrawable(R.mipmap.ic_play_bar));
        mAdContainer = findViewById(R.id.ad_banner_view);
        mPlayOrStop.setOnClickListener(this);
        mBottomBar.setOnClickListener(this);
        // Shows whatever title is stored, or an empty string if none, before anything is played in
        // this session.
        String bookTitle = Preferences.get().getString("book_title", "");
        mPlayOrStop.setBackground(getResources().getDrawable(R.mipmap.ic_play_bar));
        mArticleTitle.setText(bookTitle);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replaceFragment(Book book) {
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("id", book.getId());
        bundle.putString("name", book.getName());
        bundle.putString("des", book.getDescript());
        bundle.putString("pic", book.getPicture());
        // The same fragment instance gets a fresh Bundle for each book, so it shows the latest
        // book's id, name, description and picture.
        episodeFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_content, episodeFragment);
        // Adding to the back stack makes the count 1, so Back returns to the list instead of
        // asking to exit.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void barStatus(InfoBar infoBar) {
        // Starts playback at once from the event's URL; playImgStatus and the popup later read the
        // URL from Preferences, not from this InfoBar.
        mPlayOrStop.setBackground(getResources().getDrawable(R.mipmap.ic_stop_bar));
        mArticleTitle.setText(infoBar.getTitle() );
        String url = infoBar.getPlayUrl();
        MediaPlayerUtil.getMediaPlayer().player(url);
        status = 1;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void playImgStatus() {

        String url = Preferences.get().getString("play_url", "");
        String bookTitle = Preferences.get().getString("book_title", "");
        // With no stored URL a tap on the bar does nothing and status is left unchanged.
        if (url.length() <= 0) return;
        mArticleTitle.setText(bookTitle);
        // Every branch makes the same pauseOrRestart call; only the icon and the next status
        // differ: 2 to 1, then 1 to 0, then 0 to 1, and so on.
        switch (status) {
            case 0:
                MediaPlayerUtil.getMediaPlayer().pauseOrRestart(url);
                mPlayOrStop.setBackground(getResources().getDrawable(R.mipmap.ic_stop_bar));
                status = 1;
                break;
            case 1:
                MediaPlayerUtil.getMediaPlayer().pauseOrRestart(url);
                mPlayOrStop.setBackground(getResources().getDrawable(R.mipmap.ic_play_bar));
                status = 0;
                break;
            case 2:
                MediaPlayerUtil.getMediaPlayer().pauseOrRestart(url);
                mPlayOrStop.setBackground(getResources().getDrawable(R.mipmap.ic_stop_bar));
                status = 1;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_or_stop:
                playImgStatus();
                break;
            case R.id.play_buttom_bar:
                String url = Preferences.get().getString("play_url", "");
                String bookTitle = Preferences.get().getString("book_title", "");
                // The popup gets the current status so it can draw the matching play or pause
                // state.
                playPopView.showPlayPop(mRootView, status, bookTitle, url);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // The window is dimmed to half alpha while the popup is shown.
                params.alpha = 0.5f;
                getWindow().setAttributes(params);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                break;
        }
    }

    @Override
    public void play(String url) {
        // Called from PlayPopView so the bar's icon and status stay in step with what the popup
        // did.
        MediaPlayerUtil.getMediaPlayer().pauseOrRestart(url);
        mPlayOrStop.setBackground(getResources().getDrawable(R.mipmap.ic_stop_bar));
        status = 1;
    }

    @Override
    public void stop(String url) {
        // Mirror of play: pauses through the same toggle call and moves the bar to the paused icon
        // and status 0.
        MediaPlayerUtil.getMediaPlayer().pauseOrRestart(url);
        mPlayOrStop.setBackground(getResources().getDrawable(R.mipmap.ic_play_bar));
        status = 0;
    }
}
