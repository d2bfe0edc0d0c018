/*
 * Wraps one reusable MediaPlayer. getMediaPlayer builds a player and tries to attach a
 * SubtitleController through reflection. asyncMediaPlayer resets that player, points it at a URL,
 * prepares it off the calling thread and forwards prepared, completion and error events to the
 * given listener. playMusic, pauseMusic, stopMusic and musicDuration all act on the same
 * mediaPlayer field, so asyncMediaPlayer or initMediaPlayer must run first. stopMusic and
 * destroyMusic release the player and null the field, and the next asyncMediaPlayer call then
 * creates a fresh one.
 */
package com.talnodex.book.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import com.talnodex.book.OnMediaPlayListener
import java.security.SecureRandom
import javax.net.ssl.SSLContext

class MediaPlayerUtils {


    /**
     * Shared by every method; it is null before initialization and after a release, and each use
     * guards it with the safe-call operator.
     */
    private var mediaPlayer: MediaPlayer? = null
    // 音频播放监听器

    private var onMediaPlayListener: OnMediaPlayListener<MediaPlayer>? = null


    /**
     * 初始化
     */
    fun initMediaPlayer(context: Context?) {
        mediaPlayer = getMediaPlayer(context)
    }


    /**
     * 异步加载并准备
     */
    fun asyncMediaPlayer(
        context: Context,
        url: String,
        onMediaPlayListener: OnMediaPlayListener<MediaPlayer>
    ) {
        try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, null, SecureRandom())
            if (mediaPlayer == null) {
                mediaPlayer = this.getMediaPlayer(context)
            }
            try {
                // Returning the player to the Idle state is what lets setDataSource be called on a
                // player that already held a source; a failure here is only printed, so setup goes
                // on.
                mediaPlayer?.reset()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer?.setDataSource(url)
            mediaPlayer?.isLooping = false
            mediaPlayer?.setOnPreparedListener { player: MediaPlayer ->
                onMediaPlayListener.onPrepared(
                    player
                )
            }
            mediaPlayer?.setOnCompletionListener { player: MediaPlayer ->
                onMediaPlayListener.onCompletion(
                    player
                )
            }
            // Returning true marks the error as handled, so MediaPlayer does not also fire the
            // completion listener for it.
            mediaPlayer?.setOnErrorListener { player: MediaPlayer, _: Int, _: Int ->
                onMediaPlayListener.onError(player)
                true
            }
            // Returns at once; onPrepared reaches the listener later, and only then is the player
            // ready for playMusic.
            mediaPlayer?.prepareAsync() // 异步准备
            sslContext.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
            // The listener may get null here if the failure came before any player was assigned.
            onMediaPlayListener.onError(mediaPlayer)
        }
    }


    /**
     * 通过反射设置SubtitleController，获取mediaPlayer
     */
    fun getMediaPlayer(context: Context?): MediaPlayer {
        val mediaTimeProvider = "android.media.MediaTimeProvider"
        val controller = "android.media.SubtitleController"
        val anchor = "android.media.SubtitleController\$Anchor"
        val listener: String = "android.media.SubtitleController\$Listener"
        val mediaplayer = MediaPlayer()
        // Any failure while finding or calling the hidden classes lands in the empty catch, so the
        // caller still gets a plain MediaPlayer, with or without the controller.
        try {
            val mediaTimeProviderClass = Class.forName(mediaTimeProvider)
            val controllerClass = Class.forName(controller)
            val anchorClass = Class.forName(anchor)
            val listenerClass = Class.forName(listener)
            val subtitleController = (controllerClass.getConstructor(
                Context::class.java,
                mediaTimeProviderClass,
                listenerClass
            ).newInstance(context, null, null))
            val handlerField = controllerClass.getDeclaredField("mHandler")
            handlerField.isAccessible = true
            try {
                // Handler() binds to the calling thread's Looper, so on a thread without one it
                // throws and the outer catch returns the bare player.
                handlerField[subtitleController] = Handler()
            } catch (e: IllegalAccessException) {
                return mediaplayer
            } finally {
                // Runs on both paths, including the early return, so the field's accessibility is
                // restored.
                handlerField.isAccessible = false
            }
            val method = mediaplayer.javaClass.getMethod("setSubtitleAnchor", controllerClass, anchorClass)
            method.invoke(mediaplayer, subtitleController, null)
        } catch (ignored: Exception) {
        }
        return mediaplayer
    }


    /**
     * 获取音频长度
     */
    fun musicDuration(): Int? {
        try {
            // 音频时长
            return if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.duration
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }


    /**
     * 停止并释放
     */
    fun destroyMusic() {
        try {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 1.停止，release
     * 2.不为null
     * 2.playing
     */
    fun stopMusic() {
        try {
            // Only a playing player is stopped and released; a paused one is left as it is.
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 暂停
     */
    fun pauseMusic() {
        try {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始播放
     */
    fun playMusic() {
        try {
            // With a null player this comparison is false, so nothing happens; start also resumes
            // from where pauseMusic left off.
            if (mediaPlayer?.isPlaying == false) {
                mediaPlayer?.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
