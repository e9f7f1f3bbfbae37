package ads.listeners;

import android.util.Xml;
import android.view.View;

import ad.render.AdUnit;
import ad.render.video.OpenMeasurement;
import ad.render.video.VideoAd;
import app.cache.CachedDownloader;

import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkInternalException;
import com.iab.omid.library.displayio.adsession.AdSession;
import com.iab.omid.library.displayio.adsession.video.VideoEvents;

import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Holds the player that VideoPlayerListener resets and re-sources.
 * A video ad: the VAST document in data.markup gives the video, its tracking and its click-through.
 * The video is cached before the ad counts as loaded, and played from the cache. player and
 * videoAd are the same player.
 */
public abstract class VideoAdBase extends AdUnit {

    public VideoAd player;
    public VideoAd videoAd;
    public JSONObject videoConfig;
    public String videoUrl;
    /** A full-screen video plays at once, an in-feed one when it comes into view. */
    public boolean autoPlay;
    public EventListener eventListener;

    public VideoAdBase(String placementId, JSONObject params, JSONObject cachedContext) {
        super(placementId, params, cachedContext);
    }

    /**
     * Loaded once the video is in the cache; an ad without a usable video or whose video does not
     * download lets the queue go on to its next ad.
     */
    @Override
    public void prepare() {
        try {
            setupVideo();
        } catch (DioSdkInternalException e) {
            e.printStackTrace();
        }
        if (videoConfig == null) {
            for (AdComponent component : components) {
                component.init();
            }
            return;
        }
        videoUrl = videoConfig.optString("url");
        CachedDownloader downloader = new CachedDownloader(videoUrl);
        downloader.setListener(new CachedDownloader.Callback() {
            @Override
            public void onSuccess() {
                markLoaded();
            }

            @Override
            public void onError() {
                for (AdComponent component : components) {
                    component.init();
                }
            }
        });
        downloader.load();
    }

    /**
     * Reads the VAST document into videoConfig: url and duration of the first video file,
     * clickThrough, and the impression, clickTracking and tracking (by event) URLs.
     */
    public void setupVideo() throws DioSdkInternalException {
        videoConfig = null;
        String markup = data.optString("markup");
        JSONObject config = new JSONObject();
        try {
            JSONObject tracking = new JSONObject();
            config.put("impressions", new JSONArray()).put("clickTracking", new JSONArray()).put("tracking", tracking);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(markup));
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                String event = parser.getAttributeValue(null, "event");
                String mediaType = parser.getAttributeValue(null, "type");
                switch (name) {
                    case "Impression":
                    case "ClickTracking":
                        config.getJSONArray(name.equals("Impression") ? "impressions" : "clickTracking").put(parser.nextText().trim());
                        break;
                    case "Tracking":
                        if (!tracking.has(event)) {
                            tracking.put(event, new JSONArray());
                        }
                        tracking.getJSONArray(event).put(parser.nextText().trim());
                        break;
                    case "ClickThrough":
                        config.put("clickThrough", parser.nextText().trim());
                        break;
                    case "Duration":
                        String[] parts = parser.nextText().trim().split(":");
                        config.put("duration", Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]));
                        break;
                    case "MediaFile":
                        if (!config.has("url") && (mediaType == null || mediaType.startsWith("video/"))) {
                            config.put("url", parser.nextText().trim());
                        }
                        break;
                }
            }
        } catch (Exception e) {
            throw new DioSdkInternalException("bad VAST markup: " + e.getMessage());
        }
        if (!config.has("url")) {
            throw new DioSdkInternalException("VAST markup has no video file");
        }
        videoConfig = config;
    }

    public void setupPlayer() throws DioSdkInternalException {
        createPlayer();
        configurePlayer();
    }

    public void createPlayer() throws DioSdkInternalException {
        if (contextRef == null || contextRef.get() == null) {
            throw new DioSdkInternalException("no context to play the video in");
        }
        player = new VideoAd();
        videoAd = player;
        player.init(contextRef.get());
        autoPlay = isInterstitial();
    }

    /**
     * The controls, VAST tracking and click-through, and the Open Measurement video session.
     */
    public void configurePlayer() {
        setupVideoControls();
        if (videoConfig == null) {
            return;
        }
        JSONObject tracking = videoConfig.optJSONObject("tracking");
        for (java.util.Iterator<String> events = tracking.keys(); events.hasNext(); ) {
            String event = events.next();
            JSONArray urls = tracking.optJSONArray(event);
            for (int i = 0; i < urls.length(); i++) {
                player.addEventCallback(event, new PlayerCallback(this, urls.optString(i)));
            }
        }
        JSONArray clicks = videoConfig.optJSONArray("clickTracking");
        for (int i = 0; i < clicks.length(); i++) {
            player.addEventCallback("click", new PlayerCallback(this, clicks.optString(i)));
        }
        player.setClickTracking(videoConfig.optString("clickThrough", null));
        player.setClickHandler(new ClickHandler() {
            @Override
            public void onClick() {
                handleClick(player.clickUrl);
            }
        });
        JSONArray verification = data.optJSONArray("verification");
        AdSession session = OpenMeasurement.getInstance().createVideoSession(player.getView(), verification != null ? verification : new JSONArray());
        if (session != null) {
            try {
                player.setVideoEvents(VideoEvents.createVideoEvents(session));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            setOmAdSession(session);
            startSession();
        }
    }

    /**
     * Sets the player's flags; the ad's kind decides them.
     */
    public void setupVideoControls() {
    }

    /**
     * Plays the cached video, or the remote one when it cannot be cached.
     */
    public void startPlayer() {
        CachedDownloader downloader = new CachedDownloader(videoUrl);
        downloader.setListener(new VideoPlayerListener(this, downloader));
        downloader.load();
    }

    public void makeReady() {
    }

    public void attachToLayout() {
        makeReady();
        startPlayer();
    }

    /**
     * Playback has started: the controls show and the ad counts as seen.
     */
    public void showControls() {
        player.showControls();
        recordImpression();
    }

    /**
     * The player stops what it plays before it gets a new source.
     */
    public void teardown() {
        if (player != null) {
            player.stop();
        }
    }

    public View getView() throws AdViewException {
        if (player == null) {
            throw new AdViewException();
        }
        return player.getView();
    }

    @Override
    public void trackImpression() {
        String imp = data.optString("imp");
        if (imp.length() > 0) {
            fetchUrlInBackground(imp);
        }
        JSONArray impressions = videoConfig == null ? new JSONArray() : videoConfig.optJSONArray("impressions");
        for (int i = 0; i < impressions.length(); i++) {
            fetchUrlInBackground(impressions.optString(i));
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    /**
     * A tracking URL of the video: it is requested in the background.
     */
    public static void handleUrl(VideoAdBase ad, String url) {
        fetchUrlInBackground(url);
    }

    /**
     * Hears each tracking URL that the video sends.
     */
    public abstract static class EventListener {
        public abstract void onEvent();
    }
}
