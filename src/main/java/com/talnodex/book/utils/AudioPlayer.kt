package com.talnodex.book.utils

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.util.Log

class AudioPlayer {
    /**
     * Minimum buffer size reported by AudioTrack
     */
    private var minBufferSize = 0
    fun getMinBufferSize():Int {
        return minBufferSize
    }

    /**
     * Start player
     * @param streamType 音频流类型，eg：AudioManager.STREAM_MUSIC
     * @param sampleRateInHz 音频采样率，eg： 16000
     * @param channelConfig 声道数配置，eg：单声道 AudioFormat.CHANNEL_OUT_MONO ；双声道 AudioFormat.CHANNEL_OUT_STEREO
     * @param audioFormat 音频采样精度， eg: AudioFormat.ENCODING_PCM_16BIT
     * @return true: 启动ok, false: 启动error
     */
    @JvmOverloads
    fun startPlayer(
        streamType: Int = DEFAULT_STREAM_TYPE,
        sampleRateInHz: Int = DEFAULT_SAMPLE_RATE,
        channelConfig: Int = DEFAULT_CHANNEL_CONFIG,
        audioFormat: Int = DEFAULT_AUDIO_FORMAT
    ): Boolean {
        if (mIsPlayStarted) {
            Log.e(TAG, "Player already started !")
            return false
        }

        // This is 0 until startPlayer runs and keeps the last computed value afterwards.
        minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat)
        if (minBufferSize == AudioTrack.ERROR_BAD_VALUE) {
            Log.e(TAG, "Invalid parameter !")
            return false
        }
        Log.d(TAG, "getMinBufferSize = $minBufferSize bytes !")
        // The buffer is sized to the reported minimum. MODE_STREAM means audio is fed later
        // through write() in play(audioData, ...). A track kept by pausePlayer is released first.
        mAudioTrack?.release()
        mAudioTrack = AudioTrack(streamType,
                sampleRateInHz,
                channelConfig,
                audioFormat,
                minBufferSize,
                AudioTrack.MODE_STREAM)
        // A track that failed to set up reports STATE_UNINITIALIZED. Starting is refused in that
        // case.
        if (null == mAudioTrack || mAudioTrack!!.state == AudioTrack.STATE_UNINITIALIZED) {
            Log.e(TAG, "AudioTrack initialize fail !")
            return false
        }
        // This marks the player as ready only. Sound begins when play() is called.
        mIsPlayStarted = true
        Log.d(TAG, "Start audio player success !")
        return true
    }

    fun pausePlayer() {
        if (!mIsPlayStarted) {
            return
        }
        mAudioTrack?.run {
            if (playState == AudioTrack.PLAYSTATE_PLAYING) {
                pause()
            }
        }

        // The track is kept until startPlayer replaces it, but the cleared flag makes
        // play(audioData, ...) reject data until startPlayer runs again.
        mIsPlayStarted = false
        Log.d(TAG, "Stop audio player success !")
    }

    /**
     * Stop player
     */
    fun quicklyStopPlayer() {
        if (!mIsPlayStarted) {
            return
        }

        mAudioTrack?.run {
            if (playState == AudioTrack.PLAYSTATE_PLAYING) {
                // AudioTrack only allows flush on a paused or stopped track. Pausing first lets
                // buffered, unplayed data be thrown away at once.
                pause()
                flush()
            }
        }
        mAudioTrack?.run {
            release()
        }
        mIsPlayStarted = false
        Log.d(TAG, "Stop audio player success !")
    }
    /**
     * Stop player
     */
    fun stopPlayer() {
        if (!mIsPlayStarted) {
            return
        }

        mAudioTrack?.run {
            if (playState == AudioTrack.PLAYSTATE_PLAYING) {
                // stop() in stream mode lets already-written data finish. The quick variant
                // discards it instead.
                stop()
            }
        }
        mAudioTrack?.run {
            release()
        }
        mIsPlayStarted = false
        Log.d(TAG, "Stop audio player success !")
    }
    fun play() {
        mAudioTrack?.run {
            play()
        }

    }

    /**
     * Player audio data
     * @param audioData 将要播放的音频数据
     * @param offsetInBytes 开始播放的偏移量
     * @param sizeInBytes 将要播放的音频数据的大小
     * @return true: 启动ok, false: 启动error
     */
    fun play(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int): Boolean {
        if (!mIsPlayStarted) {
            Log.e(TAG, "Player not started !")
            return false
        }
        // Chunks smaller than the minimum buffer are refused.
        if (sizeInBytes < minBufferSize) {
            Log.e(TAG, "audio data is not enough !")
            return false
        }
        // A short write is only logged. The method still starts playback and returns true.
        if (mAudioTrack?.write(audioData, offsetInBytes, sizeInBytes) != sizeInBytes) {
            Log.e(TAG, "Could not write all the samples to the audio device !")
        }

        mAudioTrack?.run {
            play()
        }
        Log.d(TAG, "OK, Played $sizeInBytes bytes !")
        return true
    }

    private var mAudioTrack: AudioTrack? = null
    private var mIsPlayStarted = false

    companion object {
        private const val TAG = "AudioPlayer"
        private const val DEFAULT_PLAY_MODE = AudioTrack.MODE_STREAM
        private const val DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC
        /**
         * Default output rate: 44100 Hz × 2 channels × 2 bytes = 176400 bytes per second.
         */
        private const val DEFAULT_SAMPLE_RATE = 44100
        private const val DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_STEREO
        private const val DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
    }
}
