/*
 * Shows a book's pages one per ViewPager2 page on a remote-driven screen, plays each page's audio,
 * and can turn pages and switch books on its own. The view model fetches a book's detail, whose
 * encrypted payload is decrypted and parsed into pages that refill the list behind the adapter.
 * Key presses and the auto-read timer only change currentPage and post message 0 or 1, and
 * handleMsg then moves the pager or asks for the next book. Selecting a page stops the audio, and
 * after a short delay StartMediaTask plays that page's audio or schedules the next automatic turn.
 */
package com.talnodex.book.ui.bookshelf.reading

import android.annotation.SuppressLint
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import androidx.viewpager2.widget.ViewPager2
import app.player.AudioPlayerController
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talnodex.book.AudioFocusManager
import com.talnodex.book.OnMediaPlayListener
import com.talnodex.book.R
import com.talnodex.book.bean.BookDetailBean
import com.talnodex.book.bean.Page
import com.talnodex.book.bean.ReadPageBean
import com.talnodex.book.databinding.ActivityBookReadingBinding
import com.talnodex.book.ui.bookshelf.BookShelfViewModel
import com.talnodex.book.ui.bookshelf.adapter.ReadPageAdapter
import com.talnodex.book.ui.dialog.ReadingSelectDialog
import com.talnodex.lib_base.Constants
import com.talnodex.lib_base.base.BaseActivity
import com.talnodex.lib_base.http.BaseStateObserver
import com.talnodex.lib_base.utils.AESCrypt
import com.talnodex.lib_base.utils.DeviceInfoUtils
import com.talnodex.lib_base.utils.ToastUtil
import com.talnodex.lib_base.utils.WeakHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookReadingActivity : BaseActivity<ActivityBookReadingBinding>(), WeakHandler.IHandler {

    private val bookShelfViewModel by viewModel<BookShelfViewModel>()
    private lateinit var bookIdList: List<String>
    private lateinit var readPageAdapter:ReadPageAdapter
    /**
     * The same list instance is handed to ReadPageAdapter, so it is cleared and refilled in place,
     * followed by a notify, rather than replaced.
     */
    private val readPageBeanList = ArrayList<Page>()
    private val weakHandler = WeakHandler(this)
    /**
     * Index of the page being shown; the auto-read task can push it one past the last page, which
     * handleMsg treats as the end of the book.
     */
    private var currentPage = 0
    /**
     * Kept as single instances so that removeCallbacks can cancel an earlier posting before a new
     * one is made.
     */
    private val autoReadTask = MyAutoReadTask()
    private val startMediaTask = StartMediaTask()
    /**
     * Where the reader was opened from; "record" and "collect" make nextBook follow the next id in
     * the book content instead of bookIdList.
     */
    private var source: String? = ""
    /**
     * Position of the current book within bookIdList, read from the intent and advanced by
     * nextBook.
     */
    private var listPos = 0
    /**
     * Last decoded book content, used for its page list and for nextId.
     */
    private var pageContent:ReadPageBean?= null
    private var readingSelectDialog: ReadingSelectDialog?= null
    private lateinit var audioPlayerController : AudioPlayerController
    private lateinit var audioFocusManager : AudioFocusManager//音频焦点管理


    override fun init() {
        bookShelfViewModel.initReadingData()
        audioPlayerController = AudioPlayerController()
        audioFocusManager = AudioFocusManager(this)
        val params = AudioFocusManager.RequestParams.REQUEST_MUSIC
        params.willPauseWhenDucked = false
        // Audio focus is requested once at start and given back in onDestroy.
        audioFocusManager.requestFocus(params)
        val bookId = intent.getStringExtra("id")
        source = intent.getStringExtra("source")
        listPos = intent.getIntExtra("position",0)
        val listDataJson = intent.getStringExtra("itemList")
        val type = object : TypeToken<List<String>>() {}.type
        // itemList carries the ids of the list the book was opened from, as a JSON array of
        // strings.
        bookIdList = Gson().fromJson(listDataJson, type)
        readPageAdapter = ReadPageAdapter(readPageBeanList)
        mBind.readViewPager.adapter = readPageAdapter
        mBind.readViewPager.offscreenPageLimit = 1
        mBind.readViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                // The translation text comes from the selected page and is empty when the page has
                // none.
                mBind.translateView.text = readPageBeanList[currentPage].chinese?:""
                audioPlayerController.stop()
                weakHandler.removeCallbacks(autoReadTask)
                weakHandler.removeCallbacks(startMediaTask)
                // Cancelling both tasks and then waiting 500 ms means quick paging starts audio
                // only for the page the user stops on, and a pending auto turn from the previous
                // page cannot fire.
                weakHandler.postDelayed(startMediaTask,500)
            }
        })
        getBookPageInfo(bookId)
    }

    override fun initVariable() {
        super.initVariable()
        mBind.viewModel = bookShelfViewModel
    }

    /**
     * A null id requests nothing, so nextBook stops quietly when the content has no next id.
     */
    private fun getBookPageInfo(bookId: String?) {
        if (bookId != null) {
            // The result arrives later through bookDetailBeanData, handled in observe.
            bookShelfViewModel.getBookDetailInfo(bookId, "tv", DeviceInfoUtils.getDeviceId())
        }
    }

    override fun getLayoutID(): Int = R.layout.activity_book_reading

    override fun backFinish() {
        super.backFinish()
        finish()
    }

    /**
     * Maps remote keys to the base class click hooks; each handled key consumes the event and any
     * other key falls through.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_MENU->{
                showMenu()
                return true
            }
            KeyEvent.KEYCODE_BACK->{
                backFinish()
                return true
            }
            KeyEvent.KEYCODE_DPAD_UP ->{
                clickTop()
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN->{
                clickBottom()
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT->{
                clickLeft()
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT ->{
                clickRight()
                return true
            }
            KeyEvent.KEYCODE_DPAD_CENTER ->{
                clickCenter()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun clickLeft() {
        super.clickLeft()
        // On the first page, left does nothing.
        if(currentPage<=0){
            return
        }
        // A manual turn cancels any pending auto turn so the page does not advance twice.
        weakHandler.removeCallbacks(autoReadTask)
        currentPage --
        weakHandler.sendEmptyMessage(0)
    }

    override fun clickRight() {
        super.clickRight()
        // Right on the last page, for example index 4 of 5 pages, switches to the next book
        // through message 1 instead of moving past the end.
        if(currentPage>=readPageBeanList.size-1){
            weakHandler.removeCallbacks(autoReadTask)
            weakHandler.sendEmptyMessage(1)
            return
        }
        weakHandler.removeCallbacks(autoReadTask)
        currentPage ++
        weakHandler.sendEmptyMessage(0)
    }

    @SuppressLint("SetTextI18n")
    private fun setPageItem(page:Int){
        // The counter is one-based, so index 0 of 12 pages shows "1/12".
        mBind.tvPageCount.text = "${page+1}/${readPageBeanList.size}"
        // Jumps without animation; when the index differs, this triggers onPageSelected, which
        // starts that page's audio.
        mBind.readViewPager.setCurrentItem(page,false)
    }

    override fun observe() {
        bookShelfViewModel.bookDetailBeanData.observe(this, object :BaseStateObserver<BookDetailBean>(null) {

            @SuppressLint("NotifyDataSetChanged")
            override fun getRespDataSuccess(t: BookDetailBean) {
                dismissLoadingDialog()
                try {
                    val encryptContent = t.data
                    // The payload is decrypted with the app's key and IV constants and then parsed
                    // as ReadPageBean; a failure in either step lands in the catch and shows a
                    // toast.
                    val detailJson = AESCrypt.decrypt(encryptContent, Constants.AES_KEY, Constants.AES_IV)
                    Log.d(TAG, "detailJson==$detailJson")
                    val type = object : TypeToken<ReadPageBean>() {}.type
                    pageContent = Gson().fromJson(detailJson, type)
                    pageContent?.let {
                        // Pages are replaced, not appended, and the index returns to 0 so a new
                        // book opens at its first page.
                        readPageBeanList.clear()
                        readPageBeanList.addAll(it.pages)
                        readPageAdapter.notifyDataSetChanged()
                        currentPage = 0
                        // An empty page list leaves the pager alone, since setPageItem with 0
                        // pages would show "1/0".
                        if(readPageBeanList.size>0){
                            setPageItem(currentPage)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showMsg("未知错误！")
                }
            }

            override fun getRespDataStart() {
                super.getRespDataStart()
                showLoadingDialog()
            }

            override fun getRespDataEnd() {
                super.getRespDataEnd()
                dismissLoadingDialog()
                pageContent = null
            }
        })

        bookShelfViewModel.reportBookData.observe(this, object :BaseStateObserver<Array<String>>(null) {

            // Both success callbacks post the same event, carrying the opening source and the
            // current list position, once reportBookInfo's result arrives.
            override fun getRespDataSuccess(t: Array<String>) {
                super.getRespDataSuccess(t)
                source?.let {
                    bookShelfViewModel.postEvent(it,listPos)
                }
            }

            override fun getRespSuccess() {
                super.getRespSuccess()
                source?.let {
                    bookShelfViewModel.postEvent(it,listPos)
                }
            }

        })
    }

    /**
     * Reads currentPage at run time, so it plays whatever page is selected when the 500 ms delay
     * ends.
     */
    inner class StartMediaTask:Runnable{
        override fun run() {
            Log.d(TAG, "audioFile==${readPageBeanList[currentPage].audioFile}")
            // A page without audio goes straight to the timed auto turn instead of waiting for a
            // completion callback.
            if(readPageBeanList[currentPage].audioFile.isNullOrEmpty()){
                autoReadState()
                return
            }
            readPageBeanList[currentPage].audioFile?.let {
                audioPlayerController.playUrl(this@BookReadingActivity,it,object :OnMediaPlayListener<SimpleExoPlayer>{
                    override fun onCompletion(data: SimpleExoPlayer?) {
                        Log.d(TAG, "onCompletion==")
                        // With audio, the next auto turn is scheduled from completion, one second
                        // after the clip ends.
                        autoCompleteReadState()
                    }

                    override fun onError(data: SimpleExoPlayer?) {
                        Log.d(TAG, "onError==")
                    }

                    override fun onPrepared(data: SimpleExoPlayer?) {
                        Log.d(TAG, "onPrepared==")
                    }

                    override fun onStarted(data: SimpleExoPlayer?) {
                        Log.d(TAG, "onStarted==")
                    }
                })
            }
        }
    }

    /**
     * Moves one page forward only while auto read is on; the index may pass the last page, and
     * message 0 then chooses between the next book and stopping.
     */
    inner class MyAutoReadTask:Runnable{
        override fun run() {
            if(bookShelfViewModel.autoReadBookData.value == 1){
                currentPage ++
                weakHandler.sendEmptyMessage(0)
            }
        }
    }

    fun autoCompleteReadState(){
        if(bookShelfViewModel.autoReadBookData.value == 1){
            weakHandler.removeCallbacks(autoReadTask)
            // Removing before posting keeps at most one turn pending.
            weakHandler.postDelayed(autoReadTask,1000)
        }else{
            weakHandler.removeCallbacks(autoReadTask)
        }
    }

    fun autoReadState(){
        if(bookShelfViewModel.autoReadBookData.value == 1){
            // Waits the controller's duration plus one second; for example, 3000 ms gives a turn
            // 4000 ms later.
            val duration = audioPlayerController.getDuration()
            weakHandler.removeCallbacks(autoReadTask)
            weakHandler.postDelayed(autoReadTask, duration+1000)
        }else{
            weakHandler.removeCallbacks(autoReadTask)
        }
    }

    override fun handleMsg(msg: Message?) {
        when(msg?.what){
            0->{
                // An index past the end, such as 5 with 5 pages, means the book is finished, and
                // the next book loads only when auto next is on.
                if(currentPage>readPageBeanList.size-1){
                    if(bookShelfViewModel.autoNextBookData.value == 1){
                        nextBook()
                    }
                    return
                }
                setPageItem(currentPage)
            }

            // Sent by clickRight on the last page, this moves on whatever the auto next setting
            // is.
            1->{
                nextBook()
            }
        }
    }

    private fun nextBook(){
        // The index follows the page shown until the next book's pages arrive and reset it to 0.
        currentPage = mBind.readViewPager.currentItem
        audioPlayerController.stop()
        // The finished book's record id, if the last detail response has one, is reported before
        // the next book is requested.
        bookShelfViewModel.bookDetailBeanData.value?.data?.recordId?.let {
            bookShelfViewModel.reportBookInfo(it)
        }
        // Other sources walk bookIdList and stop at its last entry; for example, listPos 9 of 10
        // ids loads nothing.
        if(source != "record" && source != "collect"){
            if(listPos >= bookIdList.size-1){
                return
            }
            listPos ++
            getBookPageInfo(bookIdList[listPos])
        }else{
            getBookPageInfo(pageContent?.nextId)
        }
    }

    override fun clickCenter() {
        super.clickCenter()
        // Center toggles auto read, pauses or resumes the current audio to match, and then
        // reschedules or cancels the auto turn.
        if (bookShelfViewModel.autoReadBookData.value == 1) {
            bookShelfViewModel.autoReadBookData.value = 0
            audioPlayerController.pause()
        } else {
            bookShelfViewModel.autoReadBookData.value = 1
            audioPlayerController.resume()
        }
        autoReadState()
    }

    override fun showMenu() {
        super.showMenu()
        // A visible dialog is dismissed first so only one copy is shown at a time.
        if(readingSelectDialog!=null && readingSelectDialog?.isVisible == true){
            readingSelectDialog?.dismiss()
        }
        readingSelectDialog  = ReadingSelectDialog.Builder()
            .setOnCheckedChangeListener(object : ReadingSelectDialog.OnCheckedChangeListener{
                override fun onAutoNextBookChange(state: Boolean) {
                    if(state){
                        bookShelfViewModel.autoNextBookData.value = 1
                    }else{
                        bookShelfViewModel.autoNextBookData.value = 0
                    }
                }

                override fun onAutoPagerChange(state: Boolean) {
                    if(state){
                        bookShelfViewModel.autoReadBookData.value = 1
                    }else{
                        bookShelfViewModel.autoReadBookData.value = 0
                    }
                    autoReadState()
                }

                override fun onShowTranslateChange(state: Boolean) {
                    if(state){
                        bookShelfViewModel.translateViewData.value = 1
                    }else{
                        bookShelfViewModel.translateViewData.value = 0
                    }
                }
            }).build()
        readingSelectDialog?.dialog?.setOnKeyListener { dialog, keyCode, event ->
            if(event.action == KeyEvent.ACTION_UP){
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    if(readingSelectDialog!=null && readingSelectDialog?.isVisible == true){
                        readingSelectDialog?.dismiss()
                    }
                }
            }
            // Returning false leaves the key to the dialog's own handling after the dismiss.
            false
        }
        readingSelectDialog?.show(
            supportFragmentManager,
            "read_setting"
        )
    }

    /**
     * Releases the player and cancels the pending tasks and messages so nothing posted runs after
     * the screen is gone, then gives up audio focus.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioPlayerController.release()
        weakHandler.removeCallbacks(autoReadTask)
        weakHandler.removeCallbacks(startMediaTask)
        weakHandler.removeCallbacksAndMessages(null)
        audioFocusManager.releaseAudioFocus()
    }
}
