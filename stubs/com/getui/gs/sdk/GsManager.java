// Stand-in for the GeTui GS statistics SDK (an analytics service, not rebuilt): pre-init before
// the user's consent, init after it; events are kept, with the install channel they were counted
// under, as the real service queues them for upload.
package com.getui.gs.sdk;

import android.app.Application;

import com.getui.gs.ias.core.GsConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GsManager {
    private static final GsManager INSTANCE = new GsManager();

    /** One counted event. */
    public static final class Event {
        public final String name;
        public final JSONObject params;
        public final String channel;

        Event(String name, JSONObject params, String channel) {
            this.name = name;
            this.params = params;
            this.channel = channel;
        }
    }

    private Application preInitApp;
    private Application initApp;
    private final List<Event> events = new ArrayList<>();

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Application application) {
        preInitApp = application;
    }

    public void init(Application application) {
        initApp = application;
    }

    public void onEvent(String eventId) {
        onEvent(eventId, null);
    }

    public synchronized void onEvent(String eventId, JSONObject params) {
        events.add(new Event(eventId, params, GsConfig.getInstallChannel()));
    }

    /** The application pre-init ran with, or null. */
    public Application getPreInitApp() {
        return preInitApp;
    }

    /** The application the full init ran with, or null. */
    public Application getInitApp() {
        return initApp;
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
