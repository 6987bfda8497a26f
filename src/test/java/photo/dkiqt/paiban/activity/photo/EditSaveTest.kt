/*
 * Walks one portrait through the edit screen and then the save screen of the ID-photo flow under
 * Robolectric. The edit test feeds a figure on a transparent background and goes step by step
 * through the tip dialog, moving and zooming, compare, background, beauty, eraser, clothing
 * sticker and print-sheet preview. It ends with login, the hand-off to the save screen and the
 * History record written from that screen's answer. The steps depend on their order, because later
 * checks read state left by earlier ones, such as the canvas size, the chosen colour and the
 * sticker. The save test logs a buyer in against the test backend and checks every picture
 * written; private state is read through PhotoTestKit.field, and worker threads are waited on with
 * PhotoTestKit.waitFor.
 */
package photo.dkiqt.paiban.activity.photo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.AccountTesting
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.binding.PaibanEditBinding
import photo.dkiqt.paiban.binding.SettingsBinding2
import photo.dkiqt.paiban.entity.Background
import photo.dkiqt.paiban.entity.EditRecord
import photo.dkiqt.paiban.entity.IdPhoto
import photo.dkiqt.paiban.entity.TypesettingPhotoConfig
import photo.dkiqt.paiban.loginAndVip.model.User
import photo.dkiqt.paiban.loginAndVip.ui.LoginCodeActivity
import photo.dkiqt.paiban.showsWhole
import photo.dkiqt.paiban.tap
import photo.idphoto.paiban.util.IdPhotoDao
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditSaveTest {

    @After
    fun tearDown() {
        // Storing a blank User leaves the next test logged out; the edit test's first "next"
        // relies on that to reach the login screen.
        UserManager.getInstance().saveUser(User(), false)
    }

    /**
     * A figure on a transparent background, written to cut.png in the cache and used as the
     * editor's input.
     */
    private fun cutOut(): File = PhotoTestKit.figure(File(RuntimeEnvironment.getApplication().cacheDir, "cut.png"), bg = Color.TRANSPARENT)

    /**
     * Sends a one-finger drag straight to the sticker view: down at (x, y), a move 20 px right,
     * then up there. It defaults to the view's centre, and all three events share one timestamp.
     */
    private fun stroke(b: PaibanEditBinding, x: Float = b.stickerView.width / 2f, y: Float = b.stickerView.height / 2f) {
        val t = SystemClock.uptimeMillis()
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_UP to 20f)) {
            b.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + dx, y, 0))
        }
    }

    @Test
    fun j14_editBackgroundBeautyEraserClothingThenSave() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity::class.java)
            .putExtra("model", IdPhotoDao.findByTitle("国家公务员考试")).putExtra("path", cutOut().path)
        val edit = Robolectric.buildActivity(PhotoEditActivity::class.java, intent).setup().get()
        val b = PhotoTestKit.field<PaibanEditBinding>(edit, "mBinding")
        // The editor's portrait bitmap ("result") is built off the main thread, so the test waits
        // until it exists before touching anything.
        PhotoTestKit.waitFor("portrait") { PhotoTestKit.field<Bitmap?>(b.paintImageView, "result") != null }
        // The edit tip comes up over the editor, its text whole; only its OK closes it.
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip.isShowing && tip.findViewById<TextView>(R.id.tip).showsWhole())
        tip.findViewById<View>(R.id.close_iv).tap()
        assertFalse(tip.isShowing)
        // The canvas takes the print ratio (25x35 mm).
        assertEquals(25f / 35, b.canvasContainer.width.toFloat() / b.canvasContainer.height, 0.02f)
        assertEquals("注：双指可自由调整人像大小", b.eraserTip.text.toString())
        // The portrait, through the window: one finger moves it 30 px, two fingers spreading 60 -> 120 px double it.
        val portrait = PhotoTestKit.field<Matrix>(b.paintImageView, "matrix")
        val at = IntArray(2).also { b.canvasContainer.getLocationInWindow(it) }
        // Centre of the canvas in window coordinates, because the gestures below enter through the
        // window's decor view and must pass the whole view tree.
        val (x0, y0) = at[0] + b.canvasContainer.width / 2f to at[1] + b.canvasContainer.height / 2f
        fun touch(action: Int, vararg xs: Float) {
            // Pointer ids run 0..n-1 in order and every pointer sits on row y0, so only x
            // distances matter for the pinch.
            val ids = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it } }
            val points = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = y0 } }
            val t = SystemClock.uptimeMillis()
            edit.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xs.size, ids, points, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        // Fresh copy of the portrait matrix's nine values; portrait is the live object, so each
        // call sees the current transform.
        fun values() = FloatArray(9).also { portrait.getValues(it) }
        val start = values()
        touch(MotionEvent.ACTION_DOWN, x0); touch(MotionEvent.ACTION_MOVE, x0 + 30); touch(MotionEvent.ACTION_UP, x0 + 30)
        // A 30 px drag must add 30 to MTRANS_X, within half a pixel.
        assertEquals(start[Matrix.MTRANS_X] + 30, values()[Matrix.MTRANS_X], 0.5f)
        // Puts pointer index 1 into the action bits, so the POINTER_DOWN and POINTER_UP below
        // refer to the second finger.
        val pointer = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        touch(MotionEvent.ACTION_DOWN, x0); touch(MotionEvent.ACTION_POINTER_DOWN or pointer, x0, x0 + 60)
        touch(MotionEvent.ACTION_MOVE, x0, x0 + 120); touch(MotionEvent.ACTION_POINTER_UP or pointer, x0, x0 + 120); touch(MotionEvent.ACTION_UP, x0)
        // The fingers start 60 px apart and end 120 px apart: 120 / 60 = 2, so the scale doubles
        // from its value before both gestures, since the earlier drag changed only translation.
        assertEquals(start[Matrix.MSCALE_X] * 2, values()[Matrix.MSCALE_X], 0.01f)
        // Compare: pressing the frame beside the canvas shows the original alone until the finger lifts.
        val frame = IntArray(2).also { b.bigPhotoContainer.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        // The press lands 2 px inside the top-left corner of bigPhotoContainer, outside the
        // canvas.
        edit.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, frame[0] + 2f, frame[1] + 2f, 0))
        assertEquals(View.VISIBLE, b.ivOriginal.visibility)
        PhotoTestKit.waitFor("original laid out") { b.ivOriginal.width > 0 }
        val shown = Bitmap.createBitmap(b.bigPhotoContainer.width, b.bigPhotoContainer.height, Bitmap.Config.ARGB_8888).also { b.bigPhotoContainer.draw(Canvas(it)) }
        val original = Bitmap.createBitmap(b.ivOriginal.width, b.ivOriginal.height, Bitmap.Config.ARGB_8888).also { b.ivOriginal.draw(Canvas(it)) }
        // The original view, drawn alone, must equal the same rectangle of the whole frame, so
        // nothing else is painted over it while the press lasts.
        assertTrue(original.sameAs(Bitmap.createBitmap(shown, b.ivOriginal.left, b.ivOriginal.top, original.width, original.height)))
        edit.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, frame[0] + 2f, frame[1] + 2f, 0))
        assertEquals(View.GONE, b.ivOriginal.visibility)
        // Kept to show later that opening the beauty panel leaves the canvas size unchanged.
        val canvasSize = listOf(b.canvasContainer.width, b.canvasContainer.height)

        // Background: a gradient from the senior tab, then blue from the basic one.
        b.backgroundTabsRg.check(R.id.background_tab_senior)
        assertTrue(b.previewBackgroundView.background is GradientDrawable)
        b.backgroundTabsRg.check(R.id.background_tab_basic)
        // The list's holders appear only after layout on the main looper, so the test waits for
        // position 1.
        PhotoTestKit.waitFor("colour list") { b.backgroundRecyclerView.findViewHolderForAdapterPosition(1) != null }
        Thread.sleep(250)
        b.backgroundRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Position 1 of the basic list gives #438EDB; this choice later reaches the save screen as
        // the "蓝色" background.
        assertEquals(Color.parseColor("#438EDB"), (b.previewBackgroundView.background as ColorDrawable).color)

        // Beauty: whitening brightens the skin.
        b.bottomToggle.check(R.id.rb_beauty)
        assertEquals("注：点击后可调整美颜", b.eraserTip.text.toString())
        // Pixel (300, 300) of the edited bitmap, taken before whitening, is the baseline for the
        // brighter-red check.
        val skin = PhotoTestKit.field<Bitmap>(b.paintImageView, "result").getPixel(300, 300)
        b.defaultBtn.performClick()
        b.beautyProgress.progress = 8
        // Setting progress from code fires no stop-tracking callback, so the SeekBar's own
        // listener is fetched and called as if a drag had ended.
        PhotoTestKit.field<SeekBar.OnSeekBarChangeListener>(b.beautyProgress, "mOnSeekBarChangeListener").onStopTrackingTouch(b.beautyProgress)
        PhotoTestKit.waitFor("whitened") { Color.red(PhotoTestKit.field<Bitmap>(b.paintImageView, "result").getPixel(300, 300)) > Color.red(skin) }
        // The canvas keeps the spec's shape with the beauty panel open.
        assertEquals(canvasSize, listOf(b.canvasContainer.width, b.canvasContainer.height))

        // Eraser: a stroke wipes, undo brings it back, reset drops a second one; done keeps a third.
        b.eraserBtn.performClick()
        stroke(b)
        // isDoErase is set by the stroke; undo and reset must each clear it again.
        assertTrue(b.paintImageView.isDoErase)
        b.undoBtn.performClick()
        assertFalse(b.paintImageView.isDoErase)
        stroke(b)
        Thread.sleep(250)
        b.resetBtn.performClick()
        assertFalse(b.paintImageView.isDoErase)
        stroke(b)
        b.shortDoneBtn.performClick()
        // Done must leave eraser mode.
        assertFalse(b.paintImageView.isErase)

        // Clothing: a sticker is put on the portrait.
        b.bottomToggle.check(R.id.rb_clothes)
        PhotoTestKit.waitFor("clothes list") { b.clothesRecyclerView.findViewHolderForAdapterPosition(0) != null }
        Thread.sleep(250)
        b.clothesRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The sticker view fills in after the clothing item is picked, so the test waits until it
        // holds a sticker.
        PhotoTestKit.waitFor("sticker") { !b.stickerView.isNoneSticker }
        // The sticker drags where it is hit.
        val sticker = PhotoTestKit.field<List<Bitmap>>(b.stickerView, "bitmaps")[0]
        val placed = PhotoTestKit.field<List<Matrix>>(b.stickerView, "matrices")[0]
        // The sticker's centre, in its own pixels, is mapped through its matrix to view
        // coordinates, so the drag starts on the sticker.
        val hit = floatArrayOf(sticker.width / 2f, sticker.height / 2f).also { placed.mapPoints(it) }
        val left = FloatArray(9).also { placed.getValues(it) }[Matrix.MTRANS_X]
        stroke(b, hit[0], hit[1])
        // placed is the sticker's live matrix, so reading it again shows the 20 px move.
        assertEquals(left + 20, FloatArray(9).also { placed.getValues(it) }[Matrix.MTRANS_X], 0.5f)

        // Print-sheet preview: 25x35 mm copies, 4 across and 2 down.
        b.sizeToggle.check(R.id.rb_yes)
        // A positive drawWidth in the sheet config shows that the sheet has been computed.
        PhotoTestKit.waitFor("sheet") { (PhotoTestKit.field<TypesettingPhotoConfig?>(b.typesetPhotoView, "mConfig")?.drawWidth ?: 0) > 0 }
        val sheet = PhotoTestKit.field<TypesettingPhotoConfig>(b.typesetPhotoView, "mConfig")
        assertEquals(listOf(4, 2), listOf(sheet.columns, sheet.rows))
        // Turns the sheet preview off again before "next".
        b.sizeToggle.check(R.id.rb_no)

        // Next: login first (no one-click number here, so the code login), then the save screen with the photo, spec, colour and clothing.
        Thread.sleep(250)
        b.nextLl.performClick()
        // With the blank user left by tearDown, the first "next" goes to the code-login screen,
        // and that intent is popped here.
        assertEquals(LoginCodeActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        // Stores a user directly, skipping the login screen; the second "next" then goes on to the
        // save screen.
        UserManager.getInstance().saveUser(User().apply { id = "u1"; username = "13800000000"; vipTimes = "0" }, false)
        Thread.sleep(250)
        b.nextLl.performClick()
        // The login screen stays last in Robolectric's for-result list until the save screen comes after it.
        PhotoTestKit.waitFor("save screen") { shadowOf(edit).peekNextStartedActivityForResult().intent.component!!.className == PhotoSaveActivity::class.java.name }
        val save = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(PhotoSaveActivity::class.java.name, save.component!!.className)
        assertEquals("国家公务员考试", save.getParcelableExtra<IdPhoto>("model")!!.title)
        assertEquals("蓝色", save.getParcelableExtra<Background>("background")!!.colorName)
        assertTrue(save.getBooleanExtra("has_clothing", false))
        val shot = BitmapFactory.decodeFile(save.getStringExtra("path"))
        // The shot handed to the save screen has the paint view's width.
        assertEquals(b.paintImageView.width, shot.width)

        // The save screen's answer writes the History record.
        shadowOf(edit).receiveResult(save, Activity.RESULT_OK, Intent().putExtra("path", "/saved.jpg"))
        // single() also fails when there is more than one record of type 1.
        val record = LitePal.where("type=?", "1").find(EditRecord::class.java).single()
        assertEquals("国家公务员考试", record.idPhotoTitle)
        assertEquals("/saved.jpg", record.savePath)
        assertTrue(File(record.bodyPath).exists())
        assertTrue(edit.isFinishing)
    }

    @Test
    fun j15_saveWritesSpecPhotoStandardSheetHdAndColours() {
        // Logs a new user in against the test backend and buys plan "2" before the save screen
        // opens.
        AccountTesting.startBackend()
        AccountTesting.loginNewUser("13800000043")
        AccountTesting.buy("2")
        // maxSize 12 caps the standard photo, checked below as at most 12 * 1024 bytes per file.
        val spec = IdPhotoDao.findByTitle("国家公务员考试")!!.apply { maxSize = 12 }
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoSaveActivity::class.java)
            .putExtra("path", cutOut().path).putExtra("model", spec)
            .putExtra("background", Background.loadBase()[1]).putExtra("has_clothing", false)
        val save = Robolectric.buildActivity(PhotoSaveActivity::class.java, intent).setup().get()
        val b = PhotoTestKit.field<SettingsBinding2>(save, "mBinding")
        // The remaining-uses label reads 5 after the purchase.
        assertEquals("剩余5次", b.tvNum.text.toString())
        listOf(b.fourthCheckBox, b.thirdCheckBox, b.secondCheckBox, b.firstCheckBox).forEach { it.isChecked = true }
        // The screen also downloads its share image (share.png) there, whenever the backend answers.
        val pictures = { File(App.getInstance().imgPath).listFiles().orEmpty().filter { it.name != "share.png" } }
        pictures().forEach { it.delete() }
        b.firstLayout.performClick()
        // 6 base colours: standard (compressed to the KB range), print sheet and HD copy of each.
        PhotoTestKit.waitFor("saved files") { pictures().size >= 18 }
        PhotoTestKit.waitFor("success dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_save_success) != null }
        val sizes = pictures().groupBy { BitmapFactory.decodeFile(it.path).let { bm -> "${bm.width}x${bm.height}" } }
        // Exactly three sizes appear: 295x413 is the spec's pixel size, 600x800 is the figure's
        // size and 1440x960 is the sheet.
        assertEquals(setOf("295x413", "1440x960", "600x800"), sizes.keys)
        assertTrue(sizes.values.all { it.size == 6 })
        for (standard in sizes["295x413"]!!) {
            assertTrue(standard.length() <= 12 * 1024)
            val head = standard.readBytes()
            // Every standard file must also hold the same five fixed bytes at offsets 13 to 17.
            assertEquals(listOf<Byte>(1, 1, 44, 1, 44), head.slice(13..17))
        }
        // The spec-size photo handed back is at the spec's pixel size.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.qmui_alpha_tv_cancel).performClick()
        val result = shadowOf(save).resultIntent.getStringExtra("path")!!
        assertEquals(Activity.RESULT_OK, shadowOf(save).resultCode)
        // The returned path must decode to the spec's 295x413 pixels.
        assertEquals(295, BitmapFactory.decodeFile(result).width)
        assertEquals(413, BitmapFactory.decodeFile(result).height)
    }
}
