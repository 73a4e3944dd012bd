// Stand-in for the Bitmovin player v2 API: a player without video. setup() reads the source's HLS
// playlist on a background thread (a master playlist's #EXT-X-MEDIA entries give the audio and
// subtitle tracks and its variant is followed; the sum of #EXTINF is the duration; no
// #EXT-X-ENDLIST means live), then fires SourceLoaded and Ready on the main looper. Play, pause,
// seek and time events come from its own clock (SystemClock.uptimeMillis) on the main looper.
// Times are in seconds.
package com.bitmovin.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.bitmovin.player.api.event.data.*;
import com.bitmovin.player.api.event.listener.*;
import com.bitmovin.player.config.AdaptationConfiguration;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.drm.DRMConfiguration;
import com.bitmovin.player.config.drm.DRMSystems;
import com.bitmovin.player.config.drm.WidevineConfiguration;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.config.track.SubtitleTrack;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BitmovinPlayer {
    /** Error codes of the ErrorEvent. */
    public static final int ERROR_NO_SOURCE = 1000, ERROR_SOURCE_UNREACHABLE = 1001,
            ERROR_BAD_PLAYLIST = 1002, ERROR_DRM_LICENSE = 1003;
    private static final long TICK_MS = 250;
    private static final String SUBTITLES_OFF = "off";
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable tick = this::tick;
    private int generation; // bumped by setup and destroy, so a late load of an old source is dropped
    private boolean ready, playing, live;
    private double duration, window, position; // position: at `since` while playing
    private long since, loadedAt;
    private SubtitleTrack[] subtitles = {};
    private AudioTrack[] audios = {};
    private SubtitleTrack subtitle;
    private AudioTrack audio;

    BitmovinPlayer() {
    }

    public void addEventListener(EventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Drops the current source and loads the configuration's first source item. */
    public void setup(PlayerConfiguration config) {
        unload();
        int gen = generation;
        new Thread(() -> load(gen, config), "player-source-load").start();
    }

    public void destroy() {
        unload();
        listeners.clear();
    }

    private void unload() {
        generation++;
        main.removeCallbacks(tick);
        ready = playing = live = false;
        duration = window = position = 0;
        subtitles = new SubtitleTrack[0];
        audios = new AudioTrack[0];
        subtitle = null;
        audio = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isLive() {
        return live;
    }

    /** On-demand: the sum of the playlist's segments; live: infinite. */
    public double getDuration() {
        return duration;
    }

    public double getCurrentTime() {
        if (!playing) return position;
        // Time advances with the uptime clock alone, so playback here never buffers or stalls,
        // unlike the Bitmovin player, whose time follows the media it actually decodes.
        double t = position + (SystemClock.uptimeMillis() - since) / 1000.0;
        return live ? t : Math.min(t, duration);
    }

    private double liveEdge() {
        return window + (SystemClock.uptimeMillis() - loadedAt) / 1000.0;
    }

    /** Live: how far behind the live edge playback is (0 down to getMaxTimeShift()). */
    public double getTimeShift() {
        return live ? Math.max(-window, Math.min(0, getCurrentTime() - liveEdge())) : 0;
    }

    /** Live: minus the length of the playlist's window. */
    public double getMaxTimeShift() {
        return live ? -window : 0;
    }

    public void timeShift(double offset) {
        if (!ready || !live) return;
        position = liveEdge() + Math.max(-window, Math.min(0, offset));
        since = SystemClock.uptimeMillis();
    }

    public void play() {
        if (!ready || playing) return;
        if (live) position = Math.max(position, liveEdge() - window); // fell out of the window
        else if (position >= duration) position = 0;
        playing = true;
        since = SystemClock.uptimeMillis();
        fire(OnPlayListener.class, l -> l.onPlay(new PlayEvent()));
        main.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (!playing) return;
        position = getCurrentTime();
        playing = false;
        main.removeCallbacks(tick);
        fire(OnPausedListener.class, l -> l.onPaused(new PausedEvent()));
    }

    /** On-demand only; the Seeked event follows on the main looper. */
    public void seek(double time) {
        if (!ready || live) return;
        position = Math.max(0, Math.min(duration, time));
        since = SystemClock.uptimeMillis();
        int gen = generation;
        main.post(() -> {
            if (gen == generation) fire(OnSeekedListener.class, l -> l.onSeeked(new SeekedEvent()));
        });
    }

    private void tick() {
        if (!playing) return;
        double t = getCurrentTime();
        fire(OnTimeChangedListener.class, l -> l.onTimeChanged(new TimeChangedEvent()));
        if (!live && t >= duration) {
            position = duration;
            playing = false;
            fire(OnPlaybackFinishedListener.class, l -> l.onPlaybackFinished(new PlaybackFinishedEvent()));
        } else if (playing) {
            long left = live ? TICK_MS : (long) Math.ceil((duration - t) * 1000);
            main.postDelayed(tick, Math.max(1, Math.min(TICK_MS, left)));
        }
    }

    /** The first is "off" when the source has subtitles. */
    public SubtitleTrack[] getAvailableSubtitles() {
        return subtitles;
    }

    public AudioTrack[] getAvailableAudio() {
        return audios;
    }

    /** The selected subtitle track: the "off" entry while subtitles are off. */
    public SubtitleTrack getSubtitle() {
        return subtitle != null || subtitles.length == 0 ? subtitle : subtitles[0];
    }

    public AudioTrack getAudio() {
        return audio;
    }

    /** Selects a subtitle track by id; null or "off" turns subtitles off. */
    public void setSubtitle(String id) {
        SubtitleTrack track = null;
        if (id != null && !id.equals(SUBTITLES_OFF)) {
            for (SubtitleTrack t : subtitles) if (t.getId().equals(id)) track = t;
            if (track == null) return;
        }
        if (track == subtitle) return;
        subtitle = track;
        SubtitleTrack selected = track;
        fire(OnSubtitleChangedListener.class, l -> l.onSubtitleChanged(new SubtitleChangedEvent(selected)));
    }

    public void setAudio(String id) {
        for (AudioTrack t : audios) {
            if (!t.getId().equals(id)) continue;
            if (t == audio) return;
            audio = t;
            fire(OnAudioChangedListener.class, l -> l.onAudioChanged(new AudioChangedEvent(t)));
            return;
        }
    }

    private <L extends EventListener> void fire(Class<L> type, Consumer<L> call) {
        for (EventListener l : listeners) if (type.isInstance(l)) call.accept(type.cast(l));
    }

    // ---- loading, on a background thread; results and errors are posted to the main looper ----

    private static final class LoadError extends Exception {
        final int code;

        LoadError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Only HLS is parsed here. A DASH manifest or a progressive file does not begin with #EXTM3U,
     * so playlist() rejects it and an ErrorEvent with ERROR_BAD_PLAYLIST follows, while the
     * Bitmovin player plays those formats.
     */
    private void load(int gen, PlayerConfiguration config) {
        try {
            SourceItem item = config.getSourceConfiguration() == null ? null
                    : config.getSourceConfiguration().getFirstSourceItem();
            if (item == null) throw new LoadError(ERROR_NO_SOURCE, "No source to load");
            URL url = new URL(item.getUrl());
            List<String> lines = playlist(url);
            List<AudioTrack> auds = new ArrayList<>();
            List<SubtitleTrack> subs = new ArrayList<>();
            AudioTrack defaultAudio = null;
            SubtitleTrack defaultSubtitle = null;
            String variant = null;
            long best = Long.MIN_VALUE;
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                Map<String, String> a = line.startsWith("#EXT-X-") ? attributes(line) : Map.of();
                if (line.startsWith("#EXT-X-MEDIA:") && a.get("NAME") != null) {
                    String id = a.getOrDefault("LANGUAGE", a.get("NAME"));
                    boolean isDefault = "YES".equals(a.get("DEFAULT"));
                    if ("AUDIO".equals(a.get("TYPE"))) {
                        AudioTrack t = new AudioTrack(id, a.get("NAME"));
                        auds.add(t);
                        if (isDefault && defaultAudio == null) defaultAudio = t;
                    } else if ("SUBTITLES".equals(a.get("TYPE"))) {
                        if (subs.isEmpty()) subs.add(new SubtitleTrack(SUBTITLES_OFF, "Off"));
                        SubtitleTrack t = new SubtitleTrack(id, a.get("NAME"));
                        subs.add(t);
                        if (isDefault && defaultSubtitle == null) defaultSubtitle = t;
                    }
                } else if (line.startsWith("#EXT-X-STREAM-INF:") && i + 1 < lines.size()) {
                    long score = score(Long.parseLong(a.getOrDefault("BANDWIDTH", "0")),
                            config.getAdaptationConfiguration());
                    if (score > best) {
                        best = score;
                        variant = lines.get(i + 1);
                    }
                }
            }
            // One variant is picked once by score, and playback never moves to another, whereas
            // the Bitmovin player adapts the bitrate while playing. Without a startup bitrate the
            // first listed variant within the maximum is kept, because each such score is 0 and
            // only a greater score replaces it.
            if (variant != null) lines = playlist(new URL(url, variant));
            double total = 0;
            int segments = 0;
            boolean ended = false;
            for (String line : lines) {
                if (line.startsWith("#EXTINF:")) {
                    total += Double.parseDouble(line.substring(8).split(",")[0].trim());
                    segments++;
                } else if (line.startsWith("#EXT-X-ENDLIST")) ended = true;
            }
            if (segments == 0) throw new LoadError(ERROR_BAD_PLAYLIST, "The playlist has no segments: " + url);
            DRMConfiguration drm = item.getDrmConfiguration(DRMSystems.WIDEVINE_UUID);
            if (drm != null) license(drm);

            // The media playlist is read only once. A live source's window is this single
            // snapshot, and its edge then advances by the clock in liveEdge(), while the Bitmovin
            // player reloads a live HLS playlist to follow new segments.
            boolean isLive = !ended;
            double length = total;
            int startOffset = config.getSourceConfiguration().getStartOffset();
            boolean autoplay = config.getPlaybackConfiguration() != null
                    && config.getPlaybackConfiguration().isAutoplayEnabled();
            AudioTrack firstAudio = defaultAudio != null ? defaultAudio : auds.isEmpty() ? null : auds.get(0);
            SubtitleTrack firstSubtitle = defaultSubtitle;
            main.post(() -> {
                if (gen != generation) return;
                live = isLive;
                window = length;
                duration = isLive ? Double.POSITIVE_INFINITY : length;
                loadedAt = SystemClock.uptimeMillis();
                position = isLive ? length : Math.max(0, Math.min(length, startOffset));
                audios = auds.toArray(new AudioTrack[0]);
                subtitles = subs.toArray(new SubtitleTrack[0]);
                audio = firstAudio;
                subtitle = firstSubtitle;
                ready = true;
                fire(OnSourceLoadedListener.class, l -> l.onSourceLoaded(new SourceLoadedEvent()));
                fire(OnReadyListener.class, l -> l.onReady(new ReadyEvent()));
                if (autoplay) play();
            });
        } catch (LoadError e) {
            fail(gen, e.code, e.getMessage());
        } catch (IOException e) {
            fail(gen, ERROR_SOURCE_UNREACHABLE, "The source could not be loaded: " + e);
        } catch (RuntimeException e) {
            fail(gen, ERROR_BAD_PLAYLIST, "The playlist could not be read: " + e);
        }
    }

    private void fail(int gen, int code, String message) {
        main.post(() -> {
            if (gen == generation) fire(OnErrorListener.class, l -> l.onError(new ErrorEvent(code, message)));
        });
    }

    /** A variant within the maximum bitrate wins; then the highest at or below the startup one. */
    private static long score(long bandwidth, AdaptationConfiguration adaptation) {
        int max = adaptation == null ? 0 : adaptation.getMaxSelectableVideoBitrate();
        int startup = adaptation == null ? 0 : adaptation.getStartupBitrate();
        if (max > 0 && bandwidth > max) return -3_000_000_000_000L - bandwidth;
        if (startup > 0 && bandwidth > startup) return -1_000_000_000_000L - bandwidth;
        return startup > 0 ? bandwidth : 0; // without a startup bitrate the first variant wins
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> map = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (m.find()) map.put(m.group(1), m.group(2).replace("\"", ""));
        return map;
    }

    private static List<String> playlist(URL url) throws IOException, LoadError {
        String text = new String(request(url, "GET", Map.of()), StandardCharsets.UTF_8);
        if (!text.startsWith("#EXTM3U")) throw new LoadError(ERROR_BAD_PLAYLIST, "Not an HLS playlist: " + url);
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\r?\n")) if (!line.trim().isEmpty()) lines.add(line.trim());
        return lines;
    }

    /** Asks the license server, and passes its answer through the Widevine callback. */
    private static void license(DRMConfiguration drm) throws LoadError {
        try {
            byte[] answer = request(new URL(drm.getLicenseUrl()), "POST", drm.getHttpHeaders());
            WidevineConfiguration.PrepareLicenseCallback callback = drm instanceof WidevineConfiguration
                    ? ((WidevineConfiguration) drm).getPrepareLicenseCallback() : null;
            if (callback != null) answer = callback.prepareLicense(answer);
            // The license answer is only checked for being non-empty. No key is handed to a DRM
            // module and nothing is decrypted, unlike in the Bitmovin player.
            if (answer == null || answer.length == 0) throw new IOException("empty license");
        } catch (IOException | RuntimeException e) {
            throw new LoadError(ERROR_DRM_LICENSE, "The DRM license could not be obtained: " + e);
        }
    }

    private static byte[] request(URL url, String method, Map<String, String> headers) throws IOException {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try {
            c.setConnectTimeout(10_000);
            c.setReadTimeout(10_000);
            c.setRequestMethod(method);
            headers.forEach(c::setRequestProperty);
            if (method.equals("POST")) {
                c.setDoOutput(true);
                // The POST body is empty here, unlike a real Widevine license request, which
                // carries the key request made by the device's DRM module.
                c.getOutputStream().close();
            }
            int code = c.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code + " from " + url);
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            c.disconnect();
        }
    }
}
