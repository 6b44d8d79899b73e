package com.rallatia.liom

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.rallatia.liom.AdZone.RelAdZoneDialog
import com.rallatia.liom.Dialog.AddReminderDialog
import com.rallatia.liom.Dialog.ChangeInfoDProfile
import com.rallatia.liom.Dialog.ChangeInfoDialog
import com.rallatia.liom.Dialog.OmenDialog.DialogDescriptionOmen
import com.rallatia.liom.Dialog.OmenDialog.DialogOmen
import com.rallatia.liom.Dialog.RelLoginDialog
import com.rallatia.liom.Dialog.RelPartnerDialog
import com.rallatia.liom.Dialog.RelSetPoint
import com.rallatia.liom.Dialog.SendFile.DialogFile
import com.rallatia.liom.Dialog.SendFile.IChooseFile
import com.rallatia.liom.Dialog.UpdateInfoDialog
import com.rallatia.liom.Dialog.WeightDialog.IWeightInfo
import com.rallatia.liom.Dialog.WeightDialog.WeightDialog
import com.rallatia.liom.Footer.RefFooter
import com.rallatia.liom.Main.Calander.AdapterMonth
import com.rallatia.liom.Main.Calander.Events.RelEvents
import com.rallatia.liom.Main.Calander.FragCalendar
import com.rallatia.liom.Main.Data.Article.StoreParent
import com.rallatia.liom.Main.Data.Entertaiment.FinishDownload
import com.rallatia.liom.Main.Data.Entertaiment.Music.MusicNotif.LocalService
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayer
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayerTraining
import com.rallatia.liom.Main.Forum.Dialog.RelUserDialog
import com.rallatia.liom.Main.Forum.DialogMoshaverh.RelMoshavereForum
import com.rallatia.liom.Main.Forum.Report.RelReport
import com.rallatia.liom.Main.Forum.UserPost.UserBadgeSnackBar
import com.rallatia.liom.Main.Main.FragMain
import com.rallatia.liom.Main.Main.Utilities.MarketsReview
import com.rallatia.liom.Main.Moshavere.Dialog.RelDialogMoshavere
import com.rallatia.liom.Other.Drawer.RelDrawer2
import com.rallatia.liom.Setting.CheckConnection
import com.rallatia.liom.Setting.DateManager
import com.rallatia.liom.Setting.LocaleHelper
import com.rallatia.liom.Setting.Setting
import com.rallatia.liom._Core.IView
import com.rallatia.liom._Core.Presenter
import com.rallatia.liom._Core.requset.userRole
import com.rallatia.liom._Core.respons.Avatar.avatar_list
import com.rallatia.liom._Core.respons.Forum.Forum_Item
import com.rallatia.liom._Core.respons.MoshavereDialog.ResultMoshavere
import com.rallatia.liom._Core.respons.UserData
import com.rallatia.liom._Core.respons.fall.FallObject
import com.rallatia.liom._Core.respons.shop.shop_item
import com.rallatia.liom._Core.updateMyData
import com.rallatia.liom.tools.DayEntity
import com.rallatia.liom._Core.requset.Ads.ad_item
import com.rallatia.liom.Start.FragSplash
import com.rallatia.liom.Main.Forum.FragForum
import com.rallatia.liom.Setting.CustomClasses.CustomRel
import com.rallatia.liom.Setting.mAnimation
import com.rallatia.liom.Setting.mFragment
import com.rallatia.liom.Setting.mLocalData
import com.rallatia.liom.Setting.nValue
import com.rallatia.liom.offlinereminder.OfflineReminderAlarm
import com.rallatia.liom.offlinereminder.OfflineReminderAlarmReceiver
import com.rallatia.liom.offlinereminder.OfflineReminderAlarms
import com.rallatia.liom.offlinereminder.OfflineReminderLaunchChain
import com.rallatia.liom.offlinereminder.OfflineReminderProcessState
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Hosts the Flutter UI and the token and offline-reminder channels. State in the companion is
 * process-wide and shared by every instance.
 */
class MainActivity : FlutterActivity() {
    private val TOKEN_CHANNEL = "com.rallatia.liom/token"
    private val OFFLINE_REMINDER_CHANNEL = "com.rallatia.liom/offline_reminder"

    private lateinit var tokenChannel: MethodChannel
    private lateinit var offlineReminderChannel: MethodChannel

    companion object {
        // True while a Flutter Activity + engine is alive.
        @Volatile var isEngineAlive = false

        // Pending payload buffered for the next Flutter bootstrap. Written by
        // MainActivity when the launch can't be forwarded directly; read+cleared
        // by the `consumePendingLaunch` MethodChannel call.
        @Volatile var pendingLaunch: Map<String, Any?>? = null

        // True while any MainActivity Activity is in foreground.
        @Volatile var isForeground = false

        // The running host, for the Java pages.
        private var global: MainActivity? = null

        @JvmStatic
        fun getGlobal(): MainActivity? = global

        /**
         * Kept in the companion so it holds no activity reference; context and lock state come
         * from the activity passed in.
         */
        private fun handleOfflineReminderCall(
            activity: MainActivity,
            call: MethodCall,
            result: MethodChannel.Result,
        ) {
            when (call.method) {
                "ensureChannel" -> {
                    result.success(OfflineReminderAlarmReceiver.ensureChannel(activity.context))
                }
                "rememberUserIds" -> {
                    val entries = call.argument<List<Map<String, Any?>>>("entries") ?: emptyList()
                    val stored = OfflineReminderAlarms.rememberUserIds(activity.context, entries)
                    result.success(mapOf("stored" to stored))
                }
                "scheduleAlarms" -> {
                    val entries = call.argument<List<Map<String, Any?>>>("alarms") ?: emptyList()
                    // A malformed entry is logged and dropped so the rest still get scheduled; a
                    // missing "alarms" list schedules nothing.
                    val alarms = entries.mapNotNull {
                        try {
                            OfflineReminderAlarm.fromMap(it)
                        } catch (error: Exception) {
                            Log.e("OfflineReminder", "BAD_ALARM_PAYLOAD: $it", error)
                            null
                        }
                    }
                    result.success(OfflineReminderAlarms.scheduleAll(activity.context, alarms))
                }
                "scheduleOneAlarm" -> {
                    val entry = call.argument<Map<String, Any?>>("alarm")
                    // A missing or unparseable alarm is reported to Dart as false, not as an
                    // error.
                    val alarm = try {
                        entry?.let { OfflineReminderAlarm.fromMap(it) }
                    } catch (error: Exception) {
                        Log.e("OfflineReminder", "BAD_ALARM_PAYLOAD: $entry", error)
                        null
                    }
                    Log.d("OfflineReminder", "scheduleOneAlarm payload userId=${alarm?.userId}")
                    val result_ok = alarm?.let {
                        OfflineReminderAlarms.scheduleOne(activity.context, it)
                    } ?: false
                    result.success(result_ok)
                }
                "getScheduledAlarms" -> result.success(OfflineReminderAlarms.status(activity.context))
                "getLaunchInfo" -> {
                    // Map plus lets the right side win, so these live values replace any
                    // same-named keys in the snapshot.
                    val base = OfflineReminderLaunchLog.snapshot()
                    val nowLocked = activity.isScreenLocked()
                    result.success(
                        base +
                            mapOf(
                                "screen_locked_now" to nowLocked,
                                "is_foreground" to isForeground,
                            ),
                    )
                }
                "consumePendingLaunch" -> {
                    // A second consumePendingLaunch returns null until another launch is buffered.
                    val payload = pendingLaunch
                    pendingLaunch = null
                    // Hand the buffered payload to Dart once and clear it.
                    Log.d("OfflineReminder", "OFFLINE_LAUNCH_CONSUMED_BY_DART: $payload")
                    result.success(payload)
                }
                "consumeHandledActions" -> result.success(
                    OfflineReminderAlarms.consumeHandledActions(activity.context),
                )
                "resetNotifications" -> result.success(
                    OfflineReminderAlarms.resetNotifications(activity.context),
                )
                "scheduleSnooze" -> {
                    // Any Dart number is widened to Long; a missing delayMillis becomes 0.
                    val delayMs = call.argument<Number>("delayMillis")?.toLong() ?: 0L
                    val entry = call.argument<Map<String, Any?>>("alarm")
                    // Unlike scheduleOneAlarm, a parse failure here is not logged.
                    val alarm = try {
                        entry?.let { OfflineReminderAlarm.fromMap(it) }
                    } catch (error: Exception) {
                        null
                    }
                    result.success(
                        alarm?.let {
                            OfflineReminderAlarms.scheduleSnooze(activity.context, it, delayMs)
                        } ?: false,
                    )
                }
                "getCanaryStatus" -> {
                    result.success(OfflineReminderCanary.status(activity.context))
                }
                "scheduleCanary" -> {
                    // Defaults to 300 seconds when Dart sends no delaySeconds.
                    val delaySeconds = call.argument<Int>("delaySeconds") ?: 300
                    result.success(OfflineReminderCanary.schedule(activity.context, delaySeconds))
                }
                "getLaunchChain" -> {
                    val chain = OfflineReminderLaunchChain.snapshot(activity.context)
                    val appState = OfflineReminderLaunchChain.appState()
                    val nowLocked = activity.isScreenLocked()
                    // Live values are added last and override same-named keys from the chain
                    // snapshot.
                    result.success(
                        chain +
                            mapOf(
                                "app_state_now" to appState,
                                "screen_locked_now" to nowLocked,
                            ),
                    )
                }
                "cancelAllAlarms" -> result.success(OfflineReminderAlarms.cancelAll(activity.context))
                else -> result.notImplemented()
            }
        }

        private fun handleTokenCall(
            activity: MainActivity,
            call: MethodCall,
            result: MethodChannel.Result,
        ) {
            // Every token call reopens the same private preferences file.
            val SHARED_PREF_NAME = "MyDB"
            val sharedPref = activity.context.getSharedPreferences(
                SHARED_PREF_NAME, Context.MODE_PRIVATE
            )

            when (call.method) {
                "setToken" -> {
                    val editor = sharedPref.edit()
                    val TOKEN = call.argument<String>("token")

                    editor.putString("token", TOKEN)
                    editor.apply()
                    result.success("success")
                }
                "getToken" -> {
                    val token = sharedPref.getString("token", "")
                    result.success(token)
                }
                "deleteToken" -> {
                    val editor = sharedPref.edit()
                    val TOKEN = ""

                    editor.putString("token", TOKEN)
                    editor.apply()
                    result.success("success")
                }
                else -> result.notImplemented()
            }
        }
    }


    // ---- Host of the Java pages (reached through MainActivity.getGlobal()) ----
    @JvmField var isShowDrawer = false
    @JvmField var showDrawerBack = false
    @JvmField var isMessageBox = false
    @JvmField var isEventDialog = false
    @JvmField var isMainDialogShow = false
    @JvmField var showAdDialog = false
    @JvmField var isShowDialog = false
    @JvmField var isRelShow = false
    @JvmField var isShowSerach = false
    @JvmField var backToFragMusicPodcastVideo = false
    @JvmField var dateCalendar = ""
    @JvmField var tags: MutableList<String> = ArrayList()
    private var fragmentTag: String? = null
    private var currentPage = "main"
    private var backReminder = ""
    private var phone = ""
    private var savedData: Bundle? = null
    private val snackHandler = Handler(Looper.getMainLooper())

    /** Replaces the page in the page container; the page is kept on the back stack under its class name. */
    fun FinishFragStartFrag(fragment: Fragment?) = FinishFragStartFragCustomAnimation(fragment, 0, 0)

    fun FinishFragStartFragCustomAnimation(fragment: Fragment?, enter: Int, exit: Int) {
        fragment ?: return
        val tag = fragment.javaClass.simpleName
        // a main page's subtitle belongs to it; the next page sets its own
        findViewById<View>(R.id.txtSub).visibility = View.GONE
        val transaction = supportFragmentManager.beginTransaction()
        if (enter != 0) transaction.setCustomAnimations(enter, exit)
        transaction.replace(R.id.frame, fragment, tag).addToBackStack(tag).commitAllowingStateLoss()
    }

    /** Goes back from the page with this tag to the page before it. */
    fun FinishFragStartFragWithBackStackAuto(tag: String?) {
        val fm = supportFragmentManager
        findViewById<View>(R.id.txtSub).visibility = View.GONE
        if (fm.backStackEntryCount > 1) fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        else closeApp()
    }

    fun FinishFragStartFrag_ShareElement(fragment: Fragment, views: List<View>, transition: Int) {
        FinishFragStartFrag(fragment)
    }

    /** Shows a full-screen CustomRel page over the current page. */
    fun FinishRelStartRel(view: View) = showIn(R.id.relRelDialog, view).also { isRelShow = true }

    fun HideMyRelDialog() = hide(R.id.relRelDialog).also { isRelShow = false }

    fun ShowMessageBox(view: View) = showIn(R.id.relMessageBox, view).also { isMessageBox = true }

    fun HideMessageBox() = hide(R.id.relMessageBox).also { isMessageBox = false }

    private fun showIn(layer: Int, view: View) {
        val group = findViewById<RelativeLayout>(layer)
        group.removeAllViews()
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        group.addView(view, RelativeLayout.LayoutParams(-1, -1))
        group.visibility = View.VISIBLE
    }

    private fun hide(layer: Int) {
        val group = findViewById<RelativeLayout>(layer)
        group.removeAllViews()
        group.visibility = View.GONE
    }

    /** A short message at the bottom, coloured by its type (reject, warning, accept, pending, partner, normal). */
    fun showSnackBar(type: String?, text: String?, ms: Int) {
        val snack = findViewById<TextView>(R.id.txtSnackBar)
        snack.text = text
        snack.setBackgroundColor(Color.parseColor(when (type) {
            "reject" -> "#D32F2F"
            "warning" -> "#F57C00"
            "accept" -> "#388E3C"
            "pending" -> "#1976D2"
            "partner" -> "#C2185B"
            else -> "#424242"
        }))
        snack.visibility = View.VISIBLE
        snackHandler.removeCallbacksAndMessages(null)
        snackHandler.postDelayed({ hideSnackBar(true) }, (if (ms > 0) ms else 2500).toLong())
    }

    fun hideSnackBar(animate: Boolean) {
        val snack = findViewById<TextView>(R.id.txtSnackBar)
        if (animate && snack.visibility == View.VISIBLE)
            snack.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out))
        snack.visibility = View.GONE
        hideBadgeBar()
    }

    fun setHeaderAndFooter(header: Boolean, title: String?, footer: Boolean) {
        findViewById<View>(R.id.relHeader).visibility = if (header) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.txtTitle).text = title
        findViewById<View>(R.id.relFooter).visibility = if (footer) View.VISIBLE else View.GONE
    }

    /** Blocks characters that the server does not take in names and texts. */
    fun blcokCharacter(editText: EditText) {
        val blocked = "~#^|$%&*!<>{}[]\\\"'`"
        editText.filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
            if ((start until end).any { blocked.indexOf(source[it]) >= 0 })
                source.subSequence(start, end).filter { blocked.indexOf(it) < 0 } else null
        })
    }

    fun share(drawable: Int, text: String?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, getString(R.string.app_name)))
    }

    fun shareIconBitmap(bitmap: Bitmap?, text: String?) = share(0, text)

    fun closeApp() = finishAffinity()

    fun saveData(bundle: Bundle?) {
        savedData = bundle
    }

    fun setFragmentTag(tag: String?) {
        fragmentTag = tag
    }

    fun setBackReminder(back: String) {
        backReminder = back
    }

    fun getBackReminder(): String = backReminder

    fun setCurrentPage(page: String) {
        currentPage = page
    }

    fun setPhone(number: String) {
        phone = number
    }

    fun onChangeTheme() = recreate()

    /** Back closes the message box or the CustomRel page over the page; otherwise the page decides. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isHelp) return
        when {
            isMessageBox -> HideMessageBox()
            isRelShow -> (findViewById<RelativeLayout>(R.id.relRelDialog).getChildAt(0) as? CustomRel)?.onBackPressed()
            else -> (supportFragmentManager.findFragmentById(R.id.frame) as? mFragment)?.mBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (supportFragmentManager.findFragmentById(R.id.frame) as? mFragment)
            ?.mRequestPermissionResult(requestCode, arrayOf(*permissions), grantResults)
        playerPermissionResult(requestCode, grantResults)
    }

    // ---- start flow ----
    @JvmField var relFooter: RefFooter? = null
    private var connection: CheckConnection? = null

    fun getRelFooter(): RefFooter? = relFooter

    /** The footer's restyles ask for this each time; the connectivity receiver is registered once. */
    fun registerConnection() {
        if (connection != null) return
        connection = CheckConnection()
        @Suppress("DEPRECATION")
        registerReceiver(connection, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun showDrawer() {
        showIn(R.id.relDrawer, RelDrawer2(this))
        isShowDrawer = true
        showDrawerBack = false
    }

    fun showAdDialog(item: ad_item) {
        showMainDialog(RelAdZoneDialog(this, item, RelAdZoneDialog.NORMAL_DIALOG))
        isMainDialogShow = false
        showAdDialog = true
    }

    fun hideAdDialog() {
        hideMainDialogs()
        showAdDialog = false
    }

    // ---- calendar day sheet: a CustomRel page (relRelDialog) over the calendar, which dims itself (imgBlackCal)
    private var relEvents: RelEvents? = null

    fun EventsDialog(day: DayEntity, adapter: AdapterMonth, position: Int, parent: FragCalendar) {
        isEventDialog = true
        FinishRelStartRel(RelEvents(this, day, adapter, position, parent))
    }

    fun setEvents(events: RelEvents) {
        relEvents = events
    }

    fun HideEventDialog() {
        if (relEvents?.parent != null) HideMyRelDialog()
        relEvents = null
        isEventDialog = false
        (supportFragmentManager.findFragmentById(R.id.frame) as? FragCalendar)?.view
            ?.findViewById<View>(R.id.imgBlackCal)?.visibility = View.GONE
    }

    fun dateClickedCalendar(date: String) {
        dateCalendar = date
    }

    // ---- main dialogs: one at a time in relMainDialogs over the imgBlackMain dimmer; a tap on the dimmer closes it.
    // Layout: imgBlackMain must be a sibling just before relMainDialogs (gone), and relMainDialogs holds the dialog
    // itself, because RelDialogPickers clears relMainDialogs' children when it closes.
    fun showMainDialog(dialog: View) {
        val layer = findViewById<RelativeLayout>(R.id.relMainDialogs)
        layer.removeAllViews()
        layer.addView(dialog, RelativeLayout.LayoutParams(-1, -1))
        layer.visibility = View.VISIBLE
        findViewById<View>(R.id.imgBlackMain).apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener { hideMainDialogs() }
        }
        isMainDialogShow = true
    }

    fun hideMainDialogs() {
        findViewById<RelativeLayout>(R.id.relMainDialogs).apply {
            removeAllViews()
            visibility = View.GONE
        }
        findViewById<View>(R.id.imgBlackMain).visibility = View.GONE
        isMainDialogShow = false
    }

    /** type picks the dialog; id -123456 means type is a partner code to show. */
    fun MainDiallog(type: String, step: Int, userData: UserData?, edit: Boolean, id: Int) {
        showMainDialog(when {
            id == -123456 -> RelPartnerDialog(this, type)
            type == "infoDialog" -> ChangeInfoDialog(this, step)
            type == "reminderDialog" -> AddReminderDialog(this, step, edit, id, "")
            type == "loginDialog" -> RelLoginDialog(this, phone)
            type == "upadteInfo" -> UpdateInfoDialog(this).setData(userData)
            type == "point" -> RelSetPoint(this)
            else -> return
        })
    }

    /** Edits one of "cycle", "length", "lastTime" from the profile. */
    fun MainDialogProf(type: String) = showMainDialog(ChangeInfoDProfile(this, type))

    fun setWeightDialog(weight: String, info: IWeightInfo) = showMainDialog(WeightDialog(this, weight, info))

    /** Gallery or camera; the chooser closes once a source is picked. */
    fun DialogSendFile(choose: IChooseFile) = showMainDialog(DialogFile(this, object : IChooseFile {
        override fun chooseFile() {
            hideMainDialogs()
            choose.chooseFile()
        }

        override fun chooseImageFromCamera() {
            hideMainDialogs()
            choose.chooseImageFromCamera()
        }
    }))

    /** From the points dialog: rate the app in the store it came from. */
    fun showPoint() {
        hideMainDialogs()
        (supportFragmentManager.findFragmentById(R.id.frame) as? mFragment)?.let { MarketsReview().showReview(it) }
    }

    // ---- daily reading (fal): the month grid and the reading, as CustomRel pages; the header dot tells a new one is there
    fun fallMainDialog(list: List<FallObject>) = FinishRelStartRel(DialogOmen(this, list))

    fun fallDescriptionDialog(month: String, icon: Bitmap?, monthId: Int, text: String, background: String, list: List<FallObject>) =
        FinishRelStartRel(DialogDescriptionOmen(this, icon, month, monthId, text, background, list))

    fun setFall(fall: Boolean) {
        findViewById<View>(R.id.imgDot).visibility = if (fall) View.VISIBLE else View.GONE
    }

    // ---- header search box: its text changes go to the page that asked last (FragListArticleWithPDF, FragOnlineClassCategory)
    private var searchWatcher: TextWatcher? = null

    fun search(onChange: HeaderEditTextChange) {
        val edit = findViewById<EditText>(R.id.edtSearch)
        searchWatcher?.let { edit.removeTextChangedListener(it) }
        searchWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = onChange.Search(s)
            override fun afterTextChanged(s: Editable?) {}
        }
        edit.addTextChangedListener(searchWatcher)
    }

    // ---- the store dialog (showBuyMoshavere puts it in relRelDialog; it should set isShowDialog = true there)
    fun hideSpecialBuyDialog() {
        HideMyRelDialog()
        isShowDialog = false
    }

    // ---- counselling offer (RelMoshavereForum): asked for from the compose button (isMain false) it always shows;
    // at start (isMain true) only while the server runs an offer (status 1)
    fun getAdsMoshavereFromServer(isMain: Boolean) {
        Presenter.get_global().GetAction(object : IView<ResultMoshavere> {
            override fun SendRequest() {}

            override fun OnSucceed(result: ResultMoshavere) {
                if (!isMain || result.status == 1)
                    showMainDialog(RelMoshavereForum(this@MainActivity, result, isMain))
            }

            override fun OnError(error: String?, tag: Int) {}
        }, "help", "getAdsMoshavere", "", ResultMoshavere::class.java)
    }

    // ---- tap-target tutorial (ShowCase) running: onBackPressed should begin with `if (isHelp) return`
    private var isHelp = false

    fun setHelp(help: Boolean) {
        isHelp = help
    }

    // ---- downloads of music, podcasts and videos: DownloadManager's "complete" goes to the page that started it
    private var finishDownload: FinishDownload? = null
    private var downloadReceiver: BroadcastReceiver? = null

    fun setFinishDownload(finish: FinishDownload) {
        finishDownload = finish
    }

    fun registerReceiver() {
        if (downloadReceiver != null) return
        downloadReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                finishDownload?.onFinishDownload()
            }
        }
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    // ---- storage permission asked to play a downloaded file: 3 from the music service, 4 from a video player;
    // granted plays the file, refused streams it
    private var localService: LocalService? = null
    private var fragVideoPlayer: FragVideoPlayer? = null
    private var fragVideoPlayerTraining: FragVideoPlayerTraining? = null

    fun setService(service: LocalService) {
        localService = service
    }

    fun setFragVideoPlayer(player: FragVideoPlayer) {
        fragVideoPlayer = player
        fragVideoPlayerTraining = null
    }

    fun setFragVideoPlayerTraining(player: FragVideoPlayerTraining) {
        fragVideoPlayerTraining = player
        fragVideoPlayer = null
    }

    /** Call from onRequestPermissionsResult (after super). */
    private fun playerPermissionResult(requestCode: Int, grantResults: IntArray) {
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when (requestCode) {
            3 -> localService?.run { if (granted) loadAudio() else loadFromInternet() }
            4 -> {
                fragVideoPlayer?.run { if (granted) localVideo() else loadFromInternet() }
                fragVideoPlayerTraining?.run { if (granted) loadFromFile() else loadFromInternet() }
            }
        }
    }

    // ---- shared with the drawer (Other area): the app's background tune, which games and players stop and restart.
    // Take only if no other snippet has them.
    private var backSound: MediaPlayer? = null

    fun playBackgroundSound() {
        if (backSound == null) backSound = MediaPlayer.create(this, R.raw.morning_voice)?.apply { isLooping = true }
        backSound?.start()
    }

    fun pauseBackSound() {
        backSound?.pause()
    }

    // ---- forum: a writer's card and the report form over the page; a badge's description at the bottom
    fun showProfileDialog(item: Forum_Item?, avatars: List<avatar_list>?, pageType: String?, isCategory: Boolean, position: Int) =
        FinishRelStartRel(RelUserDialog(this, item, avatars, pageType, isCategory, position))

    fun showReport(item: Forum_Item?, type: String?, pageType: String?) = FinishRelStartRel(RelReport(this, item, type, pageType))

    fun hideReport() = HideMyRelDialog()

    private var badgeBar: View? = null

    /** The badge bar sits at the bottom over everything until closed or for 3 s. */
    fun showSnackBar(role: userRole) {
        hideBadgeBar()
        val bar = UserBadgeSnackBar(this, role)
        findViewById<FrameLayout>(android.R.id.content).addView(bar, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        badgeBar = bar
        snackHandler.removeCallbacksAndMessages(null)
        snackHandler.postDelayed({ hideBadgeBar() }, 3000)
    }

    private fun hideBadgeBar() {
        badgeBar?.let { (it.parent as? ViewGroup)?.removeView(it) }
        badgeBar = null
    }

    // ---- the page to return to (setCurrentPage("main" | "calendar") by those pages; currentPage is the host's field)
    fun getCurrentPage(): Fragment = if (currentPage == "calendar") FragCalendar() else FragMain()

    // ---- drawer layer (relDrawer): pages opened from the drawer close it first
    fun hideDrawer() {
        findViewById<RelativeLayout>(R.id.relDrawer).removeAllViews()
        findViewById<View>(R.id.relDrawer).visibility = View.GONE
        isShowDrawer = false
    }

    fun setNavigationColor() = Setting.setNavigationColor(if (Setting.isDark()) R.color.colorNavD else R.color.colorWhite)

    // ---- store dialog of a shop item (face-yoga package, adviser, article); the market answer reaches storeParent
    fun showBuyMoshavere(me: Boolean, item: shop_item?, price: Int, myData: updateMyData?, storeParent: StoreParent?) {
        FinishRelStartRel(RelDialogMoshavere(this, me, item, price, myData, storeParent))
        isShowDialog = true
    }

    // ---- interstitial ads (AdMob/Tapsell) are services that are not rebuilt: the tools ask for one, nothing shows
    fun getInterstitialAd() {}

    // ---- share screenshots of the tools: the app's name sits in the footer slot while the picture is taken
    private var footerShare: TextView? = null
    private var footerVisibility = View.GONE

    fun showFooterShareDialog() {
        val footer = findViewById<RelativeLayout>(R.id.relFooter)
        footerVisibility = footer.visibility
        footerShare = TextView(this).apply { text = getString(R.string.app_name); gravity = Gravity.CENTER }
        footer.addView(footerShare, RelativeLayout.LayoutParams(-1, -2))
        footer.visibility = View.VISIBLE
    }

    fun hideFooterShareDialog() {
        val footer = findViewById<RelativeLayout>(R.id.relFooter)
        footerShare?.let { footer.removeView(it) }
        footerShare = null
        footer.visibility = footerVisibility
    }

    // ---- the main pages' header (FragTools, FragMain, FragCalendar, ...).
    // A page passes its name, a title and a subtitle; the title shows in the header when given. The main pages
    // ("main", "calendar", "moshavere", "entertainment") get the drawer button and their subtitle under the title;
    // the counselling pages also "my questions" (txtLeft), whose click they set.
    fun setHeaderForMainPage(page: String?, title: String?, sub: String?, view: View?) {
        if (!title.isNullOrEmpty()) findViewById<TextView>(R.id.txtTitle).text = title
        val main = page in listOf("main", "calendar", "moshavere", "entertainment")
        findViewById<TextView>(R.id.txtSub).apply {
            text = sub
            visibility = if (main && !sub.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.txtLeft).apply {
            text = "سوال‌های من"
            visibility = if (page == "moshavere") View.VISIBLE else View.GONE
        }
        if (main) findViewById<ImageView>(R.id.relRight).apply {
            setImageResource(R.drawable.ic_drawer)
            visibility = View.VISIBLE
            setOnClickListener { mAnimation.PressClick(it); showDrawer() }
        }
    }


    /** The header's search box: shown or put away in turn; its text goes to the page that called search(). */
    fun ClickOnSearch(text: String) {
        val edit = findViewById<EditText>(R.id.edtSearch)
        if (isShowSerach) edit.setText(text)
        edit.visibility = if (isShowSerach) View.GONE else View.VISIBLE
        findViewById<View>(R.id.txtTitle).visibility = if (isShowSerach) View.VISIBLE else View.GONE
        isShowSerach = !isShowSerach
    }

    // Surfaces the alarm fullscreen over the lock screen and wakes the
    // display.
    private fun applyFullScreenAlarmWindowFlags() {
        // setShowWhenLocked and setTurnScreenOn exist from API 27; older releases fall back to the
        // deprecated window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            // With a null callback, the outcome of the dismiss request is not observed.
            keyguardManager?.requestDismissKeyguard(this, null)
            Log.d(
                "OfflineReminder",
                "FULLSCREEN_WINDOW_FLAGS: setShowWhenLocked(true), setTurnScreenOn(true), requestDismissKeyguard called",
            )
        } else {
            @Suppress("DEPRECATION")
            val flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            @Suppress("DEPRECATION")
            window.addFlags(flags)
            Log.d("OfflineReminder", "FULLSCREEN_WINDOW_FLAGS: legacy window flags added")
        }
    }

    // Whether the keyguard is currently locked.
    private fun isScreenLocked(): Boolean {
        // A missing KeyguardManager is reported as unlocked.
        return (getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)
            ?.isKeyguardLocked == true
    }

    private fun forwardOfflineReminderIntent(intent: Intent?, isColdStart: Boolean = false) {
        intent ?: return
        // Intents without the from_offline_reminder flag, or that fromIntent can't parse, are
        // ignored.
        if (!intent.getBooleanExtra("from_offline_reminder", false)) return

        val alarm = OfflineReminderAlarm.fromIntent(intent) ?: return
        val payload = mapOf(
            "reminderId" to alarm.reminderId,
            "occurrenceId" to alarm.occurrenceId,
            "title" to alarm.title,
            "iconKey" to alarm.iconKey,
            "isPre" to alarm.isPre,
            "userId" to alarm.userId,
        )

        // A running engine gets the launch directly; otherwise buffer it for Dart.
        if (!isColdStart && ::offlineReminderChannel.isInitialized) {
            // Reached only from onNewIntent after onCreate built the channel; the payload goes
            // straight to Dart and pendingLaunch is left untouched.
            Log.d("OfflineReminder", "OFFLINE_LAUNCH_FORWARDED_TO_DART: occurrence=${alarm.occurrenceId}")
            OfflineReminderLaunchChain.onExistingActivityResumed(this, "MainActivity")
            OfflineReminderLaunchChain.onPayloadReceived(this, true)
            offlineReminderChannel.invokeMethod("onOfflineReminderLaunch", payload)
            return
        }

        // Only one payload is kept: a second launch buffered before Dart consumes it replaces the
        // first.
        pendingLaunch = payload
        Log.d(
            "OfflineReminder",
            "OFFLINE_LAUNCH_BUFFERED: occurrence=${alarm.occurrenceId}, " +
                "Dart will consume it during bootstrap",
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Relaunch in a new task when started with Chrome's task id of this task
        if(intent.getIntExtra("org.chromium.chrome.extra.TASK_ID", -1) == this.taskId) {
            // finish() only marks the activity to close, so onCreate keeps running and
            // super.onCreate below still executes for this instance.
            finish()

            // Launch the main activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The same intent is reused with FLAG_ACTIVITY_NEW_TASK added, so its extras,
            // including any offline-reminder payload, reach the relaunched instance.
            startActivity(intent)
        }

        setTheme(mLocalData.getTheme(this))
        super.onCreate(savedInstanceState)
        global = this
        nValue.getGlobal().setContext(this)
        // A restart after the user picked a language carries it, so the pages are built in it.
        intent.getStringExtra("USER_CHANGE_LANGUAGE")?.let { LocaleHelper.setLocale(this, it) }
        setContentView(R.layout.activity_main)
        // The main page counts days from the install date: the first start stores it.
        if (mLocalData.getInstallDate(this).isEmpty()) mLocalData.setInstallDate(this, DateManager.getTodayDate(false, false, ""))
        relFooter = RefFooter(this).also { findViewById<RelativeLayout>(R.id.relFooter).addView(it) }
        // The splash routes the start; a notification's key (from BroadTest) names the page to go on to.
        if (savedInstanceState == null) {
            val key = intent.getStringExtra("key")
            // The splash is kept off the back stack: going back never shows it again.
            supportFragmentManager.beginTransaction().replace(R.id.frame, FragSplash().builder(key ?: "", when (key) {
                null -> null
                "forum" -> FragForum()
                "calendar" -> FragCalendar()
                else -> FragMain()
            })).commit()
        }

        // First host touchpoint after the system launches us.
        OfflineReminderLaunchLog.record("onCreate", intent, isScreenLocked())
        // Only a reminder's alarm may show over the lock screen; an ordinary start stays behind it.
        if (intent?.getBooleanExtra("from_offline_reminder", false) == true) applyFullScreenAlarmWindowFlags()

        // When no engine is attached, neither channel is created and isEngineAlive is left
        // unchanged; later intents then fall through to buffering.
        flutterEngine?.dartExecutor?.let { dartExecutor ->
            isEngineAlive = true
            OfflineReminderProcessState.markProcessCreated()
            OfflineReminderProcessState.setFlutterEngineStarted(true)

            offlineReminderChannel = MethodChannel(dartExecutor.binaryMessenger, OFFLINE_REMINDER_CHANNEL)
            offlineReminderChannel.setMethodCallHandler { call, result ->
                handleOfflineReminderCall(this, call, result)
            }
            // isColdStart = true forces buffering into pendingLaunch even though the channel was
            // just created, so Dart pulls the launch through consumePendingLaunch instead of an
            // invokeMethod that may arrive before its handler exists.
            forwardOfflineReminderIntent(intent, isColdStart = true)

            tokenChannel = MethodChannel(dartExecutor.binaryMessenger, TOKEN_CHANNEL)
            tokenChannel.setMethodCallHandler { call, result ->
                handleTokenCall(this, call, result)
            }
        }
    }

    override fun onDestroy() {
        // Engine is going away; clear the flag before super.onDestroy().
        isEngineAlive = false
        OfflineReminderProcessState.setFlutterEngineStarted(false)
        OfflineReminderProcessState.setAppForeground(false)
        backSound?.release()
        backSound = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // New host intent delivered to the existing Activity.
        OfflineReminderLaunchLog.record("onNewIntent", intent, isScreenLocked())
        super.onNewIntent(intent)
        forwardOfflineReminderIntent(intent)
    }

    override fun onPause() {
        // Cleared before super.onPause() and set after super.onResume(), so isForeground is true
        // only between a completed resume and the next pause.
        isForeground = false
        OfflineReminderProcessState.setAppForeground(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
        OfflineReminderProcessState.setAppForeground(true)
    }
}
