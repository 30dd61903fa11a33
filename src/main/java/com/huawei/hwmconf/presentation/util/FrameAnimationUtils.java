/*
 * Plays frame animations by hand. loadRaw parses an animation-list XML resource into frames and
 * hands them to a listener, and animateRawManually cycles them on an ImageView through a
 * main-looper Handler. One static task is shared, so starting an animation stops the previous one,
 * and stop cancels it.
 */
package com.huawei.hwmconf.presentation.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.huawei.hwmlogger.HCLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 逐帧动画：从animation-list资源读出各帧，在ImageView上手动循环播放
 */
public class FrameAnimationUtils {
    private static final String TAG = FrameAnimationUtils.class.getSimpleName();
    /**
     * Namespace under which the drawable and duration attributes of each item tag are read.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The most recently started animation task, kept so stop can cancel it.
     */
    private static Runnable currentFrameTask;

    public static class MyFrame {
        private final Drawable drawable;
        private final int duration;

        MyFrame(Drawable drawable, int duration) {
            this.drawable = drawable;
            this.duration = duration;
        }
    }

    public interface OnFramesLoadedListener {
        void onFramesLoaded(List<MyFrame> frames);
    }

    public static void loadRaw(int resId, Context context, OnFramesLoadedListener listener) {
        List<MyFrame> frames = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only item start tags are read; items without a drawable are skipped, and a
                // missing duration reads as 0.
                if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    int drawableRes = parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0);
                    int duration = parser.getAttributeIntValue(ANDROID_NS, "duration", 0);
                    if (drawableRes != 0) {
                        frames.add(new MyFrame(context.getResources().getDrawable(drawableRes, null), duration));
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // On a parse error the frames collected so far are still delivered, and the parser is
            // closed either way.
            HCLog.e(TAG, " loadRaw failed: " + e.getMessage());
        } finally {
            parser.close();
        }
        // The listener runs synchronously on the calling thread after parsing.
        if (listener != null) {
            listener.onFramesLoaded(frames);
        }
    }

    public static void animateRawManually(List<MyFrame> frames, ImageView imageView) {
        stop();
        currentFrameTask = new Runnable() {
            private int index = 0;

            @Override
            public void run() {
                // index wraps with modulo: with three frames it goes 0, 1, 2, 0, and each frame
                // stays for its own duration before the next is posted.
                MyFrame frame = frames.get(index);
                imageView.setImageDrawable(frame.drawable);
                index = (index + 1) % frames.size();
                HANDLER.postDelayed(this, frame.duration);
            }
        };
        // The first frame is posted rather than run directly, so it is drawn on the main thread.
        HANDLER.post(currentFrameTask);
    }

    public static void stop() {
        if (currentFrameTask != null) {
            // Removing the callback ends the cycle, since each run reposts the same Runnable.
            HANDLER.removeCallbacks(currentFrameTask);
            currentFrameTask = null;
        }
    }
}
