/*
 * Builds share images by inflating a layout off-screen, filling it with QR codes, trade figures
 * and theme-dependent colours, and rendering it to a bitmap of fixed size. The public entry points
 * each build one kind of image, such as an invite, a position, a community profile, a red envelope
 * or a blind box. They then either show it in a full-screen popup or pass it straight to another
 * app or the gallery. The popup's buttons send the same bitmap to WeChat, WeChat Moments or QQ
 * through ShareIntentHelper, save it, or copy the share link. Before sharing or saving, each path
 * checks storage permission through PermissionHelper; if it is missing, the path requests it and
 * ends without sharing. The object holds no mutable state, so every call works only from its
 * arguments, the current user and app-wide theme and config values.
 */
package io.lorravan.contract.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import io.lorravan.contract.AppConfig
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.CommunityShareBean
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.bean.SharePositionEntity
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.all.CommunityLeaderBean
import io.lorravan.contract.common.http.utils.TagLogger
import io.lorravan.contract.common.utlis.ClipboardUtils
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.databinding.LayoutPositionShareMode1Binding
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.ui.activity.community.CommunityViews
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.util.BarcodeBitmapUtil
import io.lorravan.contract.util.BitmapUtil
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ImageFileHelper
import io.lorravan.contract.util.LogUtil
import io.lorravan.contract.util.MediaUtils
import io.lorravan.contract.util.PermissionHelper
import io.lorravan.contract.util.blank2.DebugLog
import io.lorravan.contract.view.CommonPopupWindow

import app.toast.ToastUtils
import app.util.formatFixedMode
import app.util.getStringFromRes

import java.math.RoundingMode
import java.net.URLEncoder
import java.util.Locale

/**
 * Stateless singleton: every method rebuilds its views and bitmaps on each call, so nothing is
 * cached between shares.
 */
object ShareHelper {

    /** A host that hands its permission-result listener to the share it starts. */
    interface ShareCallback {
        /**
         * The listener is handed over by the host; nothing in this object calls it, so any retry
         * after a permission result happens outside these methods.
         */
        fun setShareData(listener: PermissionListener?)
    }

    // ======================== 弹窗 ========================

    private fun showSharePopup(activity: Activity, anchor: View, bitmap: Bitmap, shareUrl: String) {
        // Inflated with a null parent and attachToRoot false, because the view becomes the popup
        // content rather than part of the activity hierarchy.
        val popupView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_share, null, false)
        // The window is full-screen and focusable but ignores outside touches, so the user closes
        // it only through a button. showAtLocation returns the window, and the button handlers
        // below use that returned reference to dismiss it.
        val popupWindow = CommonPopupWindow.CustomPopupBuilder(activity)
            .setContentView(popupView)
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setFocusable(true)
            .setOutsideTouchable(false)
            .build()
            .showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        // Shows the exact bitmap that the share buttons send, so the preview always matches what
        // is shared or saved.
        popupView.findViewById<ImageView>(R.id.viewImage).setImageBitmap(bitmap)
        // The three app-share buttons leave the popup open, so the user can try another target
        // after leaving the other app.
        popupView.findViewById<View>(R.id.layoutShareWechat).setOnClickListener {
            shareToWechat(activity, bitmap, it)
        }
        popupView.findViewById<View>(R.id.layoutShareMoments).setOnClickListener {
            shareToMoments(activity, bitmap, it)
        }
        popupView.findViewById<View>(R.id.layoutShareQQ).setOnClickListener {
            shareToQq(activity, bitmap, it)
        }
        // Saving dismisses the popup only when permission is already granted; a permission request
        // leaves it open so the user can tap again.
        popupView.findViewById<View>(R.id.layoutSaveImg).setOnClickListener {
            saveImage(activity, bitmap, popupWindow, it)
        }
        popupView.findViewById<View>(R.id.viewCancel).setOnClickListener {
            dismissPopup(popupWindow, it)
        }
        // The link copied is the one passed in, which for blind boxes is the empty string.
        popupView.findViewById<View>(R.id.layoutShareCopy).setOnClickListener {
            copyLink(shareUrl, popupWindow, it)
        }
    }

    private fun shareToWechat(activity: Activity, bitmap: Bitmap, view: View) {
        // If WeChat is not installed the tap does nothing, with no message to the user.
        if (ShareIntentHelper.isAppInstalled(activity, PKG_WECHAT)) {
            val ph = PermissionHelper
            // Without storage permission the method shows a toast and requests the permissions
            // with request code 1; the share itself is not performed on this tap.
            if (!ph.hasStoragePermission(activity)) {
                ph.showPermissionDeniedToast(activity)
                ActivityCompat.requestPermissions(activity, ph.getStoragePermissions(), 1)
            } else {
                // Sends the image to the WeChat chat-share activity named by CLASS_WECHAT_SHARE.
                ShareIntentHelper.shareImageToApp(activity, PKG_WECHAT, CLASS_WECHAT_SHARE, bitmap, ShareIntentHelper.getShareExtras())
            }
        }
    }

    private fun shareToMoments(activity: Activity, bitmap: Bitmap, view: View) {
        // Same package check as the chat share, because Moments is another screen inside the same
        // WeChat package.
        if (ShareIntentHelper.isAppInstalled(activity, PKG_WECHAT)) {
            val ph = PermissionHelper
            if (!ph.hasStoragePermission(activity)) {
                ph.showPermissionDeniedToast(activity)
                ActivityCompat.requestPermissions(activity, ph.getStoragePermissions(), 1)
            } else {
                // Differs from shareToWechat only in the target activity, CLASS_WECHAT_TIMELINE.
                ShareIntentHelper.shareImageToApp(activity, PKG_WECHAT, CLASS_WECHAT_TIMELINE, bitmap, ShareIntentHelper.getShareExtras())
            }
        }
    }

    private fun shareToQq(activity: Activity, bitmap: Bitmap, view: View) {
        // Checks for the QQ package; with QQ absent the tap is silently ignored.
        if (ShareIntentHelper.isAppInstalled(activity, PKG_QQ)) {
            val ph = PermissionHelper
            if (!ph.hasStoragePermission(activity)) {
                ph.showPermissionDeniedToast(activity)
                ActivityCompat.requestPermissions(activity, ph.getStoragePermissions(), 1)
            } else {
                // Targets QQ's JumpActivity with the same extras used for the WeChat shares.
                ShareIntentHelper.shareImageToApp(activity, PKG_QQ, CLASS_QQ_SHARE, bitmap, ShareIntentHelper.getShareExtras())
            }
        }
    }

    private fun saveImage(activity: Activity, bitmap: Bitmap, popupWindow: CommonPopupWindow, view: View) {
        val ph = PermissionHelper
        // There is no app check here; only storage permission gates writing to the gallery.
        if (!ph.hasStoragePermission(activity)) {
            ph.showPermissionDeniedToast(activity)
            ActivityCompat.requestPermissions(activity, ph.getStoragePermissions(), 1)
        } else {
            // saveBitmapToGallery catches its own failures and shows a toast, so the popup is
            // dismissed whether the save worked or not.
            saveBitmapToGallery(activity, bitmap)
            popupWindow.dismiss()
        }
    }

    private fun dismissPopup(popupWindow: CommonPopupWindow, view: View) {
        popupWindow.dismiss()
    }

    private fun copyLink(shareUrl: String, popupWindow: CommonPopupWindow, view: View) {
        // Copies through the clicked view's context, then closes the popup straight away.
        ClipboardUtils.copyText(view.context, shareUrl)
        popupWindow.dismiss()
    }

    // ======================== 各类型Bitmap生成 ========================

    private fun createInviteQrBitmap(activity: Activity, inviteUrl: String): Bitmap? {
        // Logs the URL that will be encoded into the QR code.
        DebugLog.logInfo("url:$inviteUrl")
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_invite_share, null, false)
        // The QR code is sized at 76dp, converted to pixels so it keeps the same physical size
        // across screen densities.
        val qrSize = DensityUtils.dpToPx(activity, 76f)
        val qrBitmap = BarcodeBitmapUtil.createQrCode(inviteUrl, qrSize, qrSize, false)
        view.findViewById<ImageView>(R.id.viewQrcode).setImageBitmap(qrBitmap)
        // Renders the detached view at 360x640dp. The result may be null, which every caller
        // checks before showing or sharing.
        return BitmapUtil.captureBitmap(
            view,
            DensityUtils.dpToPx(activity, 360f),
            DensityUtils.dpToPx(activity, 640f)
        )
    }

    private fun createBlindBoxBitmap(activity: Activity, bgBase64: String): Bitmap? {
        TagLogger.getInstance().logInfoWithTag("devuser", "createBlindBoxBitmap")
        // Reuses the invite layout but never sets its QR view, so the blind-box image keeps
        // whatever that layout shows by default there.
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_invite_share, null, false)
        val bgImageView = view.findViewById<ImageView>(R.id.viewBg)
        // The background comes from a Base64 string rather than a resource, so its content depends
        // entirely on the caller.
        val bgBitmap = ImageFileHelper.decodeBase64Image(bgBase64)
        bgImageView.setImageDrawable(BitmapDrawable(activity.resources, bgBitmap))
        // FIT_XY stretches the decoded image to fill the view even when its aspect ratio differs
        // from 360:640.
        bgImageView.scaleType = ImageView.ScaleType.FIT_XY
        return BitmapUtil.captureBitmap(
            view,
            DensityUtils.dpToPx(activity, 360f),
            DensityUtils.dpToPx(activity, 640f)
        )
    }

    private fun createCommunityShareBitmap(context: Context, inviteUrl: String, item: CommunityShareBean): Bitmap? {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_community_share, null, false)
        // The community card uses a smaller 64dp QR code than the 76dp invite image.
        val qrSize = DensityUtils.dpToPx(context, 64f)
        val qrBitmap = BarcodeBitmapUtil.createQrCode(inviteUrl, qrSize, qrSize, false)
        view.findViewById<ImageView>(R.id.viewQrcode).setImageBitmap(qrBitmap)
        // A rate of exactly zero counts as a rise and gets the rise colour; only negative rates
        // use the fall colour.
        if (item.getProfitRate() >= 0.0) {
            view.findViewById<TextView>(R.id.viewProfitRate)
                .setTextColor(ContextCompat.getColor(context, ColorTheme.getRiseColorRes()))
        } else {
            view.findViewById<TextView>(R.id.viewProfitRate)
                .setTextColor(ContextCompat.getColor(context, ColorTheme.getFallColorRes()))
        }
        // The rate is treated as a fraction and multiplied by 100 before formatting to two
        // decimals with HALF_UP, so 0.1234 is shown as 12.34 followed by a percent sign.
        view.findViewById<TextView>(R.id.viewProfitRate)
            .text = (item.getProfitRate() * 100.0).formatFixedMode(2, false, RoundingMode.HALF_UP) + "%"
        view.findViewById<TextView>(R.id.viewThreeWeekProfit)
            .text = (item.getWeek3WinRate() * 100.0).formatFixedMode(2, false, RoundingMode.HALF_UP) + "%"
        // Shown as whole days since creation, counted from 1, as worked out by getTradeDays.
        view.findViewById<TextView>(R.id.viewTradeDays).text = getTradeDays(item.getCreatedDate()).toString()
        view.findViewById<TextView>(R.id.viewFollowNumber).text = item.getFollowerCount().toString()
        view.findViewById<TextView>(R.id.tv_name).text = item.getUserName()
        // The avatar view is a TextView filled with the first letter of the user name instead of
        // an image.
        view.findViewById<TextView>(R.id.iv_head).text = CommunityViews.firstLetter(item.getUserName())
        // The labels are added into the label_content container before capture, so they appear in
        // the rendered bitmap.
        CommunityViews.fillLabels(context, item.labelList, view.findViewById<LinearLayout>(R.id.label_content))
        DebugLog.logInfo("nativeShare：$item.profitRate")
        return BitmapUtil.captureBitmap(
            view,
            DensityUtils.dpToPx(context, 360f),
            DensityUtils.dpToPx(context, 640f)
        )
    }

    /**
     * Fills the same layout and fields as createCommunityShareBitmap, but reads a leader bean and
     * mirrors the layout for right-to-left locales.
     */
    private fun createLeaderShareBitmap(activity: Activity, inviteUrl: String, item: CommunityLeaderBean.LeaderBean): Bitmap? {
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_community_share, null, false)
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. A detached view does not inherit the
        // activity's direction, so it is set here to mirror the captured card.
        if (activity.getResources().getConfiguration().getLayoutDirection() == 1) {
            view.setLayoutDirection(1)
        }
        val qrSize = DensityUtils.dpToPx(activity, 64f)
        val qrBitmap = BarcodeBitmapUtil.createQrCode(inviteUrl, qrSize, qrSize, false)
        view.findViewById<ImageView>(R.id.viewQrcode).setImageBitmap(qrBitmap)
        if (item.getProfitRate() >= 0.0) {
            view.findViewById<TextView>(R.id.viewProfitRate)
                .setTextColor(ContextCompat.getColor(activity, ColorTheme.getRiseColorRes()))
        } else {
            view.findViewById<TextView>(R.id.viewProfitRate)
                .setTextColor(ContextCompat.getColor(activity, ColorTheme.getFallColorRes()))
        }
        view.findViewById<TextView>(R.id.viewProfitRate)
            .text = (item.getProfitRate() * 100.0).formatFixedMode(2, false, RoundingMode.HALF_UP) + "%"
        view.findViewById<TextView>(R.id.viewThreeWeekProfit)
            .text = (item.getWeek3WinRate() * 100.0).formatFixedMode(2, false, RoundingMode.HALF_UP) + "%"
        view.findViewById<TextView>(R.id.viewTradeDays).text = getTradeDays(item.getCreatedDate()).toString()
        view.findViewById<TextView>(R.id.viewFollowNumber).text = item.getFollowerCount().toString()
        view.findViewById<TextView>(R.id.tv_name).text = item.getUserName()
        view.findViewById<TextView>(R.id.iv_head).text = CommunityViews.firstLetter(item.getUserName())
        CommunityViews.fillLabels(activity, item.labelList, view.findViewById<LinearLayout>(R.id.label_content))
        DebugLog.logInfo("nativeShare：$item.profitRate")
        return BitmapUtil.captureBitmap(
            view,
            DensityUtils.dpToPx(activity, 360f),
            DensityUtils.dpToPx(activity, 640f)
        )
    }

    private fun createPositionShareBitmap(context: Activity, inviteUrl: String, item: SharePositionEntity): Bitmap? {
        // Logs the current layout direction so it can be seen which branch below applies.
        LogUtil.logDebug("dev:layoutDirection" + context.getResources().getConfiguration().getLayoutDirection())
        // Inflated through data binding so that the position, profit flag and highlight flag drive
        // the layout's expressions.
        val binding = DataBindingUtil.inflate<LayoutPositionShareMode1Binding>(
            context.getLayoutInflater(),
            R.layout.layout_position_share_mode1,
            null,
            false
        )
        val view = binding.root
        if (context.getResources().getConfiguration().getLayoutDirection() == 1) {
            view.setLayoutDirection(1)
            // Besides mirroring the layout, the background image is flipped horizontally so its
            // artwork faces the same way as the mirrored text.
            view.findViewById<ImageView>(R.id.viewBg).scaleX = -1.0f
        }
        binding.setSharePosition(item)
        val profit = item.isProfit()
        // The same isProfit result is passed to the binding and used by the branch below, so the
        // bound and hand-set views agree.
        binding.setProfit(profit)
        // Highlighted is true only under the red-up colour scheme.
        binding.setHighlighted(ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_RED_UP)
        // Forces the pending binding expressions to run now. The view is captured synchronously
        // below, and deferred bindings would otherwise not appear in the bitmap.
        binding.executePendingBindings()
        // The position card uses the largest QR code here, at 148dp.
        val qrSize = DensityUtils.dpToPx(context, 148f)
        val qrBitmap = BarcodeBitmapUtil.createQrCode(inviteUrl, qrSize, qrSize, false)
        view.findViewById<ImageView>(R.id.viewQrcode).setImageBitmap(qrBitmap)
        val direction = item.direction
        // The direction label is followed by a space only when a label exists; any value other
        // than "long" or "short" adds nothing, so the text reads like "10X profit".
        val directionText = when (direction) {
            "long" -> context.getString(R.string.hyp_tiny_saas_contract_kaiduo) + " "
            "short" -> context.getString(R.string.hyp_tiny_saas_contract_kaikong) + " "
            else -> ""
        }
        // Only the loss branch sets the profit-rate colour by hand; on a profit the colour comes
        // from the layout and binding.
        if (profit) {
            view.findViewById<TextView>(R.id.viewProfitState).setBackgroundResource(ColorTheme.getOrderBgResId())
            // Builds text such as "20X " + direction label + profit word, using leverage from
            // getLevel.
            view.findViewById<TextView>(R.id.viewProfitState)
                .text = "${item.getLevel()}X $directionText${context.getString(R.string.hyp_tiny_saas_share_profit)}"
        } else {
            view.findViewById<TextView>(R.id.viewProfitRate)
                .setTextColor(ContextCompat.getColor(context, ColorTheme.getFallColorRes()))
            view.findViewById<TextView>(R.id.viewProfitState).setBackgroundResource(ColorTheme.getMarketBgRes())
            view.findViewById<TextView>(R.id.viewProfitState)
                .text = "${item.getLevel()}X $directionText${context.getString(R.string.hyp_tiny_saas_share_loss)}"
        }
        // Set after the branch, so both cases share the same computed rate text.
        view.findViewById<TextView>(R.id.viewProfitRate).text = item.getCalProfitRate()
        val openPriceView = view.findViewById<TextView>(R.id.viewOpenPrice)
        // Prices longer than 14 characters use the smaller annotation size, so long decimal prices
        // still fit their fields.
        openPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getAnnoTextSize(item.getCalOpenPrice(), context))
        openPriceView.text = item.getCalOpenPrice()
        val closePriceView = view.findViewById<TextView>(R.id.viewClosePrice)
        closePriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getAnnoTextSize(item.getCalTargetPrice(), context))
        closePriceView.text = item.getCalTargetPrice()
        val contractNameView = view.findViewById<TextView>(R.id.viewContractName)
        // The quote currency is always appended as "/USDT", whatever the instrument.
        val contractName = item.getInstrument().uppercase().plus("/USDT")
        // For example "BTC/USDT" has 8 characters and keeps the larger size, while "SHIB1000/USDT"
        // has 13 and switches to the smaller size.
        val textSize = if (contractName.length > 9) R.dimen.st_text_anno_10 else R.dimen.st_text_lv1_14
        contractNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSize).toFloat())
        contractNameView.text = contractName
        // The brand string is passed as the format argument of the platform string.
        view.findViewById<TextView>(R.id.tv_app_name).text =
            context.getString(R.string.hyp_tiny_saas_share_me_platform, context.getString(R.string.hyp_tiny_saas_brand))
        return BitmapUtil.captureBitmap(
            view,
            DensityUtils.dpToPx(context, 360f),
            DensityUtils.dpToPx(context, 640f)
        )
    }

    private fun createPositionShareMode2Bitmap(context: Activity, inviteUrl: String, item: SharePositionEntity): Bitmap? {
        // Called with the instrument before the layout is inflated.
        CoinConfigManager.prefetchCoin(item.getInstrument())
        val view = LayoutInflater.from(context).inflate(R.layout.layout_position_share_mode2, null, false)
        // The mode-2 card uses a compact 42dp QR code.
        val qrSize = DensityUtils.dpToPx(context, 42f)
        val qrBitmap = BarcodeBitmapUtil.createQrCode(inviteUrl, qrSize, qrSize, false)
        view.findViewById<ImageView>(R.id.viewQrcode).setImageBitmap(qrBitmap)
        // Defaults used under every colour scheme except red-up, where the block below replaces
        // them.
        var profitBg = ShareDrawableRes.profitBgRes()
        var lossBg = ShareDrawableRes.lossBgRes()
        var upArrow = R.drawable.hyp_tiny_saas_ic_share_arrow_up_mode2
        var downArrow = R.drawable.hyp_tiny_saas_ic_share_arrow_down_mode2
        var profitBorder = R.drawable.hyp_tiny_saas_shape_border_18ac8b
        var lossBorder = R.drawable.hyp_tiny_saas_shape_border_ff5656
        // Under red-up the profit and loss drawables are exchanged, including the two border
        // shapes, so profit takes the border that a loss uses otherwise.
        if (ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_RED_UP) {
            profitBg = ShareDrawableRes.profitBgRedRes()
            lossBg = ShareDrawableRes.lossBgRedRes()
            upArrow = R.drawable.hyp_tiny_saas_ic_share_arrow_up_mode2_red
            downArrow = R.drawable.hyp_tiny_saas_ic_share_arrow_down_mode2_red
            profitBorder = R.drawable.hyp_tiny_saas_shape_border_ff5656
            lossBorder = R.drawable.hyp_tiny_saas_shape_border_18ac8b
        }
        val direction = item.direction
        val directionText = when (direction) {
            "long" -> context.getString(R.string.hyp_tiny_saas_contract_kaiduo) + " "
            "short" -> context.getString(R.string.hyp_tiny_saas_contract_kaikong) + " "
            else -> ""
        }
        // An "open" status shows the current-price title, and any other status shows the
        // closing-price title; sharePosition passes "open" for running grids.
        val closePriceTitle = if (item.getStatus() == "open") {
            context.getString(R.string.hyp_tiny_saas_grid_current_price)
        } else {
            context.getString(R.string.hyp_tiny_saas_str_closing_price)
        }
        // Each branch colours the rate, its unit, the state label and the leverage text together,
        // so all four switch between rise and fall as a group.
        if (item.isProfit()) {
            view.findViewById<TextView>(R.id.viewProfitRate).setTextColor(ContextCompat.getColor(context, ColorTheme.getRiseColorRes()))
            view.findViewById<TextView>(R.id.viewProfitUnit).setTextColor(ContextCompat.getColor(context, ColorTheme.getRiseColorRes()))
            view.findViewById<ImageView>(R.id.viewBg).setImageResource(profitBg)
            view.findViewById<TextView>(R.id.viewProfitState).setBackgroundResource(profitBorder)
            view.findViewById<TextView>(R.id.viewProfitState).text = directionText + context.getString(R.string.hyp_tiny_saas_share_profit)
            view.findViewById<TextView>(R.id.viewProfitState).setTextColor(ContextCompat.getColor(context, ColorTheme.getRiseColorRes()))
            val arrow = ContextCompat.getDrawable(context, upArrow)
            // The arrow is attached to the right of the leverage text with its intrinsic size.
            view.findViewById<TextView>(R.id.tvLevel).setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)
            view.findViewById<TextView>(R.id.tvLevel).text = "${item.getLevel()}X"
            view.findViewById<TextView>(R.id.tvLevel).setTextColor(ContextCompat.getColor(context, ColorTheme.getRiseColorRes()))
        } else {
            view.findViewById<TextView>(R.id.viewProfitRate).setTextColor(ContextCompat.getColor(context, ColorTheme.getFallColorRes()))
            view.findViewById<TextView>(R.id.viewProfitUnit).setTextColor(ContextCompat.getColor(context, ColorTheme.getFallColorRes()))
            view.findViewById<ImageView>(R.id.viewBg).setImageResource(lossBg)
            view.findViewById<TextView>(R.id.viewProfitState).setBackgroundResource(lossBorder)
            view.findViewById<TextView>(R.id.viewProfitState).text = directionText + context.getString(R.string.hyp_tiny_saas_share_loss)
            view.findViewById<TextView>(R.id.viewProfitState).setTextColor(ContextCompat.getColor(context, ColorTheme.getFallColorRes()))
            val arrow = ContextCompat.getDrawable(context, downArrow)
            view.findViewById<TextView>(R.id.tvLevel).setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)
            view.findViewById<TextView>(R.id.tvLevel).text = "${item.getLevel()}X "
            view.findViewById<TextView>(R.id.tvLevel).setTextColor(ContextCompat.getColor(context, ColorTheme.getFallColorRes()))
        }
        // Prices here are set at the layout's own text size; unlike modes 1 and 3, this card does
        // not shrink long prices.
        view.findViewById<TextView>(R.id.viewProfitRate).text = item.getCalProfitRate()
        view.findViewById<TextView>(R.id.viewOpenPrice).text = item.getCalOpenPrice()
        view.findViewById<TextView>(R.id.viewClosePrice).text = item.getCalTargetPrice()
        view.findViewById<TextView>(R.id.viewClosePriceTitle).text = closePriceTitle
        view.findViewById<TextView>(R.id.viewContractName).text = item.getInstrument().uppercase().plus("/USDT")
        view.findViewById<TextView>(R.id.tv_app_name).text =
            context.getString(R.string.hyp_tiny_saas_share_me_platform, context.getString(R.string.hyp_tiny_saas_brand))
        return BitmapUtil.captureBitmap(
            view,
            DensityUtils.dpToPx(context, 360f),
            DensityUtils.dpToPx(context, 640f)
        )
    }

    private fun createPositionShareMode3Bitmap(context: Activity, inviteUrl: String, item: SharePositionEntity): Bitmap? {
        // Mode 3 chooses its backgrounds through ShareDrawableRes alone and does not branch on the
        // colour scheme itself.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_position_share_mode3, null, false)
        val qrSize = DensityUtils.dpToPx(context, 42f)
        val qrBitmap = BarcodeBitmapUtil.createQrCode(inviteUrl, qrSize, qrSize, false)
        view.findViewById<ImageView>(R.id.viewQrcode).setImageBitmap(qrBitmap)
        val direction = item.direction
        val directionText = when (direction) {
            "long" -> context.getString(R.string.hyp_tiny_saas_contract_kaiduo) + " "
            "short" -> context.getString(R.string.hyp_tiny_saas_contract_kaikong) + " "
            else -> ""
        }
        val closePriceTitle = if (item.getStatus() == "open") {
            context.getString(R.string.hyp_tiny_saas_grid_current_price)
        } else {
            context.getString(R.string.hyp_tiny_saas_str_closing_price)
        }
        // Besides colours, this branch also picks the title string and the state-label background
        // to match profit or loss.
        if (item.isProfit()) {
            view.findViewById<TextView>(R.id.viewProfitRate).setTextColor(ContextCompat.getColor(context, ColorTheme.getRiseColorRes()))
            view.findViewById<TextView>(R.id.viewProfitUnit).setTextColor(ContextCompat.getColor(context, ColorTheme.getRiseColorRes()))
            view.findViewById<ImageView>(R.id.viewBg).setImageResource(ShareDrawableRes.profitBgMode3Res())
            view.findViewById<TextView>(R.id.viewProfitState).setBackgroundResource(ColorTheme.getOrderBgResId())
            view.findViewById<TextView>(R.id.viewTitle).text = context.getResources().getString(R.string.hyp_tiny_saas_share_profit_title_mode3)
            view.findViewById<TextView>(R.id.viewProfitState).text =
                "${item.getLevel()}X $directionText${context.getString(R.string.hyp_tiny_saas_share_profit)}"
            val arrow = ContextCompat.getDrawable(context, R.drawable.hyp_tiny_saas_ic_share_arrow_up_mode3)
            // The arrow goes on the left of the state label here, unlike mode 2 where it sits
            // right of the leverage text.
            view.findViewById<TextView>(R.id.viewProfitState).setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null)
        } else {
            view.findViewById<TextView>(R.id.viewProfitRate).setTextColor(ContextCompat.getColor(context, ColorTheme.getFallColorRes()))
            view.findViewById<TextView>(R.id.viewProfitUnit).setTextColor(ContextCompat.getColor(context, ColorTheme.getFallColorRes()))
            view.findViewById<ImageView>(R.id.viewBg).setImageResource(ShareDrawableRes.lossBgMode3Res())
            view.findViewById<TextView>(R.id.viewProfitState).setBackgroundResource(ColorTheme.getMarketBgRes())
            view.findViewById<TextView>(R.id.viewTitle).text = context.getResources().getString(R.string.hyp_tiny_saas_share_loss_title_mode3)
            view.findViewById<TextView>(R.id.viewProfitState).text =
                "${item.getLevel()}X $directionText${context.getString(R.string.hyp_tiny_saas_share_loss)}"
            val arrow = ContextCompat.getDrawable(context, R.drawable.hyp_tiny_saas_ic_share_arrow_down_mode3)
            view.findViewById<TextView>(R.id.viewProfitState).setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null)
        }
        view.findViewById<TextView>(R.id.viewProfitRate).text = item.getCalProfitRate()
        view.findViewById<TextView>(R.id.viewClosePriceTitle).text = closePriceTitle
        // Applies the same 14-character text-size rule as mode 1 to both prices.
        val openPriceView = view.findViewById<TextView>(R.id.viewOpenPrice)
        openPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getAnnoTextSize(item.getCalOpenPrice(), context))
        openPriceView.text = item.getCalOpenPrice()
        val closePriceView = view.findViewById<TextView>(R.id.viewClosePrice)
        closePriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getAnnoTextSize(item.getCalTargetPrice(), context))
        closePriceView.text = item.getCalTargetPrice()
        // Applies the same 9-character contract-name size rule as mode 1.
        val contractNameView = view.findViewById<TextView>(R.id.viewContractName)
        val contractName = item.getInstrument().uppercase().plus("/USDT")
        val textSize = if (contractName.length > 9) R.dimen.st_text_anno_10 else R.dimen.st_text_lv1_14
        contractNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSize).toFloat())
        contractNameView.text = contractName
        // The slogan is fixed here, while mode 4 picks a different slogan for profit and for loss.
        view.findViewById<TextView>(R.id.sloganView).text = context.getResources().getString(R.string.hyp_tiny_saas_share_slogan)
        view.findViewById<TextView>(R.id.tv_app_name).text =
            context.getString(R.string.hyp_tiny_saas_share_me_platform, context.getString(R.string.hyp_tiny_saas_brand))
        return BitmapUtil.captureBitmap(
            view,
            DensityUtils.dpToPx(context, 360f),
            DensityUtils.dpToPx(context, 640f)
        )
    }

    /**
     * Takes a plain Context, which getAnnoTextSize does not accept, so this mode leaves price text
     * sizes to the layout.
     */
    private fun createPositionShareMode4Bitmap(context: Context, inviteUrl: String, item: SharePositionEntity): Bitmap? {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_position_share_mode4, null, false)
        val qrSize = DensityUtils.dpToPx(context, 42f)
        val qrBitmap = BarcodeBitmapUtil.createQrCode(inviteUrl, qrSize, qrSize, false)
        view.findViewById<ImageView>(R.id.viewQrcode).setImageBitmap(qrBitmap)
        val direction = item.direction
        val directionText = when (direction) {
            "long" -> context.getString(R.string.hyp_tiny_saas_contract_kaiduo) + " "
            "short" -> context.getString(R.string.hyp_tiny_saas_contract_kaikong) + " "
            else -> ""
        }
        val closePriceTitle = if (item.getStatus() == "open") {
            context.getString(R.string.hyp_tiny_saas_grid_current_price)
        } else {
            context.getString(R.string.hyp_tiny_saas_str_closing_price)
        }
        // Looked up once and reused for the colour and arrow calls in both branches.
        val viewProfitState = view.findViewById<TextView>(R.id.viewProfitState)
        val sloganView = view.findViewById<TextView>(R.id.sloganView)
        if (item.isProfit()) {
            view.findViewById<TextView>(R.id.viewProfitRate).setTextColor(ContextCompat.getColor(context, ColorTheme.getRiseColorRes()))
            view.findViewById<TextView>(R.id.viewProfitUnit).setTextColor(ContextCompat.getColor(context, ColorTheme.getRiseColorRes()))
            // The slogan depends on the outcome, so the card carries a profit or a loss slogan.
            sloganView.text = getStringFromRes(R.string.hyp_tiny_saas_share_slogan_profit, context)
            view.findViewById<TextView>(R.id.viewProfitState).text =
                "${item.getLevel()}X $directionText ${context.getString(R.string.hyp_tiny_saas_share_profit)}"
            viewProfitState.setTextColor(ContextCompat.getColor(context, ColorTheme.getRiseColorRes()))
            val arrow = ContextCompat.getDrawable(context, R.drawable.hyp_tiny_saas_ic_share_arrow_up_mode2)
            viewProfitState.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)
            // Backgrounds come from ShareDrawableRes env variants, with no check of the colour
            // scheme.
            view.findViewById<ImageView>(R.id.viewBg).setImageResource(ShareDrawableRes.profitBgEnvRes())
        } else {
            view.findViewById<TextView>(R.id.viewProfitRate).setTextColor(ContextCompat.getColor(context, ColorTheme.getFallColorRes()))
            view.findViewById<TextView>(R.id.viewProfitUnit).setTextColor(ContextCompat.getColor(context, ColorTheme.getFallColorRes()))
            sloganView.text = getStringFromRes(R.string.hyp_tiny_saas_share_slogan_loss, context)
            view.findViewById<TextView>(R.id.viewProfitState).text =
                "${item.getLevel()}X $directionText ${context.getString(R.string.hyp_tiny_saas_share_loss)}"
            viewProfitState.setTextColor(ContextCompat.getColor(context, ColorTheme.getFallColorRes()))
            val arrow = ContextCompat.getDrawable(context, R.drawable.hyp_tiny_saas_ic_share_arrow_down_mode2)
            viewProfitState.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)
            view.findViewById<ImageView>(R.id.viewBg).setImageResource(ShareDrawableRes.lossBgEnvRes())
        }
        // As in mode 2, prices and contract name are set without resizing.
        view.findViewById<TextView>(R.id.viewProfitRate).text = item.getCalProfitRate()
        view.findViewById<TextView>(R.id.viewOpenPrice).text = item.getCalOpenPrice()
        view.findViewById<TextView>(R.id.viewClosePrice).text = item.getCalTargetPrice()
        view.findViewById<TextView>(R.id.viewClosePriceTitle).text = closePriceTitle
        view.findViewById<TextView>(R.id.viewContractName).text = item.getInstrument().uppercase().plus("/USDT")
        view.findViewById<TextView>(R.id.tv_app_name).text =
            context.getString(R.string.hyp_tiny_saas_share_me_platform, context.getString(R.string.hyp_tiny_saas_brand))
        return BitmapUtil.captureBitmap(
            view,
            DensityUtils.dpToPx(context, 360f),
            DensityUtils.dpToPx(context, 640f)
        )
    }

    private fun createRedEnvelopeBitmap(context: Context, inviteUrl: String, slogan: String, expireTime: Long, bgDrawable: Drawable?): Bitmap? {
        DebugLog.logInfo("url:$inviteUrl")
        val view = LayoutInflater.from(context).inflate(R.layout.layout_share_red_envelope, null, false)
        // The red-envelope QR code is 55dp.
        val qrSize = DensityUtils.dpToPx(context, 55f)
        val sloganView = view.findViewById<TextView>(R.id.tvSlogan)
        sloganView.text = slogan
        // With the subtitle flag on, the main slogan is limited to one line and the second slogan
        // view is shown; with it off, the main slogan may take two lines and the subtitle is
        // hidden.
        val hasSecondSlogan = AppConfig.RED_ENVELOPE_SUBTITLE
        sloganView.maxLines = if (hasSecondSlogan) 1 else 2
        val logoView = view.findViewById<ImageView>(R.id.ivLogo)
        val showLogo = AppConfig.RED_ENVELOPE_SHARE_LOGO
        logoView.visibility = if (showLogo) View.VISIBLE else View.GONE
        val slogan1View = view.findViewById<TextView>(R.id.tvSlogan1)
        slogan1View.visibility = if (hasSecondSlogan) View.VISIBLE else View.GONE
        val qrBitmap = BarcodeBitmapUtil.createQrCode(inviteUrl, qrSize, qrSize, false)
        view.findViewById<ImageView>(R.id.ivQrcode).setImageBitmap(qrBitmap)
        // Formats the expiry time plus 86,400,000 ms, one day, so an expiry at noon is shown as
        // noon on the next day.
        view.findViewById<TextView>(R.id.tvExpire).text = context.getString(
            R.string.hyp_tiny_saas_red_envelope_slogen2,
            TimeUtils.formatMillisDateTime(expireTime + 86400000L)
        )
        // The drawable is either the loaded cover or the bundled fallback from shareRedEnvelope,
        // and it becomes the whole card's background.
        view.setBackground(bgDrawable)
        // This card renders at 300x533dp, smaller than the 360x640dp used by the other images.
        return BitmapUtil.captureBitmap(
            view,
            DensityUtils.dpToPx(context, 300f),
            DensityUtils.dpToPx(context, 533f)
        )
    }

    private fun saveBitmapToGallery(activity: Activity, bitmap: Bitmap) {
        // Any exception thrown while saving is caught and turned into the failure toast, so
        // callers never see it.
        try {
            MediaUtils.saveBitmap(activity, bitmap)
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_save_suc)
        } catch (e: Exception) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_save_fail)
        }
    }

    private fun getAnnoTextSize(text: String, context: Activity): Float {
        // The limit is 14 characters: "12345.678901" has 12 and keeps the larger size, while a
        // 15-character price drops to the smaller one.
        val textSize = if (text.length > 14) R.dimen.st_text_anno_10 else R.dimen.st_text_lv1_14
        return context.getResources().getDimensionPixelSize(textSize).toFloat()
    }

    private fun getTradeDays(createdDate: Long): Long {
        // Integer division counts whole elapsed days and adds 1, so a date from 36 hours ago gives
        // 1 + 1 = 2, and one from a moment ago gives 1.
        return (System.currentTimeMillis() - createdDate) / 86400000 + 1
    }

    // ======================== 公开分享入口 ========================

    fun sharePosition(context: Activity, rootView: View, item: GridDetailsBean) {
        // A running grid uses the live ticker price, a finished one its settled close cost
        val closePrice = if (item.isRunning) {
            // The ticker may be missing, in which case the close price stays null.
            CoinConfigManager.getTicker(item.contractSymbol)?.close
        } else {
            item.settleAndFeeVO?.closeCost
        }

        // The open price comes from GridCalculator.calcEntryPrice, not from a field of the bean.
        val openPrice = GridCalculator.calcEntryPrice(item)
        // Lowercased so it can match the "long" and "short" cases in createPositionShareBitmap; a
        // null settlement record leaves the direction null, and the card shows no direction label.
        val direction = item.settleAndFeeVO?.direction?.lowercase(Locale.getDefault())
        // This value chooses between the current-price and closing-price titles when the entity is
        // rendered.
        val status = if (item.isRunning) "open" else "close"
        val avgCost = item.settleAndFeeVO?.avgCost
        // A missing coin name falls back to "--", which then shows as "--/USDT".
        val instrument = item.coinName ?: "--"
        val leverage = item.leverage

        // Arguments are positional, so their order must match the SharePositionEntity constructor.
        val shareEntity = SharePositionEntity(openPrice, direction, status, closePrice, avgCost, instrument, leverage)
        val inviteUrl = getInviteUrl(context)
        // Grid positions are always rendered with the mode-1 position layout.
        val bitmap = createPositionShareBitmap(context, inviteUrl, shareEntity)
        if (bitmap != null) {
            showSharePopup(context, rootView, bitmap, inviteUrl)
        }
    }

    /**
     * The invite URL is used both inside the QR code and as the popup's copy-link text.
     */
    fun shareInvite(context: Activity, rootView: View) {
        val inviteUrl = getInviteUrl(context)
        val bitmap = createInviteQrBitmap(context, inviteUrl)
        if (bitmap != null) {
            showSharePopup(context, rootView, bitmap, inviteUrl)
        }
    }

    /**
     * Only the given entity is rendered; the balances bean is not read.
     */
    fun sharePositionEntity(context: Activity, rootView: View, item: LorravanUserUsableBalances.UserPositionsBean?, entity: SharePositionEntity) {
        val inviteUrl = getInviteUrl(context)
        val bitmap = createPositionShareBitmap(context, inviteUrl, entity)
        if (bitmap != null) {
            showSharePopup(context, rootView, bitmap, inviteUrl)
        }
    }

    fun shareRedEnvelope(context: Activity, url: String, slogan: String, expireTime: Long, coverImg: String?, view: View) {
        // The cover URL may be null, and the listener below handles both a loaded cover and a
        // failed load.
        Glide.with(context)
            .load(coverImg)
            .listener(object : RequestListener<Drawable> {
                // Glide may call this off the main thread, so the view building and popup are
                // posted to the UI thread.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    context.runOnUiThread {
                        val bitmap = createRedEnvelopeBitmap(context, url, slogan, expireTime, resource)
                        if (bitmap != null) {
                            showSharePopup(context, view, bitmap, url)
                        }
                    }
                    // Returning false lets Glide go on delivering the resource to its target as
                    // usual.
                    return false
                }

                // On failure a bundled drawable takes the cover's place, so the red envelope is
                // still shared without a network image.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    context.runOnUiThread {
                        val fallbackDrawable = context.getDrawable(R.drawable.hyp_tiny_saas_bg_share_red_envelope)
                        val bitmap = createRedEnvelopeBitmap(context, url, slogan, expireTime, fallbackDrawable)
                        if (bitmap != null) {
                            showSharePopup(context, view, bitmap, url)
                        }
                    }
                    return false
                }
            })
            .submit()
    }

    fun shareToApp(context: Activity, packageName: String, activityName: String) {
        // The invite image is rendered before the app and permission checks, so it is built even
        // when sharing does not go ahead.
        val bitmap = createInviteQrBitmap(context, getInviteUrl(context))
        if (bitmap != null && (TextUtils.isEmpty("") || ShareIntentHelper.isAppInstalled(context, packageName))) {
            val ph = PermissionHelper
            if (!ph.hasStoragePermission(context)) {
                ph.showPermissionDeniedToast(context)
                ActivityCompat.requestPermissions(context, ph.getStoragePermissions(), 1)
            } else {
                // Unlike the popup buttons, this path takes the target package and activity from
                // the caller.
                ShareIntentHelper.shareImageToComponent(context, packageName, activityName, bitmap, ShareIntentHelper.getShareExtras())
            }
        }
    }

    fun getInviteUrl(context: Context): String {
        // The user's uid serves as the invitation code, and a missing user or uid both give an
        // empty code.
        val userLorravan = UserManager.getInstance().userInfo
        val invitationCode = userLorravan?.uid ?: ""
        // For example uid "1001" gives shareUrl + "/login?invitation_code=1001", while no uid
        // gives the bare parameter "invitation_code" with no value.
        return if (TextUtils.isEmpty(invitationCode)) {
            Constants.shareUrl + "/login?invitation_code"
        } else {
            Constants.shareUrl + "/login?invitation_code=" + invitationCode
        }
    }

    fun buildRedPacketUrl(username: String, subject: String, redId: String, inviteCode: String, timestamp: String): String {
        // Only the subject is URL-encoded. Because spaces are first turned into "%20", the encoder
        // then escapes the percent sign, so "a b" is sent as "a%2520b"; the other values are added
        // as they are.
        return Constants.shareUrl + "/redPacket?username=" + username +
            "&subject=" + URLEncoder.encode(subject.replace(" ", "%20"), "UTF-8") +
            "&utmSource=" + redId +
            "&invitationCode=" + inviteCode +
            "&timestamp=" + timestamp
    }

    /**
     * Saves the invite image straight to the gallery without showing the popup, subject to the
     * same storage-permission check as the other paths.
     */
    fun saveInviteImage(context: Activity) {
        val inviteUrl = getInviteUrl(context)
        val bitmap = createInviteQrBitmap(context, inviteUrl)
        if (bitmap != null) {
            val ph = PermissionHelper
            if (!ph.hasStoragePermission(context)) {
                ph.showPermissionDeniedToast(context)
                ActivityCompat.requestPermissions(context, ph.getStoragePermissions(), 1)
            } else {
                saveBitmapToGallery(context, bitmap)
            }
        }
    }

    /**
     * The blind-box string is passed on as Base64 image data, not as a resource ID.
     */
    fun shareBlindBox(context: Activity, bitmapRes: String, rootView: View) {
        val bitmap = createBlindBoxBitmap(context, bitmapRes)
        if (bitmap != null) {
            // The empty share URL means the popup's copy button puts an empty string on the
            // clipboard.
            showSharePopup(context, rootView, bitmap, "")
        }
    }

    /**
     * The community card embeds the current user's invite link in its QR code, not a link for the
     * shared profile.
     */
    fun shareCommunity(context: Activity, rootView: View, item: CommunityShareBean) {
        val inviteUrl = getInviteUrl(context)
        val bitmap = createCommunityShareBitmap(context, inviteUrl, item)
        if (bitmap != null) {
            showSharePopup(context, rootView, bitmap, inviteUrl)
        }
    }

    /**
     * The leader card likewise embeds the current user's invite link in its QR code.
     */
    fun shareLeader(context: Activity, rootView: View, item: CommunityLeaderBean.LeaderBean) {
        val inviteUrl = getInviteUrl(context)
        val bitmap = createLeaderShareBitmap(context, inviteUrl, item)
        if (bitmap != null) {
            showSharePopup(context, rootView, bitmap, inviteUrl)
        }
    }

    // ======================== 常量 ========================

    private const val PKG_WECHAT = "com.tencent.mm"
    /**
     * These activity class names are passed with their package to
     * ShareIntentHelper.shareImageToApp, so each share opens that specific screen inside the
     * target app.
     */
    private const val CLASS_WECHAT_SHARE = "com.tencent.mm.ui.tools.ShareImgUI"
    private const val CLASS_WECHAT_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI"
    /**
     * Used both to check whether QQ is installed and as the target package for QQ shares.
     */
    private const val PKG_QQ = "com.tencent.mobileqq"
    private const val CLASS_QQ_SHARE = "com.tencent.mobileqq.activity.JumpActivity"
}
