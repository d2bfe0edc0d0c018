/*
 * Builds the app's generated GlideRequests by hand and checks that a typed request loads a cover
 * from the test back-end into an ImageView.
 */
package com.talnodex.book

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.talnodex.stub.BackendServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlideRequestsTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun typedRequestLoadsACoverIntoAnImageView() {
        Backend.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This lifecycle starts each listener as soon as it is added, so the request manager is
        // running and does not hold the request back.
        val lifecycle = object : Lifecycle {
            override fun addListener(listener: LifecycleListener) = listener.onStart()
            override fun removeListener(listener: LifecycleListener) {}
        }
        val requests = GlideRequests(Glide.get(activity), lifecycle, RequestManagerTreeNode { emptySet() }, activity)
        // Fixed layout parameters give Glide a target size without a layout pass; without them it
        // would wait for the view to be measured.
        val image = ImageView(activity).apply { layoutParams = ViewGroup.LayoutParams(64, 64) }
        val request: GlideRequest<*> = requests.load("http://127.0.0.1:${BackendServer.PORT}/files/b1.png")
        request.into(image)
        waitUntil { image.drawable != null }
    }
}
