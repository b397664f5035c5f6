// Stand-in for the GeTui push SDK (a service, not rebuilt): what the push service broadcasts to the
// app's push receiver (declared in the manifest with these actions).
package com.igexin.sdk;

public final class PushConsts {
    /** The client id was assigned; extra KEY_CLIENT_ID. */
    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    /** A message arrived; extras KEY_TASK_ID, KEY_MESSAGE_ID, KEY_PAYLOAD. */
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    /** A push notification was tapped; same extras as a message. */
    public static final String ACTION_NOTIFICATION_CLICKED = "com.igexin.sdk.action.NOTIFICATION_CLICKED";

    public static final String KEY_CLIENT_ID = "clientid";
    public static final String KEY_TASK_ID = "gttask";
    public static final String KEY_MESSAGE_ID = "gtmessage";
    public static final String KEY_PAYLOAD = "payload";

    private PushConsts() {
    }
}
