/*
 * Requests and abandons system audio focus, using AudioFocusRequest on API 26 and above and the
 * older stream-based call below it. A caller picks a RequestParams preset and calls requestFocus,
 * then later calls releaseAudioFocus on the same instance. The class registers itself as the
 * platform focus listener and relays every change code to one optional app-level listener. On API
 * 26+ the built request is kept so that the same object can later be abandoned.
 */
package com.talnodex.book

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusManager(context: Context) :
    AudioManager.OnAudioFocusChangeListener {

    /**
     * App-side callback with the same signature as the platform one, so callers can receive
     * changes without implementing AudioManager's interface.
     */
    interface OnAudioFocusChangeListener {
        fun onAudioFocusChange(focusChange: Int)
    }

    private val mAudioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Holds one listener only: setting another replaces it, and null stops forwarding.
     */
    private var mAudioFocusChangeListener: OnAudioFocusChangeListener? = null

    private var mAudioAttributes: AudioAttributes? = null
    /**
     * Set by requestFocus and cleared by releaseAudioFocus. A second requestFocus overwrites it,
     * so only the latest request can be abandoned.
     */
    private var mFocusRequest: AudioFocusRequest? = null

    /**
     * Fields are var and the presets are shared singletons, so changing a field on REQUEST_MUSIC
     * changes it for every later caller.
     */
    data class RequestParams(
        var usage: Int,
        var contentType: Int,
        var focusGain: Int,
        var willPauseWhenDucked: Boolean = false
    ) {
        companion object {
            val REQUEST_MUSIC = RequestParams(
                AudioAttributes.USAGE_MEDIA,
                AudioAttributes.CONTENT_TYPE_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
            /**
             * Transient gain: focus is expected back when speech ends, so other players may pause
             * rather than stop.
             */
            val REQUEST_SPEAK = RequestParams(
                AudioAttributes.USAGE_VOICE_COMMUNICATION,
                AudioAttributes.CONTENT_TYPE_SPEECH,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
            val REQUEST_NAVIGATION = RequestParams(
                AudioAttributes.USAGE_NOTIFICATION,
                AudioAttributes.CONTENT_TYPE_SONIFICATION,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            )
        }
    }

    fun setOnAudioFocusChangeListener(listener: OnAudioFocusChangeListener?) {
        mAudioFocusChangeListener = listener
    }

    /**
     * 请求音频焦点，根据不同参数请求
     *
     * @return 音频焦点获取结果，有三种：1、成功 2、（音频焦点在执行某些事情）失败 3、暂时失败（延迟）<br></br>
     * 结果参见{@link AudioManager#AUDIOFOCUS_REQUEST_GRANTED}
     * {@link AudioManager#AUDIOFOCUS_REQUEST_FAILED}
     * {@link AudioManager#AUDIOFOCUS_REQUEST_DELAYED}
     */
    fun requestFocus(requestParams: RequestParams): Int {
        // The pre-26 branch uses only focusGain on STREAM_MUSIC; usage, contentType and
        // willPauseWhenDucked have no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributesBuilder = AudioAttributes.Builder()
            audioAttributesBuilder.setUsage(requestParams.usage) //设置音频数据的用途
            audioAttributesBuilder.setContentType(requestParams.contentType) //设置音频媒体的类型
            mAudioAttributes = audioAttributesBuilder.build()

            val focusRequestBuilder = AudioFocusRequest.Builder(requestParams.focusGain)
            mFocusRequest = focusRequestBuilder.setAudioAttributes(mAudioAttributes!!) //设置音频焦点的属性
                .setWillPauseWhenDucked(requestParams.willPauseWhenDucked).setOnAudioFocusChangeListener(this).build()

            //请求音频焦点
            return mAudioManager.requestAudioFocus(mFocusRequest!!)
        } else {
            return mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, requestParams.focusGain)
        }
    }

    /**
     * Invoked by the system with the raw focus code, such as AUDIOFOCUS_LOSS_TRANSIENT, which is
     * passed on unchanged.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        mAudioFocusChangeListener?.onAudioFocusChange(focusChange)
    }

    fun releaseAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without a stored request this is a no-op, so releasing twice is harmless; the older
            // branch calls abandonAudioFocus every time.
            if (mFocusRequest != null) {
                mAudioManager.abandonAudioFocusRequest(mFocusRequest!!)
                mFocusRequest = null
            }
        } else {
            mAudioManager.abandonAudioFocus(this)
        }
    }
}
