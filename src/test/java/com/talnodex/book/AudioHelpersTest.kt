/*
 * Exercises the app's audio helpers on Robolectric's fake audio classes: a PCM player fed in
 * chunks, a MediaPlayer wrapper that reports prepare, completion and error, a player controller
 * that gives up audio focus, and a focus manager. Each test builds its helper and idles the main
 * looper wherever callbacks arrive through it. Results are read from Robolectric's shadows, which
 * record written audio, track formats and focus requests. Apart from the global Koin context,
 * which the teardown stops, the tests share no state.
 */
package com.talnodex.book

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer
import app.player.AudioPlayerController
import com.google.android.exoplayer2.SimpleExoPlayer
import com.talnodex.book.utils.AudioPlayer
import com.talnodex.book.utils.MediaPlayerUtils
import com.talnodex.stub.BackendServer
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AudioHelpersTest {
    /**
     * A getter rather than a stored value, so each access returns the application Robolectric
     * built for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Koin's context is global to the JVM, but each test gets a new application, so stopping
        // Koin keeps one test's definitions from reaching the next.
        stopKoin()
    }

    @Test
    fun audioPlayerStartsOnceRefusesShortChunksPlaysAndStops() {
        var written = 0
        var format: AudioFormat? = null
        // Every buffer the fake track receives adds its size to the total and records its format,
        // so the total shows exactly which chunks reached the track.
        ShadowAudioTrack.addAudioDataListener { _, data, f -> written += data.size; format = f }
        val player = AudioPlayer()
        assertTrue(player.startPlayer())
        // A second start while already started is refused.
        assertFalse(player.startPlayer())
        val size = player.getMinBufferSize()
        val pcm = ByteArray(size)
        // One byte short of the minimum buffer is refused before anything is written; the later
        // total of exactly size bytes confirms this.
        assertFalse(player.play(pcm, 0, size - 1))
        assertTrue(player.play(pcm, 0, size))
        assertEquals(size, written)
        assertEquals(listOf(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT),
            listOf(format!!.sampleRate, format!!.channelMask, format!!.encoding))
        // The track is private, so reflection keeps a handle to it from before the pause; that
        // lets its state be checked after the restart.
        val track = AudioPlayer::class.java.getDeclaredField("mAudioTrack").apply { isAccessible = true }
        val paused = track.get(player) as AudioTrack
        player.pausePlayer()
        assertTrue(player.startPlayer())
        assertEquals(AudioTrack.STATE_UNINITIALIZED, paused.state) // the paused track is released, not leaked
        assertTrue(player.play(pcm, 0, size))
        player.stopPlayer()
        assertFalse(player.play(pcm, 0, size))
    }

    @Test
    fun mediaPlayerUtilsReportsPreparedCompletionAndError() {
        // Both URLs name the test back-end's port, but the fake player reads neither; only the
        // media info registered below decides how they behave.
        val wav = "http://127.0.0.1:${BackendServer.PORT}/files/p1.wav"
        val broken = "http://127.0.0.1:${BackendServer.PORT}/files/p2.wav"
        // Robolectric's MediaPlayer is a fake that reads no data: each URL it is to play must be
        // registered with its duration (and any error) first.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav), ShadowMediaPlayer.MediaInfo(2000, 0))
        // This one is 2500 ms long with an error 1000 ms in, so it fails before it could complete.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), ShadowMediaPlayer.MediaInfo(2500, 0)
            .apply { scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0) })
        val events = mutableListOf<String>()
        val listener = object : OnMediaPlayListener<MediaPlayer> {
            override fun onStarted(data: MediaPlayer?) {}
            override fun onPrepared(data: MediaPlayer?) { events += "prepared" }
            override fun onCompletion(data: MediaPlayer?) { events += "completed" }
            override fun onError(data: MediaPlayer?) { events += "error" }
        }
        val utils = MediaPlayerUtils()
        utils.asyncMediaPlayer(app, wav, listener)
        // Prepare is asynchronous, so idling the main looper delivers the prepared callback before
        // play starts.
        ShadowLooper.idleMainLooper()
        utils.playMusic()
        assertEquals(2000, utils.musicDuration())
        // Three seconds exceed the 2000 ms duration, so the completion callback runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // The same utils reuses its player for the next URL; an error is handled, so no completion.
        utils.asyncMediaPlayer(app, broken, listener)
        ShadowLooper.idleMainLooper()
        utils.playMusic()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(listOf("prepared", "completed", "prepared", "error"), events)
        utils.destroyMusic()
    }

    @Test
    fun audioPlayerControllerGivesUpItsFocusOnStopAndRelease() {
        val audio = app.getSystemService(AudioManager::class.java)
        val otherApp = AudioManager.OnAudioFocusChangeListener {}
        val controller = AudioPlayerController()
        controller.playUrl(app, "http://127.0.0.1:${BackendServer.PORT}/files/p1.wav", object : OnMediaPlayListener<SimpleExoPlayer> {
            override fun onStarted(data: SimpleExoPlayer?) {}
            override fun onPrepared(data: SimpleExoPlayer?) {}
            override fun onCompletion(data: SimpleExoPlayer?) {}
            override fun onError(data: SimpleExoPlayer?) {}
        })
        // The controller asks for focus with no listener, so giving it up leaves a null last listener.
        for (end in listOf(controller::stop, controller::release)) {
            // Another listener abandons focus first, so the last abandoned listener is non-null; a
            // null afterwards can only come from the controller's own abandon in stop or release.
            audio.abandonAudioFocus(otherApp)
            end()
            assertNull(shadowOf(audio).lastAbandonedAudioFocusListener)
        }
    }

    @Test
    fun audioFocusManagerRequestsAndReleasesFocus() {
        val focus = AudioFocusManager(app)
        // REQUEST_MUSIC is granted, and the shadow shows it asked for lasting focus,
        // AUDIOFOCUS_GAIN, rather than a transient kind.
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, focus.requestFocus(AudioFocusManager.RequestParams.REQUEST_MUSIC))
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, audio.lastAudioFocusRequest.durationHint)
        focus.releaseAudioFocus()
        // A non-null last abandoned request shows that release abandoned focus through a focus
        // request object.
        assertNotNull(audio.lastAbandonedAudioFocusRequest)
    }
}
