/*
 * Runs the chat screen for one OTC order, where the current user talks with the other party of the
 * trade. Message history loaded through TinyOtcViewModel and live frames pushed by the
 * C2CImDataServer socket are appended to one shared messageList, and ImAdapter renders that list
 * directly. Order detail and countdown values come from OrderStatusUtil live data and decide which
 * action buttons are shown. initViewsAndEvents checks the extras, wires the views, registers
 * observers, requests history and then connects the socket; onDestroy disconnects it and
 * route-switch events reconnect it. Picked images are uploaded and sent as card messages, and a
 * security verification result drives confirmTakeOutCoin.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.util.hide
import app.util.show
import io.lorravan.contract.R
import io.lorravan.contract.api.OtcPaymentApi
import io.lorravan.contract.base.mvvm.MvvmBaseActivity
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.otc.OTCChatBean
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean
import io.lorravan.contract.common.event.SwitchRouteEvent
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.databinding.ActivityC2cImBinding
import io.lorravan.contract.manager.C2CImDataServer
import io.lorravan.contract.net.UrlFactory
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.ui.activity.ShowImageActivity
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcAppealDetailActivity
import io.lorravan.contract.ui.dialog.select.SelectImageDialog
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.util.ImageFileHelper
import io.lorravan.contract.util.StateDrawables
import io.lorravan.contract.util.blank2.DateFormatUtils
import io.lorravan.contract.util.myglide.GlideImageLoader
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.login.LoginManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import kotlinx.android.synthetic.main.activity_c2c_im.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class C2CIMActivity : MvvmBaseActivity<ActivityC2cImBinding>() {
    companion object {

        /**
         * buy says which side of the order the current user is on, orderId is required because the
         * screen finishes without it, and toId is the chat peer's id used for sending and for the
         * socket URL.
         */
        fun start(context: Context, buy: Boolean, orderId: String, toId: String) {
            val intent = Intent(context, C2CIMActivity::class.java)
            intent.putExtra("buy", buy)
            intent.putExtra("orderId", orderId)
            intent.putExtra("toId", toId)
            context.startActivity(intent)
        }

    }

    private val viewModel: TinyOtcViewModel by viewModels()

    /**
     * When the extra is absent the user is treated as the buyer.
     */
    private val buy by lazy {
        intent?.getBooleanExtra("buy", true) ?: true
    }

    private val orderId by lazy {
        intent?.getStringExtra("orderId")
    }

    private val toId by lazy {
        intent?.getStringExtra("toId")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_c2c_im
    }


    /**
     * Read once when the activity is constructed; its userId marks which messages are our own and
     * is the sender id on every outgoing message.
     */
    var userProfile: LorravanUserProfile? = LoginManager.loginCallback!!.getUserProfile()

    /**
     * Filled from the first history entry, then overwritten by updateOrderDetail whenever order
     * detail arrives; ImAdapter reads it at bind time.
     */
    var otherName = ""

    /**
     * Only set from history, and only while it is still empty.
     */
    var selfName = ""

    /**
     * Backing list for ImAdapter in arrival order; every add must be followed by a notify call on
     * imAdapter, or the RecyclerView falls out of sync.
     */
    val messageList = arrayListOf<OTCChatBean>()

    override fun initViewsAndEvents() {
        // These checks run before any view wiring, so the later non-null assertions on orderId and
        // userProfile rely on them.
        if (orderId == null) {
            finish()
            return
        }

        if (userProfile == null) {
            finish()
            return
        }


        findViewById<CommonHeaderView>(R.id.chv).apply {
            ivBack.setOnClickListener {
                finish()
            }
        }


        findViewById<EditText>(R.id.etInput).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // The send button is enabled only for non-empty text; input made only of spaces
                // still counts as non-empty.
                override fun afterTextChanged(s: Editable?) {
                    this@C2CIMActivity.findViewById<ImageView>(R.id.ivSend).isEnabled = s != null && s.isNotEmpty()
                }

            })
        }

        orderId?.run {
            viewModel.releaseOrder(this)
        }


        val c2c_im_send_msg = resources.getDrawable(R.drawable.hyp_tiny_saas_c2c_im_send_msg)
        val c2c_im_send_msg_enable = resources.getDrawable(R.drawable.hyp_tiny_saas_c2c_im_send_msg_enable)
        findViewById<ImageView>(R.id.ivSend).apply {
            setImageDrawable(
                StateDrawables.enabledStateDrawable(
                    c2c_im_send_msg,
                    c2c_im_send_msg_enable
                )
            )
            // Starts disabled so nothing can be sent before the first text change.
            isEnabled = false
            setOnClickListener {
                val textId = this@C2CIMActivity.findViewById<EditText>(R.id.etInput).text.toString()
                // The input is cleared only when sendTextMessage returns true, so text from a
                // failed send stays in place for another try.
                if (C2CImDataServer.sendTextMessage(
                        null,
                        textId,
                        userProfile!!.userId.toString(),
                        toId!!,
                        System.currentTimeMillis(),
                        orderId!!
                    )
                ) {
                    this@C2CIMActivity.findViewById<EditText>(R.id.etInput).setText("")
                }
            }
        }


        findViewById<ImageView>(R.id.ivImage).apply {
            setOnClickListener {
                showImagePicker()
            }
        }

        findViewById<TextView>(R.id.tvView).apply {
            background = DrawableFactory.createSolid(getColor(R.color.hyp_tiny_saas_daynight_eff0f3_20242C), DensityUtils.dp2px(this@C2CIMActivity, 4f))
        }
        findViewById<TextView>(R.id.tvAppealReply).apply {
            background = DrawableFactory.createSolid(getColor(R.color.hyp_tiny_saas_daynight_eff0f3_20242C), DensityUtils.dp2px(this@C2CIMActivity, 4f))
        }


        findViewById<RecyclerView>(R.id.rvContainer).apply {
            layoutManager = LinearLayoutManager(this@C2CIMActivity)
            adapter = imAdapter
        }

        // Applies the cached detail at once; observe may deliver the same value again, which is
        // harmless because updateOrderDetail resets every button before showing any.
        OrderStatusUtil.orderDetailLiveData().value?.run {
            updateOrderDetail(this)
        }
        OrderStatusUtil.orderDetailLiveData().observe(this) {
            updateOrderDetail(it)
        }

        // The triple carries the order id and two second counts; the shown time is their
        // difference, e.g. second 900 and third 300 give 600 s, which formats as "10:00". Updates
        // for other orders are ignored.
        OrderStatusUtil.countDownLiveData().observe(this) {
            if (it.first == orderId) {
                val s = DateFormatUtils.formatTime(
                    (it.second - it.third) * 1000L,
                    "mm:ss"
                )
                binding.timeCountDownText.text = s
            }
        }
        // Clears the text on any finish event, without checking the order id.
        OrderStatusUtil.countDownFinishedLiveData().observe(this) {
            binding.timeCountDownText.text = null
        }

        // 12dp in pixels, e.g. 36 px at density 3; the first four entries of the radius array are
        // zero and the last four use this value.
        val radii = 12f * DensityUtils.getDensity(this)
        binding.topLayout.background = DrawableFactory.createRadii(
            getColor(R.color.hyp_tiny_saas_main_bg),
            floatArrayOf(
                0f, 0f, 0f, 0f,
                radii, radii, radii, radii
            )
        )

        // After a confirmTakeOutCoin result, reloads the detail by the cached order's sequence so
        // status and buttons refresh through orderDetailLiveData.
        viewModel.confirmTakeOutCoinLiveData.observe(this) {
            OrderStatusUtil.orderDetailLiveData().value?.sequence?.let {
                OrderStatusUtil.loadOrderDetail(it)
            }
        }

        // Each emission appends to messageList rather than replacing it; only entries for this
        // order are added, but the names are taken from every entry.
        viewModel.messageHistoryLiveData.observe(this) { list ->
            list.forEach {
                if (it.orderId == orderId) {

                    val message = OTCChatBean.Message(
                        it.fromId,
                        it.toId,
                        it.content,
                        it.ctime,
                        it.orderId,
                        it.contentType
                    )
                    // A null chatId is stored as an empty string.
                    val chatId = if (it.chatId == null) "" else it.chatId!!

                    messageList.add(
                        OTCChatBean(
                            message, "message", chatId
                        )
                    )
                }
                var fromName = it.fromName
                var toName = it.toName

                // The first entry decides the names: if the current user sent it, selfName is its
                // fromName and otherName its toName; otherwise the two are swapped.
                if (selfName.isEmpty()) {
                    selfName = if (it.fromId == userProfile!!.userId.toString()) {
                        fromName
                    } else {
                        toName
                    }
                }
                if (otherName.isEmpty()) {
                    if (it.fromId == userProfile!!.userId.toString()) {
                        otherName = toName
                    } else {
                        otherName = fromName
                    }
                }
            }


            // Refreshes the whole list, then scrolls to the end in a post so the scroll runs after
            // the new items are laid out.
            imAdapter.notifyDataSetChanged()
            if (imAdapter.itemCount > 0) {
                findViewById<RecyclerView>(R.id.rvContainer).post {
                    findViewById<RecyclerView>(R.id.rvContainer).scrollToPosition(imAdapter.itemCount - 1)
                }
            }
        }


        // Requested after the observer is registered so the result is received on this screen.
        viewModel.loadMessageHistory(
            orderId!!, userProfile!!.userId.toString(),
            toId!!
        )

        // Live frames arrive on C2CImDataServer.liveData as JSON strings once this connection is
        // open.
        C2CImDataServer.connect(buildChatUrl())

        C2CImDataServer.liveData.observe(this) {
            val messageBean = Gson().fromJson<OTCChatBean>(it, object : TypeToken<OTCChatBean>() {}.type)
            // Measured before the insert, because once the new item is added it is not yet visible
            // and the check would always report the list as scrolled up.
            val awayFromBottom = isAwayFromBottom()

            // Frames belonging to other orders are dropped.
            if (messageBean.message.orderId != orderId) {
                return@observe
            }

            messageList.add(messageBean)

            imAdapter.notifyItemInserted(imAdapter.itemCount - 1)

            // Follow new messages only while the list is scrolled to the bottom
            if (!awayFromBottom) {
                findViewById<RecyclerView>(R.id.rvContainer).post {
                    findViewById<RecyclerView>(R.id.rvContainer).scrollToPosition(imAdapter.itemCount - 1)
                }
            }

        }

    }

    /**
     * A null bean only clears the binding. Otherwise every action view is hidden first and then
     * shown by status: UNPAID shows the pay button to the buyer, PAID shows the collection button
     * to the seller, and both show the countdown; APPEAL or APPEAL_HANDLING show view and revoke
     * to the complaining user and reply to the other, and also give the seller the collection
     * button and a restyled revoke button. Any other status shows no actions.
     */
    private fun updateOrderDetail(bean: TinyOTCOrderDetailBean?) {
        binding.orderDetail = bean

        if (bean != null) {
            binding.apply {

                chv.tvTitle.show()
                // The peer is the seller when buying and the buyer otherwise; this replaces the
                // name taken from history.
                val otherName = if (buy) bean.seller.otcNickName else bean.buyer.otcNickName
                this@C2CIMActivity.otherName = otherName
                chv.tvTitle.text = otherName
                orderStateText.text = OrderStatusUtil.getStatusText(this@C2CIMActivity, buy, bean.status, bean.isComplainUser)
                timeCountDown.hide()

                tvToPay.hide()
                tvToBeCollection.hide()
                tvAppealReply.hide()
                tvRevokeAppeal.hide()
                tvView.hide()

                when (bean.status) {
                    OrderStatusUtil.UNPAID -> {
                        if (buy) {
                            tvToPay.show()
                        }
                        timeCountDown.show()
                    }

                    OrderStatusUtil.PAID -> {
                        if (!buy) {
                            tvToBeCollection.show()
                        }
                        timeCountDown.show()
                    }

                    OrderStatusUtil.APPEAL, OrderStatusUtil.APPEAL_HANDLING -> {
                        if (bean.isComplainUser == 1) {
                            tvView.show()
                            tvRevokeAppeal.show()
                        } else {
                            tvAppealReply.show()
                        }


                        if (!buy) {
                            tvRevokeAppeal.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3)
                            tvRevokeAppeal.setTextColor(getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))

                            tvToBeCollection.show()
                        }

                    }
                }
                // Listeners are set again on every update so they capture the latest bean's payKey
                // and sequence.
                this.toPayText.setOnClickListener {
                    if (buy) {
                        val intent = Intent(this@C2CIMActivity, OTCShortcutOrderToBePaidActivity::class.java)
                        intent.putExtra(OTCShortcutOrderToBePaidActivity.ORDERID, orderId)
                        intent.putExtra(OTCShortcutOrderToBePaidActivity.PAYKEY, bean.payKey)
                        forToPaidLauncher.launch(intent)
                    }
                }

                // The seller's collection step passes security verification first;
                // securityLauncher handles the result and calls confirmTakeOutCoin.
                tvToBeCollection.setOnClickListener {
                    if (!buy) {
                        LoginManager.loginCallback.startSecurityVerify(this@C2CIMActivity, securityLauncher)
                    }
                }
                // Revoking needs a confirmation; cancel only dismisses the dialog.
                tvRevokeAppeal.setOnClickListener {
                    orderId?.run {
                        ConfirmDialog().apply {
                            setOnDialogListener(object : ConfirmDialog.DialogListener {
                                override fun onCancel(dialog: Dialog, view: View) {
                                    dismissDialog()
                                }

                                override fun onConfirm(dialog: Dialog, view: View) {
                                    dismissDialog()
                                    viewModel.revokeAppeal(this@run)
                                }

                            })
                        }.showDialog(
                            this@C2CIMActivity,
                            getString(R.string.hyp_tiny_saas_c2c_appeal_cancel_title),
                            getString(R.string.hyp_tiny_saas_cancel),
                            getString(R.string.hyp_tiny_saas_confirm)
                        )
                    }
                }

                tvAppealReply.setOnClickListener {
                    OtcAppealDetailActivity.start(this@C2CIMActivity, bean.sequence)
                }

                tvView.setOnClickListener {
                    OtcAppealDetailActivity.start(this@C2CIMActivity, bean.sequence)
                }

            }
        }
    }


    /**
     * Returns true when the last item is not completely visible, i.e. the list is scrolled up.
     */
    fun isAwayFromBottom(): Boolean {
        val layoutManager = findViewById<RecyclerView>(R.id.rvContainer).layoutManager as? LinearLayoutManager
        // With 10 items and position 7 as the last fully visible one, 7 < 9 gives true. An empty
        // list gives -1 from the layout manager against an item count minus one of -1, so it
        // counts as at the bottom; a missing layout manager falls back to 0.
        val lastVisibleItem = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
        return lastVisibleItem < imAdapter.itemCount - 1
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Created on first access, which is the adapter assignment in initViewsAndEvents.
     */
    private val imAdapter by lazy {
        ImAdapter(this)
    }

    /**
     * Constants.baseHost is read on each call, so the reconnect after a route switch uses the
     * current host with the same user and peer ids.
     */
    private fun buildChatUrl(): String {
        val baseHost = Constants.baseHost
        return UrlFactory.chatServerUrl(baseHost, userProfile!!.userId.toString(), toId.toString())
    }

    /**
     * Holds no data of its own: the size, messages, names and profile are all read from the
     * activity at bind time, so name changes appear only when rows are bound again.
     */
    private class ImAdapter constructor(private val activity: C2CIMActivity) : RecyclerView.Adapter<ImHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImHolder {
            // Inflating with no parent gives the view no layout params, so full width and
            // wrap-content height are set here.
            val inflate = View.inflate(activity, R.layout.item_otc_chat, null)
            inflate.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            return ImHolder(inflate)
        }

        override fun getItemCount(): Int {
            return activity.messageList.size
        }

        override fun onBindViewHolder(holder: ImHolder, position: Int) {
            val message = activity.messageList[position]
            holder.binding.apply {
                chat = message
                nickname = activity.otherName
                selfName = activity.selfName
                messageType = message.message.contentType

                // A message is ours when its from id equals the current user's id.
                mine = activity.userProfile!!.userId.toString() == message.message.from

                // Types 1 and 2 get bubble backgrounds for the sender's side, and type 3 gets a
                // 15dp rounded tvContent; other types get no background set here.
                when (message.message.contentType) {
                    1, 2 -> {
                        if (holder.binding.mine) {
                            holder.binding.itemOtcChatMineContentLayout.background = DrawableFactory.createSolid(
                                activity.getColor(R.color.hyp_tiny_saas_daynight_ffffff_20242C),
                                DensityUtils.dp2px(activity, 8f)
                            )
                        } else {
                            val radius = DensityUtils.dp2px(activity, 20f)
                            // The peer's title circle is coloured by OtcHelper.getLetterColor from
                            // otherName.
                            val letterColor = OtcHelper.getLetterColor(activity.otherName)
                            holder.binding.itemOtcChatOtherTitle.background = DrawableFactory.createSolid(letterColor, radius)

                            holder.binding.itemOtcChatOtherContentLayout.background = DrawableFactory.createSolid(
                                activity.getColor(R.color.hyp_tiny_saas_daynight_eff0f3_20242C),
                                DensityUtils.dp2px(activity, 8f)
                            )
                        }
                    }

                    3 -> {
                        holder.binding.tvContent.background = DrawableFactory.createSolid(
                            activity.getColor(R.color.hyp_tiny_saas_daynight_eff0f3_20242C),
                            DensityUtils.dp2px(activity, 15f)
                        )
                    }

                }
            }
            // Content type 2 carries an image url
            if (message.message.contentType == 2) {
                // The image URL is loaded into the header view on the sender's side, and tapping
                // that view opens ShowImageActivity with the same URL.
                if (holder.binding.mine) {
                    GlideImageLoader.with(activity).load(message.message.content).into(holder.binding.itemOtcChatMineHeader)
                    holder.binding.itemOtcChatMineHeader.setOnClickListener {
                        ShowImageActivity.start(activity, message.message.content)
                    }
                } else {
                    GlideImageLoader.with(activity).load(message.message.content).into(holder.binding.itemOtcChatOtherHeader)
                    holder.binding.itemOtcChatOtherHeader.setOnClickListener {
                        ShowImageActivity.start(activity, message.message.content)
                    }
                }
            }
        }
    }

    private val forToPaidLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        if (it.resultCode == RESULT_OK) {

        }
    }


    /**
     * In funds-password-only mode only "funds_pas" is needed; otherwise "verifyType", "code" and
     * "funds_pas" must all be present, and if any is missing no request is sent. Inside the
     * innermost run, this is the password.
     */
    private val securityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            if (LoginManager.loginCallback?.isFundsPasswordOnly() == true) {
                val string = it.data?.getStringExtra("funds_pas")
                string?.run {
                    viewModel.confirmTakeOutCoin(orderId!!, null, null, this)
                }
            } else {
                val authType = it.data?.getStringExtra("verifyType")
                authType?.run {
                    val code = it.data?.getStringExtra("code")
                    code?.run {
                        val pas = it.data?.getStringExtra("funds_pas")
                        pas?.run {
                            viewModel.confirmTakeOutCoin(orderId!!, code, authType, this)
                        }
                    }
                }
            }
        }

    }

    private var imageFile: File? = null
    /**
     * The dialog callback stores the URI it receives as cameraImageUri and returns true; the title
     * is passed through the "title" argument.
     */
    private fun showImagePicker() {
        val dialog = SelectImageDialog { uri ->
            cameraImageUri = uri
            true
        }
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.hyp_tiny_saas_otc_appeal_add_image))
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "dialog")
    }

    private var cameraImageUri: Uri? = null
    /**
     * Request 1001 takes the URI from the result intent and 1002 uses the stored cameraImageUri;
     * results that are not OK, unknown codes, and a URI that cannot be turned into a file are all
     * ignored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            var uri: Uri? = null
            when (requestCode) {
                1001 -> uri = data?.data
                1002 -> uri = cameraImageUri
            }
            if (uri != null) {
                imageFile = ImageFileHelper.uriToFile(uri, this)
                if (imageFile != null) {
                    uploadQrcode(imageFile!!)
                }
            }
        }
    }

    /**
     * Sends the file as multipart field "qrcode", subscribing on the IO scheduler and observing on
     * the main thread. The returned string goes to the peer as a card message for this order; a
     * file that does not exist sends nothing.
     */
    private fun uploadQrcode(file: File) {
        if (file.exists()) {
            // File转RequestBody
            val requestFile: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            // 创建MultipartBody.Part
            val body: MultipartBody.Part = MultipartBody.Part.createFormData("qrcode", file.getName(), requestFile)
            val qrCodeObservable =
                RetrofitClient.createService(OtcPaymentApi::class.java)
                    .uploadPaymentImage(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            qrCodeObservable.subscribe(object : ErrorHandlingObserver<String>(mContext) {
                override fun error(e: Throwable) {
                    // After the base error handling, the loading dialog is hidden.
                    super.error(e)
                    hideDialogLoading()
                }

                override fun doNext(qrcode: String) {
                    C2CImDataServer.sendCardMessage(
                        null,
                        qrcode,
                        userProfile!!.userId.toString(),
                        toId!!,
                        System.currentTimeMillis(),
                        orderId!!
                    )
                }
            })
        }
    }


    /**
     * The chat connection is held by C2CImDataServer rather than by this activity, so it is closed
     * here when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        C2CImDataServer.disconnect()
    }

    /**
     * Delivered on the main thread because isRegisterEventBus returns true; the chat URL is
     * rebuilt from the current host and the socket is reconnected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchRoute(event: SwitchRouteEvent) {
        C2CImDataServer.reconnect(buildChatUrl())
    }
}
