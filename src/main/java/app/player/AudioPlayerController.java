/*
 * Plays one audio URL through an ExoPlayer instance and reports start, completion and errors to a
 * caller-supplied listener. playUrl discards any previous player and builds a new one. It then
 * attaches state listeners, requests transient audio focus and starts preparation. pause, resume,
 * stop and getDuration act on the current player, and do nothing or return 0 when there is none.
 * The player and AudioManager fields are set together in playUrl, so release and stop can abandon
 * focus only after playUrl has run.
 */
package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.talnodex.book.OnMediaPlayListener;

public class AudioPlayerController {
    public SimpleExoPlayer player;
    public AudioManager audioManager;
    public AudioPlayerController() {

    }

    public void playUrl(Context context, String url, final OnMediaPlayListener<SimpleExoPlayer> listener) {
        try {
            // release() leaves player null, so each call builds a new player that carries no
            // listeners from earlier calls.
            release();
            if (player == null) {
                player = new SimpleExoPlayer.Builder(context).build();
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            }
            if (player == null) {
                return;
            }
            player.addListener(new Player.Listener() {
            });
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    boolean playWhenReady = player.getPlayWhenReady();
                    // This fires on each change into READY while play is requested, so a rebuffer
                    // (BUFFERING then READY) calls onStarted again. Resuming from pause changes no
                    // state, so it does not call onStarted.
                    if (state == Player.STATE_READY && playWhenReady) {
                        Log.d("ExoPlayer", "播放开始");
                        listener.onStarted(player);
                    } else if (state == Player.STATE_ENDED) {
                        Log.d("ExoPlayer", "播放完成");
                        // Focus is given up before the listener runs, so a listener that starts
                        // the next track from onCompletion regains focus through playUrl.
                        audioManager.abandonAudioFocus(null);
                        listener.onCompletion(player);
                    } else if (state == Player.STATE_IDLE) {
                        Log.d("ExoPlayer", "播放空闲");
                    }

                }
                @Override
                public void onPlayerError(PlaybackException error) {
                    Player.Listener.super.onPlayerError(error);
                    listener.onError(player);
                    Log.e("ExoPlayer", "播放出错：" + error.getMessage());
                }

            });
            // Requests transient focus on the music stream with no change listener, so losing
            // focus does not pause this player. Finishing, stop() and release() give it up again.
            audioManager.requestAudioFocus(null,AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url)) ;
            player.setMediaItem(mediaItem);
            player.prepare();
            // Playback starts once preparation reaches READY; load failures arrive later through
            // onPlayerError, not through the catch below.
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void release() {
        Log.d("ExoPlayerUtils", "destroyMusic");
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        audioManager.abandonAudioFocus(null);
    }

    /**
     * 获取总进度
     */
    public long getDuration() {
        long duration = 0;
        try {
            // With no player this throws, and the catch turns that into 0. Before the length is
            // known, the library returns its unset marker instead of milliseconds.
            duration = player.getDuration();
            Log.d("ExoPlayerUtils", "duration : " + duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * 暂停
     */
    public void pause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        if (player == null) {
            return;
        }
        if (!player.isPlaying()) {
            player.play();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (player == null) {
            return;
        }
        player.stop();
        audioManager.abandonAudioFocus(null);
    }

}
