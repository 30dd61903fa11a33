/*
 * Plays meeting ringtones and vibration through one shared instance that uses the application
 * context's audio and vibrator services. The public entry points decide whether to ring and
 * vibrate from the app flags and the system ringer mode. playRing then starts vibration at once
 * and hands a raw resource descriptor to a PlayAction, which runs on a single-thread executor
 * created on demand. The shared MediaPlayer is created, reset, prepared and started while holding
 * the MediaUtil monitor. stopPlayer cancels vibration, gives up audio focus, releases the player
 * and shuts the executor down, so the next play gets a new executor.
 */
package com.huawei.hwmconf.presentation.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class MediaUtil {

    private static final String TAG = MediaUtil.class.getSimpleName();

    /**
     * Runs on the executor thread so that the blocking prepare() never runs on the caller's
     * thread; type is an AudioManager stream constant.
     */
    private class PlayAction implements Runnable {
        private AssetFileDescriptor afd;

        private boolean looping;

        private boolean focus;

        private int type;

        public PlayAction(AssetFileDescriptor afd, boolean looping, boolean focus, int type) {
            this.afd = afd;
            this.looping = looping;
            this.focus = focus;
            this.type = type;
        }

        @Override
        public synchronized void run() {
            // A null descriptor means the raw resource lookup in playRing failed, so nothing is
            // played.
            if (afd == null) {
                return;
            }

            try {
                // Focus is requested before the lock is taken, and never for the notification
                // stream or when focus is false.
                if (focus && AudioManager.STREAM_NOTIFICATION != type) {
                    requestAudioFocus(type);
                }
                // Holding the outer instance's monitor serializes setup with the synchronized
                // isPlaying and releaseMediaPlayer, so the player cannot be released halfway
                // through setup.
                synchronized (MediaUtil.this) {
                    if (null == mediaPlayer) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // reset returns a reused player to the idle state, which setDataSource
                    // requires.
                    mediaPlayer.reset();
                    if (type == AudioManager.STREAM_VOICE_CALL) {
                        HCLog.i(TAG, "debug info STREAM_VOICE_CALL set stream type");
                        mediaPlayer.setAudioStreamType(type);
                    }
                    // On a ROM where RomUtils.checkIsMiuiRom() is true and no wired headset is
                    // plugged in, ring playback sets the audio mode to normal and plays on the
                    // ring stream.
                    if (type == AudioManager.STREAM_RING && !manager.isWiredHeadsetOn() && RomUtils.checkIsMiuiRom()) {
                        manager.setMode(AudioManager.MODE_NORMAL);
                        mediaPlayer.setAudioStreamType(type);
                    }
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(looping);
                    mediaPlayer.start();
                }
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                // Failures are only logged; the caller is not told that playback did not start.
                HCLog.e(TAG, e.toString());
            }
        }
    }

    //加入音乐资源Map
    private static Map<String, Integer> ringResoures = new HashMap<>();
    static {
        // playRing looks up file names only in this map, so the names it accepts are these two
        // keys.
        ringResoures.put("conf_in.wav", R.raw.conf_in);
        ringResoures.put("conf_ring.wav", R.raw.conf_ring);
    }

    private final AudioManager manager;

    /**
     * Shared between the executor thread and callers, and guarded by the MediaUtil monitor; it is
     * null after a release until the next play creates it again.
     */
    private MediaPlayer mediaPlayer;

    private Vibrator vib;

    private Context context;

    /**
     * releaseMediaPlayer sets this to null after shutdownNow, so getExecutorService builds a new
     * one for the next play.
     */
    private ExecutorService executorService;

    /**
     * The same listener object is passed to both request and abandon, so the abandon call matches
     * the earlier request.
     */
    private AudioManager.OnAudioFocusChangeListener mListener = new OnListener();

    /**
     * Focus changes are ignored, so losing focus does not stop playback.
     */
    static class OnListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    private static MediaUtil instance = null;

    private MediaUtil() {
        context = Utils.getApp();
        manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 获取单例
     * @return 实例
     */
    public static MediaUtil getInstance() {
        // Locking on the class object means concurrent first calls create only one instance.
        synchronized (MediaUtil.class) {
            if (null == instance) {
                instance = new MediaUtil();
            }
            return instance;
        }
    }

    /**
     * Silent ringer mode clears both flags, and vibrate mode clears only ringing. For example,
     * isRing=true and isShock=true in vibrate mode gives vibration only. The file is always a
     * looping conf_in.wav.
     */
    public void playCallRingNoticeBySystemAndAppSetting(boolean isRing, boolean isShock) {
        HCLog.i(TAG, " app setting: " + isRing + ", " + isShock);
        boolean isRingMode = isRing;
        boolean isShockMode = isShock;
        int sceneMode = getSceneMode();
        switch (sceneMode) {
            case AudioManager.RINGER_MODE_SILENT:
                isRingMode = false;
                isShockMode = false;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                isRingMode = false;
                break;
            default:
                break;
        }
        playCallRing(isRingMode, isShockMode, false, "conf_in.wav", true);
    }

    private int getSceneMode() {
        // If the audio service is missing, the ringer mode is treated as normal, so the app flags
        // stand.
        int ringerMode = AudioManager.RINGER_MODE_NORMAL;
        if (manager != null) {
            ringerMode = manager.getRingerMode();
        }
        HCLog.i(TAG, " system setting: " + ringerMode);
        return ringerMode;
    }

    /**
     * times == 0 makes the sound loop, and any other value plays it once. It uses the voice-call
     * stream with focus.
     */
    public void playResponseRing(int times, String audioName) {
        playRing(true, true, audioName, times == 0, true, AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * When ringing is on, current playback is stopped first. isDef plays the system ringtone
     * without vibrating. Otherwise conf_in names go to the ring stream and any other name, such as
     * "conf_ring.wav", goes to the voice-call stream.
     */
    public void playCallRing(boolean isRing, boolean isVibrate, boolean isDef, String audioFileName, boolean isLoop) {
        if (isRing) {
            pausePlayer();
        }

        HCLog.i(TAG, "play call ring isRing:" + isRing + ", isVibrate:" + isVibrate);
        if (isDef) {
            if (isRing) {
                Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
                playSystemDefaultRing(context, uri);
            }
        } else {
            if (audioFileName.contains("conf_in")) {
                playRing(isRing, isVibrate, audioFileName, isLoop, true, AudioManager.STREAM_RING);
            } else {
                playRing(isRing, isVibrate, audioFileName, isLoop, true, AudioManager.STREAM_VOICE_CALL);
            }
        }
    }

    /**
     * 播放系统默认铃声
     * @param context 上下文
     * @param uri 媒体URI
     */
    private synchronized void playSystemDefaultRing(final Context context, final Uri uri) {
        // Always loops and always asks for ring-stream focus, whatever the caller's flags are.
        getExecutorService().execute(() -> {
            try {
                requestAudioFocus(AudioManager.STREAM_RING);
                synchronized (MediaUtil.this) {
                    if (null == mediaPlayer) {
                        mediaPlayer = new MediaPlayer();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }
            } catch (IllegalStateException | IOException e) {
                HCLog.e(TAG, e.toString());
            }
        });

    }

    /**
     * 暂停播放
     */
    public void pausePlayer() {
        // Stops rather than pauses: stopPlayer also cancels vibration, releases the player and
        // shuts the executor down, and it runs only while a player is actually playing.
        if (isPlaying()) {
            stopPlayer();
        }
    }

    /**
     * Returns false when there is no player or when the player is in a state where isPlaying
     * throws.
     */
    private synchronized boolean isPlaying() {
        if (null == mediaPlayer) {
            return false;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException stateException) {
            HCLog.e(TAG, stateException.toString());
        }
        return false;
    }

    public void stopPlayer() {
        if (vib != null) {
            vib.cancel();
        }

        releaseMediaPlayer();
    }

    /**
     * Focus is abandoned first, then the player is released and cleared. shutdownNow drops queued
     * PlayActions and interrupts a running one.
     */
    private synchronized void releaseMediaPlayer() {
        releaseAudioFocus();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        getExecutorService().shutdownNow();
        executorService = null;
    }

    /**
     * Vibration depends only on isVibrate and a conf_in name, so it can start even when no sound
     * follows.
     */
    private void playRing(boolean isRing, boolean isVibrate, String fileName, boolean looping, boolean focus, int type) {
        AssetFileDescriptor afd = null;

        AudioAttributes audioAttributes = null;
        // 如果设置振铃,根据fileName 判断是否需要震动
        if (isVibrate && fileName.contains("conf_in")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // new pattern in API level 21
                audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                // The pattern waits 0 ms, vibrates 600 ms, pauses 200 ms, vibrates 600 ms and
                // pauses 600 ms. A repeat index of 0 loops it until vib.cancel().
                vib.vibrate(new long[] { 0, 600, 200, 600, 600 }, 0, audioAttributes);
            } else {
                vib.vibrate(new long[] { 0, 600, 200, 600, 600 }, 0);
            }
        }
        // 如果设置振铃,则执行文件播放
        if (isRing) {
            //查询系统铃音设置 如果为振动模式则不播来会铃音，其他铃音照常播放
            if (manager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE && fileName.contains("conf_in")) {
                // In vibrate ringer mode the conf_in sound is skipped, but vibration already
                // started above keeps running.
                return;
            }
            try {
                Resources resources = context.getResources();
                afd = resources.openRawResourceFd(ringResoures.get(fileName));
            } catch (Resources.NotFoundException e) {
                HCLog.e(TAG, e.toString());
            }

            // Stops any current playback, which also shuts down the executor, so the next line
            // gets a new one.
            pausePlayer();

            try {
                // A rejected task is only logged, so that play request is dropped.
                getExecutorService().execute(new PlayAction(afd, looping, focus, type));
            } catch (RejectedExecutionException error) {
                HCLog.e(TAG, error.toString());
            }
        }
    }

    private ExecutorService getExecutorService() {
        // Creation locks on the class object, but the field is read again after the lock is
        // released.
        synchronized (MediaUtil.class) {
            if (null == executorService) {
                executorService = Executors.newSingleThreadExecutor();
            }
        }
        return executorService;
    }

    /**
     * 获取音频焦点
     * @param streamType 流类型
     * @return 是否获取成功
     */
    public boolean requestAudioFocus(int streamType) {
        // Asks for transient exclusive focus on the given stream, and returns true only if it is
        // granted.
        int ret = manager.requestAudioFocus(mListener, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
        return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == ret);
    }

    /**
     * 释放音频焦点
     *
     * @return 是否释放成功
     */
    public boolean releaseAudioFocus() {
        int ret = manager.abandonAudioFocus(mListener);
        return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == ret);
    }
}
