// Stand-in for the GeTui push SDK (a service, not rebuilt): assigns this device a client id (kept in
// the app's preferences, so it survives a restart), keeps the tags and aliases the app sets, and hands
// the client id and arriving messages to the app's push receiver (the receiver in
// the manifest that listens for PushConsts' actions). A run plays the push server with
// deliverMessage.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_push";
    private static final String KEY_CID = "clientid";

    private final List<String> tags = new ArrayList<>();
    private final Set<String> aliases = new LinkedHashSet<>();
    private final List<String> feedbacks = new ArrayList<>();
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the service: assigns a client id on first use and hands it to the app's receiver. */
    public void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        String cid = prefs.getString(KEY_CID, null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CID, cid).apply();
        }
        log("initialize, clientid " + cid);
        Intent intent = new Intent(PushConsts.ACTION_CLIENT_ID).putExtra(PushConsts.KEY_CLIENT_ID, cid);
        send(context, intent);
    }

    /** Null until initialize has assigned one. */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CID, null);
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    /** Replaces this device's tags. */
    public synchronized void setTag(Context context, Tag[] tags, String sn) {
        this.tags.clear();
        for (Tag tag : tags) {
            this.tags.add(tag.getName());
        }
        log("setTag " + sn + " " + this.tags);
    }

    public void bindAlias(Context context, String alias) {
        bindAlias(context, alias, null);
    }

    public synchronized void bindAlias(Context context, String alias, String sn) {
        aliases.add(alias);
        log("bindAlias " + alias + (sn == null ? "" : " " + sn));
    }

    /** isSelf: only this device, else every device under the alias; either way this one loses it. */
    public void unBindAlias(Context context, String alias, boolean isSelf) {
        unBindAlias(context, alias, isSelf, null);
    }

    public synchronized void unBindAlias(Context context, String alias, boolean isSelf, String sn) {
        aliases.remove(alias);
        log("unBindAlias " + alias + " self=" + isSelf + (sn == null ? "" : " " + sn));
    }

    /** Reports what the user did with a message (actionId) back to the push server. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedbacks.add(taskId + "/" + messageId + "/" + actionId);
        log("feedback " + taskId + " " + messageId + " " + actionId);
        return true;
    }

    public synchronized List<String> getTags() {
        return new ArrayList<>(tags);
    }

    public synchronized Set<String> getAliases() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(aliases));
    }

    /** Feedback sent, each as "taskId/messageId/actionId". */
    public synchronized List<String> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The push server sends a message (payload: the text the app's server put in it). */
    public static void deliverMessage(Context context, String taskId, String messageId, String payload) {
        send(context, message(PushConsts.ACTION_MESSAGE, taskId, messageId, payload));
    }

    private static Intent message(String action, String taskId, String messageId, String payload) {
        return new Intent(action)
                .putExtra(PushConsts.KEY_TASK_ID, taskId)
                .putExtra(PushConsts.KEY_MESSAGE_ID, messageId)
                .putExtra(PushConsts.KEY_PAYLOAD, payload);
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        INSTANCE.log("delivered " + intent.getAction());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void log(String message) {
        IUserLoggerInterface l = logger;
        if (l != null) l.log(message);
    }
}
