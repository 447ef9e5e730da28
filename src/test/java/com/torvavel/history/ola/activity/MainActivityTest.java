/*
 * Tests the main screen under Robolectric, with each test started fresh and no config server
 * answering. Each test builds MainActivity, drives it with item taps, clicks and key events, and
 * runs the main looper after each step so that posted work has run. It then checks the texts
 * shown, the play_url and book_title values in Preferences, the bar's icon resource and the shared
 * MediaPlayerUtil player. playQin2 and the popup test depend on the first book's second episode,
 * which is saved and played under QIN_2.
 */
package com.torvavel.history.ola.activity;

import static com.torvavel.history.ola.TestApp.idle;
import static com.torvavel.history.ola.TestApp.idleFor;
import static com.torvavel.history.ola.TestApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvavel.history.ola.R;
import com.torvavel.history.ola.TestApp;
import com.torvavel.history.ola.util.MediaPlayerUtil;
import com.torvavel.history.ola.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The play_url that tapping the first book's second episode saves; the bar test also stores it
     * by hand to stand for an earlier choice.
     */
    static final String QIN_2 = "https://media.example.org/history/qin/02.mp3";
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // Null points the config request at a port where nothing answers and deletes any saved
        // config, so the app starts without ad settings and with fresh player and ad singletons.
        TestApp.freshStart(null);
    }

    private void open() {
        // setup() takes the activity through create, start and resume; idle() then runs the tasks
        // it posted, so the lists are filled before any test reads them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private ListView list(int id) {
        return (ListView) activity.findViewById(id);
    }

    private void tap(ListView listView, int position) {
        // Passes the laid-out child view, so it works only for positions already on screen; the
        // position doubles as the row id.
        listView.performItemClick(listView.getChildAt(position), position, position);
        idle();
    }

    private int barIcon() {
        // Reads which resource the play/stop background was made from, so tests can compare it
        // with R.mipmap ids.
        return shadowOf(((android.widget.ImageView) activity.findViewById(R.id.play_or_stop)).getBackground()).getCreatedFromResId();
    }

    private void playQin2() {
        // Opens the first book and then its episode at index 1, titled 第2集 合纵连横.
        tap(list(R.id.recommand_list), 0);
        tap(list(R.id.episode_list), 1);
    }

    @Test
    public void theHomeListShowsEachBooksNameEpisodesAndViews() {
        open();
        ListView listView = list(R.id.recommand_list);
        assertEquals(3, listView.getAdapter().getCount());
        // texts() walks the row depth first and keeps only shown TextViews, giving the name,
        // episode count and view count in layout order.
        assertEquals("[大秦帝国, 共3集, 共浏览12876次]", texts(listView.getChildAt(0)).toString());
        assertEquals("[汉武大帝, 共2集, 共浏览9342次]", texts(listView.getChildAt(1)).toString());
    }

    @Test
    public void tappingABookShowsItsEpisodesAndBackReturnsToTheList() {
        open();
        tap(list(R.id.recommand_list), 1);
        List<String> shown = texts(activity.findViewById(R.id.fragment_content));
        assertEquals("[汉武大帝, 汉武帝一生的文治武功。, 第1集 少年天子, 第2集 北击匈奴]", shown.toString());

        // Both the down and the up event are sent; going back from the episode list returns to the
        // home list rather than finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(3, list(R.id.recommand_list).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingAnEpisodePlaysItSavesItAndUpdatesTheBar() {
        open();
        playQin2();
        assertEquals(QIN_2, Preferences.get().getString("play_url", ""));
        assertEquals("第2集 合纵连横", Preferences.get().getString("book_title", ""));
        assertEquals("第2集 合纵连横", ((TextView) activity.findViewById(R.id.article_title)).getText().toString());
        assertEquals(R.mipmap.ic_stop_bar, barIcon());
        assertTrue(MediaPlayerUtil.getMediaPlayer().isPlaying());
    }

    @Test
    public void theBarPausesAndResumesTheSavedEpisodeAndDoesNothingWithoutOne() {
        open();
        View toggle = activity.findViewById(R.id.play_or_stop);
        // Nothing is saved yet, so the toggle leaves the player stopped and shows the play icon.
        toggle.performClick();
        idle();
        assertEquals(R.mipmap.ic_play_bar, barIcon());
        assertFalse(MediaPlayerUtil.getMediaPlayer().isPlaying());

        // Stores what an episode tap would have saved; the next toggle then plays it and copies
        // the title to the bar.
        Preferences.get().putString("play_url", QIN_2);
        Preferences.get().putString("book_title", "第2集 合纵连横");
        toggle.performClick();
        idle();
        assertTrue(MediaPlayerUtil.getMediaPlayer().isPlaying());
        assertEquals(R.mipmap.ic_stop_bar, barIcon());
        assertEquals("第2集 合纵连横", ((TextView) activity.findViewById(R.id.article_title)).getText().toString());
        toggle.performClick();
        idle();
        assertFalse(MediaPlayerUtil.getMediaPlayer().isPlaying());
        assertEquals(R.mipmap.ic_play_bar, barIcon());
        toggle.performClick();
        idle();
        assertTrue(MediaPlayerUtil.getMediaPlayer().isPlaying());
    }

    @Test
    public void thePopupShowsTicksSeeksTogglesAndRestoresTheWindow() {
        open();
        playQin2();
        activity.findViewById(R.id.play_buttom_bar).performClick();
        // The popup is taken from the application's shadow because the bar's click handler does
        // not return it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View pop = popup.getContentView();
        assertEquals("第2集 合纵连横", ((TextView) pop.findViewById(R.id.article_title_pop)).getText().toString());
        // TestApp gives every source a 180000 ms duration: 180000 / 1000 = 180 s, shown as 03:00.
        assertEquals("03:00", ((TextView) pop.findViewById(R.id.end_pos)).getText().toString());
        // The window is dimmed to 0.5 while the popup shows; dismissing it sets 1 again.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);

        idleFor(1000);
        // the album's endless rotation moves the host's clock on by more than the second asked for
        String[] ticked = ((TextView) pop.findViewById(R.id.start_pos)).getText().toString().split(":");
        // Converts the mm:ss label into seconds, so 00:01 gives 1, to compare it with the player's
        // position in whole seconds.
        int elapsed = Integer.parseInt(ticked[0]) * 60 + Integer.parseInt(ticked[1]);
        assertTrue(elapsed > 0 && elapsed <= MediaPlayerUtil.getMediaPlayer().getCurrentPos() / 1000);

        pop.findViewById(R.id.play_btn).performClick();
        idle();
        assertFalse(MediaPlayerUtil.getMediaPlayer().isPlaying());
        assertEquals(R.mipmap.ic_play_bar, barIcon());
        SeekBar seekBar = pop.findViewById(R.id.audio_seek);
        // setProgress alone does not seek; calling the listener's onStopTrackingTouch does, as a
        // finished drag would.
        seekBar.setProgress(95);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idleFor(1000);
        // Progress 95 becomes 95000 ms, shown as 01:35, so progress is taken as seconds; playback
        // is paused, so the second of idling does not move it.
        assertEquals(95000, MediaPlayerUtil.getMediaPlayer().getCurrentPos());
        assertEquals("01:35", ((TextView) pop.findViewById(R.id.start_pos)).getText().toString());

        pop.findViewById(R.id.play_btn).performClick();
        idle();
        assertTrue(MediaPlayerUtil.getMediaPlayer().isPlaying());
        assertEquals(R.mipmap.ic_stop_bar, barIcon());

        popup.dismiss();
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void theFirstBackOnTheHomeListAsksForASecond() {
        open();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only shows the toast, and the activity keeps running.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
