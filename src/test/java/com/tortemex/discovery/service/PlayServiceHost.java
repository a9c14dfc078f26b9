package com.tortemex.discovery.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the system's side of AudioPlayService. The app binds it and starts it with
 * commands; Robolectric only records those, so this hands the bindings the one service and
 * delivers each started command (and a stop) to it, looping the main looper. Media players get
 * their data sources from the stand-in server's addresses: every source prepares in 100 ms and
 * lasts the given time. The service is destroyed after the test unless the app stopped it.
 */
public final class PlayServiceHost {
    public final AudioPlayService service;
    /** The addresses the media players were given, in order. */
    public final List<String> sources = new ArrayList<>();
    private final ServiceController<AudioPlayService> controller;
    private boolean destroyed;

    public PlayServiceHost(int mediaMillis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field address = DataSource.class.getDeclaredField("dataSource");
                address.setAccessible(true);
                sources.add((String) address.get(source));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return new ShadowMediaPlayer.MediaInfo(mediaMillis, 100);
        });
        controller = Robolectric.buildService(AudioPlayService.class).create();
        service = controller.get();
        AppProcess.atEnd(() -> {
            if (!destroyed) {
                controller.destroy();
            }
        });
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, AudioPlayService.class), service.onBind(null));
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Delivers what the app started or stopped meanwhile, until nothing is left. */
    public void pump() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = application.getNextStartedService();
            Intent stopped = application.getNextStoppedService();
            if (started == null && stopped == null) {
                return;
            }
            if (started != null && !destroyed && AudioPlayService.class.getName().equals(started.getComponent().getClassName())) {
                controller.withIntent(started).startCommand(0, round);
            }
            if (stopped != null && !destroyed && AudioPlayService.class.getName().equals(stopped.getComponent().getClassName())) {
                controller.destroy();
                destroyed = true;
            }
        }
    }

    /**
     * Pumps, moving the main looper's clock on 20 ms a step and letting the stand-in server
     * answer, until the condition holds (at most 10 s of real time).
     */
    public void pumpUntil(BooleanSupplier condition) throws InterruptedException {
        long giveUp = System.currentTimeMillis() + 10000;
        pump();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < giveUp) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pump();
        }
    }

    /** An audio as the stand-in server describes it (audio detail), parsed by the app. */
    public static DemandAudio audio(String id) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://radio.example/fm/web/audio/info").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("rid=" + id).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonUtils.fromJson(ApiRequests.parseResponse(body).getData().toString(), DemandAudio.class);
        }
    }

    public int status() {
        return service.getMediaPlayer() == null ? -1 : service.getMediaPlayer().getPlayStatus();
    }
}
