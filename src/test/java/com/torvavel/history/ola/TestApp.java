package com.torvavel.history.ola;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvebex.da.core.DaStar;
import com.talvebex.da.core.GetConfThread;
import com.talvebex.da.core.TTAdManagerHolder;
import com.torvavel.history.ola.util.MediaPlayerUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.ConfServer;

/**
 * Test helper: serves an ad config from the stand-in server, and starts the app afresh, as a new
 * process would, by clearing the singletons that one test leaves behind and running HistoryApp.
 */
public class TestApp {
    public static final String CONF_FILE = "7a31.zd";
    private static File served;
    public static ConfServer server;

    /** Serves json (null: no server answers) and starts the app with no saved config. */
    public static void freshStart(String json) throws Exception {
        start(json, true);
    }

    /** Serves json (null: no server answers) and starts the app, keeping any saved config. */
    public static void start(String json) throws Exception {
        start(json, false);
    }

    private static void start(String json, boolean fresh) throws Exception {
        awaitConfThreads();
        if (fresh) {
            RuntimeEnvironment.getApplication().deleteFile(CONF_FILE);
        }
        if (server == null) {
            served = File.createTempFile("conf", ".json");
            server = ConfServer.startFor(served);
        }
        System.setProperty(ConfServer.URL_PROPERTY, json == null ? "http://127.0.0.1:9/" : server.url());
        if (json != null) {
            Files.write(served.toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
        for (Class<?> type : new Class<?>[]{DaStar.class, TTAdManagerHolder.class, MediaPlayerUtil.class, EventBus.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, field.getName().equals("defaultInstance") ? null : newInstance(type));
                }
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        ((HistoryApp) RuntimeEnvironment.getApplication()).onCreate();
        awaitConf();
    }

    private static Object newInstance(Class<?> type) throws Exception {
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** Waits for the config request of the running start to end. */
    public static void awaitConf() throws InterruptedException {
        for (int i = 0; i < 200 && !DaStar.get().isGetDataStatus(); i++) {
            Thread.sleep(25);
        }
    }

    /**
     * Waits for config requests left running by an earlier start, or by the start of the app that
     * Robolectric made for this test, so that none of them writes the config file or sets the
     * status of the app started next.
     */
    private static void awaitConfThreads() throws InterruptedException {
        for (int quiet = 0; quiet < 2; quiet++) {
            Thread.sleep(20);
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : entry.getValue()) {
                    if (frame.getClassName().equals(GetConfThread.class.getName())) {
                        entry.getKey().join(5000);
                        quiet = -1;
                        break;
                    }
                }
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** The texts shown under view, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
