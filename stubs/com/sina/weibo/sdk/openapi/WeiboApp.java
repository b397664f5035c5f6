// Stand-in for the Weibo SDK and the Weibo app on the phone (a service, not rebuilt). registerApp
// registers an app key; isWBAppInstalled asks the package manager for the Weibo app; shareMessage
// hands the post to the "Weibo app", which answers with a result intent (what the host activity gets
// in onActivityResult: takeResult()); doResultIntent turns that answer into the WbShareCallback call.
// How the user answers a share is the switch `answer` (SHARED, CANCELLED or FAILED), set by a run.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WeiboApp implements IWBAPI {
    public static final String PACKAGE = "com.sina.weibo";
    public static final int SHARED = 0;
    public static final int CANCELLED = 1;
    public static final int FAILED = 2;
    private static final String EXTRA_CODE = "resp_code";
    private static final String EXTRA_MSG = "resp_msg";

    /** How the user answers the next shares. */
    public static volatile int answer = SHARED;
    /** The last post the Weibo app published. */
    public static volatile WeiboMultiMessage lastShared;
    private static Intent lastResult;

    private final Context context;
    private AuthInfo authInfo;

    WeiboApp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The Weibo app's answer to the last share, once. */
    public static synchronized Intent takeResult() {
        Intent result = lastResult;
        lastResult = null;
        return result;
    }

    @Override
    public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
        if (authInfo == null || authInfo.appKey == null || authInfo.appKey.isEmpty()) {
            if (listener != null) listener.onInitFailure(new IllegalArgumentException("no app key"));
            return;
        }
        this.authInfo = authInfo;
        if (listener != null) listener.onInitSuccess();
    }

    @Override
    public boolean isWBAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
        int code;
        String msg;
        if (authInfo == null) {
            code = FAILED;
            msg = "app not registered";
        } else if (clientOnly && !isWBAppInstalled()) {
            code = FAILED;
            msg = "Weibo app not installed";
        } else if (isEmpty(message)) {
            code = FAILED;
            msg = "nothing to share";
        } else {
            code = answer;
            msg = code == SHARED ? "shared" : code == CANCELLED ? "cancelled" : "share failed";
            if (code == SHARED) lastShared = message;
        }
        synchronized (WeiboApp.class) {
            lastResult = new Intent().putExtra(EXTRA_CODE, code).putExtra(EXTRA_MSG, msg);
        }
    }

    @Override
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null || callback == null || !data.hasExtra(EXTRA_CODE)) return;
        int code = data.getIntExtra(EXTRA_CODE, FAILED);
        if (code == SHARED) {
            callback.onComplete();
        } else if (code == CANCELLED) {
            callback.onCancel();
        } else {
            callback.onError(new UiError(code, data.getStringExtra(EXTRA_MSG), null));
        }
    }

    private static boolean isEmpty(WeiboMultiMessage m) {
        if (m == null) return true;
        boolean text = m.textObject != null && m.textObject.text != null && !m.textObject.text.isEmpty();
        boolean image = m.imageObject != null && m.imageObject.imageData != null;
        boolean page = m.mediaObject != null && m.mediaObject.actionUrl != null && !m.mediaObject.actionUrl.isEmpty();
        return !text && !image && !page;
    }
}
