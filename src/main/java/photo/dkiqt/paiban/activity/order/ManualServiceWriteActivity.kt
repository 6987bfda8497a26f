/*
 * Collects contact and registration details for a purchased service order, which arrives as a
 * parcelable "model" extra, and posts them to the server as a form. init wires up the inputs and
 * an image picker. The picked file is uploaded, and its URL is kept in photoUrl. The save button
 * runs validateForm and then newCommit. validateForm copies input text into mDataModel as it
 * checks each field, so newCommit sends those updated values. On success the updated model goes
 * back to the caller with RESULT_OK, and back navigation is refused until the save button is
 * hidden.
 */
package photo.dkiqt.paiban.activity.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.result.contract.MediaPickerContract
import com.rxjava.rxlife.RxLife
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.EditFormBinding3
import photo.dkiqt.paiban.loginAndVip.model.AppServerConfigModel
import photo.dkiqt.paiban.loginAndVip.model.ServerOrderDataModel
import photo.dkiqt.paiban.view.dialog.MsgDialog
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.CryptoUtils
import photo.idphoto.paiban.util.clickWithTrigger
import photo.dkiqt.paiban.util.upload.FileUploader
import photo.dkiqt.paiban.util.upload.UploadCallback
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class ManualServiceWriteActivity : BaseActivity() {
    private lateinit var mBinding: EditFormBinding3
    private lateinit var mDataModel: ServerOrderDataModel
    /**
     * Changed only through setPhotoUrl from the upload callbacks: it stays empty until an upload
     * succeeds and is reset to empty on failure, so validateForm rejects the form in either of
     * those cases.
     */
    private var photoUrl = ""

    override fun createContentView(): View {
        mBinding = EditFormBinding3.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        // Without a model extra the activity finishes and leaves init before any view or listener
        // is set up.
        mDataModel = getParcelableExtra<ServerOrderDataModel>("model") ?: run {
            finish()
            return
        }
        mBinding.topBar.setTitle("人工审核服务信息填写")
        mBinding.topBar.addLeftBackImageButton().clickWithTrigger(200L) {
            handleBack()
        }
        mBinding.codeInput.setText(mDataModel.userWx)
        mBinding.phoneInput.setText(mDataModel.userPhone)
        mBinding.tipText.text = "service_account_01"

        mBinding.hintText.apply {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
            clickWithTrigger(200L) {
                // Copies the same literal that tipText displays.
                copyToClipboard(mContext, "service_account_01")
            }
        }
        mBinding.saveButton.clickWithTrigger(200L) {
            if (validateForm()) {
                newCommit()
            }
        }

        // Contact info already submitted: hide the commit button and lock the inputs
        if (mDataModel.userPhone.isNotEmpty()) {
            // INVISIBLE rather than GONE matters here, because handleBack checks for exactly
            // INVISIBLE before it lets the user leave.
            mBinding.saveButton.visibility = View.INVISIBLE
            // TYPE_NULL keeps the keyboard from editing these fields once contact info exists.
            mBinding.codeInput.inputType = InputType.TYPE_NULL
            mBinding.phoneInput.inputType = InputType.TYPE_NULL
        }

        // Registered during init so the launcher exists before the activity starts; the error link
        // and the avatar both reuse this one launcher.
        val starter = registerForActivityResult(MediaPickerContract()) {
            if (it.isPicker) {
                // Whichever upload callback runs dismisses this loader, so it stays up for the
                // whole upload, while Glide shows a preview from the local path straight away.
                showUncancelableLoading("图片上传中...")

                Glide.with(mContext).load(it.first.path).into(mBinding.avatarView)
                uploadImage(it.first)
            }
        }

        mBinding.errorText.apply {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
            clickWithTrigger(200L) {
                starter.launch(AppDataHelper.createPicker())
            }
        }

        mBinding.avatarView.clickWithTrigger(200L) {
            starter.launch(AppDataHelper.createPicker())
        }

    }

    /**
     * Checks fields in a fixed order and stops at the first empty one with a warning. Each field
     * is written into mDataModel just before its check, so an empty registration type returns
     * false without touching userWx or userPhone.
     */
    private fun validateForm(): Boolean {
        mDataModel.registrationType = mBinding.addressInput.text.toString()
        if (mDataModel.registrationType.isEmpty()) {
            showWarningTip("请填写报名类型")
            return false
        }
        mDataModel.registrationPhoto = photoUrl
        if (mDataModel.registrationPhoto.isEmpty()) {
            showWarningTip("请上传报名照片")
            return false
        }

        mDataModel.userWx = mBinding.codeInput.text.toString()
        if (mDataModel.userWx.isEmpty()) {
            showWarningTip("请填写预留微信号")
            return false
        }

        mDataModel.userPhone = mBinding.phoneInput.text.toString()
        if (mDataModel.userPhone.isEmpty()) {
            showWarningTip("请填写预留手机号")
            return false
        }
        return true
    }

    fun setPhotoUrl(url: String) {
        photoUrl = url
    }

    /**
     * While the save button is visible, meaning nothing has been submitted, back is refused with a
     * warning; once init has hidden the button, back works normally.
     */
    override fun handleBack() {
        if (mBinding.saveButton.visibility == View.INVISIBLE) {
            super.handleBack()
        } else {
            showWarningTip("未提交服务信息\n将无法正常为您服务")
        }
    }

    /**
     * Puts the text on the clipboard as a plain-text clip, then confirms with a tip.
     */
    private fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        showWarningTip("已成功复制到剪切板")
    }

    /**
     * Returns an empty string when the remark input is empty, otherwise the encrypted remark text,
     * which is sent as signPwd.
     */
    private fun getEncryptedSignPwd(): String {
        var signPwd = ""
        if (mBinding.remarkInput.text.toString().isNotEmpty()) {
            signPwd = CryptoUtils.encrypt(mBinding.remarkInput.text.toString(), "PLACEHOLDER_KEY1")
        }
        return signPwd
    }

    /**
     * Shows a blocking loader and posts the validated model fields plus raw text from the name,
     * email and remark inputs. RxLife delivers the response on the main thread, tied to this
     * activity's lifecycle.
     */
    private fun newCommit() {
        showUncancelableLoading()
        RxHttp.postForm("api/buyServerDetail/saveBuyServerUserInfoNew")
            .add("userId", UserManager.getInstance().userId)
            .add("userWx", mDataModel.userWx)
            .add("userPhone", mDataModel.userPhone)
            .add("orderNo", mDataModel.orderNo)
            .add("userPhone", mDataModel.userPhone)
            .add("signTypeName", mDataModel.registrationType)
            .add("signPhotoUrl", photoUrl)
            .add("signUrl", mBinding.nameInput.text.toString())
            .add("signName", mBinding.emailInput.text.toString())
            .add("signPwd", getEncryptedSignPwd())
            .asClass(AppServerConfigModel::class.java)
            .to(RxLife.toMain(this))
            .run {
                this.subscribe(
                    {
                        dismissLoadingDialog()
                        // Only code 200 counts as success; any other code shows the server's msg
                        // and keeps the form open for another try.
                        if (it.code == 200) {
                            dismissLoadingDialog()
                            MsgDialog(
                                mContext,
                                "请等待客服人员联系您处理！您可以通过：我的-》订单中心-》查看详情，查找购买${mDataModel.serverName}。",
                                title = "联系方式填写成功",
                                leftText = "我已知晓",
                                rightText = "查看订单",
                                onclick = {
                                    if (it == 1) {
                                        // Both dialog buttons end with RESULT_OK and the updated
                                        // model; the right button (value 1) first opens the order
                                        // details.
                                        OrderDetailsActivity.start(
                                            mContext, mDataModel
                                        )
                                    }
                                    val resultIntent = Intent()
                                    resultIntent.putExtra("model", mDataModel)
                                    setResult(Activity.RESULT_OK, resultIntent)
                                    finish()
                                }
                            ).show()
                        } else {
                            showWarningTip(it.msg)
                        }
                    },
                    {
                        // Request or parsing errors end up here, and the form stays open so the
                        // user can submit again.
                        dismissLoadingDialog()
                        showWarningTip("添加失败, 请重试")
                    }
                )
            }
    }

    private fun uploadImage(item: MediaModel) {
        // Builds the upload id as userId/type/name, and the same id is passed to getFileUrl on
        // success to get the stored photo's URL.
        val id = UserManager.getInstance().userId + "/" + item.type + "/" + item.name
        FileUploader.getInstance().upload(id, item.path, object : UploadCallback {
            override fun onFailure(errorMsg: String?) {
                setPhotoUrl("")
                showWarningTip("上传失败，请重新上传")
                dismissLoadingDialog()
            }

            override fun onSuccess() {
                setPhotoUrl(FileUploader.getInstance().getFileUrl(id))
                dismissLoadingDialog()
                Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Building the intent here keeps the "model" extra key the same as the one init reads.
     */
    companion object Launcher {
        fun createIntent(
            context: Context,
            model: ServerOrderDataModel,
        ): Intent {
            return Intent(
                context,
                ManualServiceWriteActivity::class.java,
            ).apply {
                putExtra("model", model)
            }
        }
    }
}
