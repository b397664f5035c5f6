// Stand-in for the CSJ / Pangle ad SDK (an ad service, not rebuilt): the part its placeholder ads
// share. An ad is loaded for a slot id; its eCPM is derived from that id and reported by the
// mediation manager once the ad has been shown. Ads show as a solid colour with a word; videos and
// the splash play for PLAY_MS of real time, and can be skipped or clicked.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public abstract class PlaceholderAd {
    /** How long a placeholder video or splash plays, in milliseconds of real time. */
    static final long PLAY_MS = 1000;
    private static final Timer TIMER = new Timer("placeholder-ads", true);

    private final MediationManager manager;

    PlaceholderAd(AdSlot slot) {
        double price = Math.floorMod(slot.getCodeId().hashCode(), 10000) / 100.0;
        manager = new MediationManager(String.format(Locale.US, "%.2f", price));
    }

    public MediationManager getMediationManager() {
        return manager;
    }

    /** The ad was seen: from now on the manager reports its eCPM. */
    void shown() {
        manager.shown();
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Runs task on the main thread once the play time is over. */
    static void afterPlay(Runnable task) {
        TIMER.schedule(new TimerTask() {
            @Override
            public void run() {
                post(task);
            }
        }, PLAY_MS);
    }

    /** The placeholder: a solid colour with a word in the middle. */
    static FrameLayout view(Context context, int colour, String word) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(colour);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        view.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    /** Adds a "Skip" button in the top right corner of view. */
    static void addSkip(FrameLayout view, View.OnClickListener onSkip) {
        TextView skip = new TextView(view.getContext());
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setPadding(24, 24, 24, 24);
        skip.setOnClickListener(onSkip);
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** What happens while a placeholder video plays; the ad picks the events it reports. */
    interface Playback {
        default void show() {}
        default void click() {}
        default void skip() {}
        default void complete() {}
        void close();
    }

    /**
     * Plays a video over the activity in a full-screen dialog: show, then complete after the play
     * time, or skip; either way the dialog closes. Clicking the video is a click.
     */
    static void play(Activity activity, int colour, String word, Playback playback) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        boolean[] ended = {false};
        FrameLayout view = view(activity, colour, word);
        view.setOnClickListener(v -> playback.click());
        addSkip(view, v -> {
            if (ended[0]) return;
            ended[0] = true;
            playback.skip();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> {
            playback.show();
            afterPlay(() -> {
                if (ended[0]) return;
                ended[0] = true;
                playback.complete();
                dialog.dismiss();
            });
        });
        dialog.setOnDismissListener(d -> {
            ended[0] = true;
            playback.close();
        });
        dialog.show();
    }
}
