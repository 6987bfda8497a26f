/*
 * Checks how a spec is chosen before shooting: from a home tab, by search, on the custom-spec
 * screen and in the custom tab. It then checks the tip screen, which shows the spec, sets its KB
 * range and leads on to the album or the camera. Screens are built with Robolectric and read
 * through their private bindings with PhotoTestKit.field. Started activities are popped with
 * next(), so each assertion sees only what was launched since the one before. kbRangeRules drives
 * the KB dialog with bounds on and around its limits.
 */
package photo.dkiqt.paiban.activity.photo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.adapter.IdPhotoAdapter
import photo.dkiqt.paiban.adapter.ResultAdapter
import photo.dkiqt.paiban.binding.BannerTabBinding
import photo.dkiqt.paiban.binding.EditFieldsBinding
import photo.dkiqt.paiban.binding.FormBinding
import photo.dkiqt.paiban.binding.MainPageBinding
import photo.dkiqt.paiban.binding.SearchBinding
import photo.dkiqt.paiban.binding.SearchInputBinding
import photo.dkiqt.paiban.entity.IdPhoto
import photo.dkiqt.paiban.fragment.HomeFragment
import photo.dkiqt.paiban.fragment.PhotoSpecFragment
import photo.dkiqt.paiban.fragment.SizeFragment
import photo.dkiqt.paiban.tap
import photo.dkiqt.paiban.waitFor
import photo.idphoto.paiban.util.IdPhotoDao
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SpecChoiceTest {

    /**
     * getNextStartedActivity removes the intent it returns, so two calls never see the same
     * launch; null means nothing was started.
     */
    private fun next(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    @Test
    fun j10_specTabsSearchAndCustomSpec() {
        // Home tab: a spec tab lists the specs of its type from data5.db; a tap opens the tip.
        val home = Robolectric.buildActivity(photo.dkiqt.paiban.activity.MainActivity::class.java).setup().get()
        // Spec tabs live in a child fragment manager of the home fragments, so both levels are
        // searched.
        PhotoTestKit.waitFor("size tab") { home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is SizeFragment } }
        val tab = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<SizeFragment>().first()
        val list = PhotoTestKit.field<photo.dkiqt.paiban.binding.RecyclerFrameBinding>(tab, "binding").recyclerView
        val specs = (list.adapter as IdPhotoAdapter).data
        // Titles come from the spec database in exactly this order.
        assertEquals(listOf("一寸", "小一寸", "大一寸", "二寸", "小二寸", "大二寸", "三寸"), specs.map { it.title })
        // RecyclerView creates view holders only on layout, so it is measured and laid out at
        // 1080x1920 by hand before a holder is looked up.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("一寸", (next(home)!!.getParcelableExtra<IdPhoto>("model"))!!.title)

        // Search by part of a title, then a made-up one.
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val sb = PhotoTestKit.field<SearchBinding>(search, "mBinding")
        sb.etSearch.setText("公务员")
        // The search runs on an Enter key-up sent to the field.
        sb.etSearch.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        PhotoTestKit.waitFor("results") { (sb.recyclerView.adapter as ResultAdapter).data.isNotEmpty() }
        assertEquals("国家公务员考试", (sb.recyclerView.adapter as ResultAdapter).data.single().title)
        sb.recyclerView.measure(1080, 1920); sb.recyclerView.layout(0, 0, 1080, 1920)
        Thread.sleep(250)
        sb.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("国家公务员考试", (next(search)!!.getParcelableExtra<IdPhoto>("model"))!!.title)
        sb.etSearch.setText("火星护照")
        sb.etSearch.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        // A title that matches nothing empties the result list.
        PhotoTestKit.waitFor("no results") { (sb.recyclerView.adapter as ResultAdapter).data.isEmpty() }

        // Custom spec from a long press on an exam button: px typed, mm shown at 300 dpi; an empty name is refused, a full form goes on.
        val hb = PhotoTestKit.field<BannerTabBinding>(home.supportFragmentManager.fragments.first { it is HomeFragment }, "mBinding")
        // Long-pressing this home button starts the custom-spec screen with the exam spec; the
        // intent is peeked, not popped, while waiting.
        hb.navButton2.performLongClick()
        PhotoTestKit.waitFor("custom screen") { shadowOf(home).peekNextStartedActivity() != null }
        val intent = next(home)!!
        assertEquals("国家公务员考试", intent.getParcelableExtra<IdPhoto>("model")!!.title)
        // The custom screen is built from that intent, so it starts from the exam spec.
        val custom = Robolectric.buildActivity(SizeCustomActivity::class.java, intent).setup().get()
        val cb = PhotoTestKit.field<EditFieldsBinding>(custom, "binding")
        cb.etWidth.setText("600")
        cb.etHeight.setText("800")
        // At the starting dpi, 600 px gives 600 / 300 × 25.4 = 50.8 → 51 mm, and 800 px gives 67.7
        // → 68 mm.
        assertEquals("51", cb.tvAutoWidth.text.toString())
        assertEquals("68", cb.tvAutoHeight.text.toString())
        cb.etDpi.setText("600")
        // At 600 dpi: 600 / 600 × 25.4 = 25.4 → 25, and 800 / 600 × 25.4 = 33.9 → 34.
        assertEquals("25 34", "${cb.tvAutoWidth.text} ${cb.tvAutoHeight.text}")
        cb.etSizeMin.setText("10")
        cb.etSizeMax.setText("200")
        cb.fifthEdit.setText("")
        cb.secondButton.performClick()
        // An empty name stops the form, so nothing is launched.
        assertNull(next(custom))
        cb.fifthEdit.setText("自定义证件照")
        Thread.sleep(250)
        cb.secondButton.performClick()
        val made = next(custom)!!.getParcelableExtra<IdPhoto>("model")!!
        // The model carries the pixel sizes, the mm values as shown, the KB bounds and the dpi.
        assertEquals("600 800 25 34 10 200 600", listOf(made.electronicWidth, made.electronicHeight, made.printingWidth, made.printingHeight, made.minSize, made.maxSize, made.dpi).joinToString(" "))

        // The "自定义" tab: 1200x1200 px (102 mm both ways) is refused, 1200x800 px at 600 dpi opens the tip with it.
        hb.viewPager.currentItem = 5
        PhotoTestKit.waitFor("custom tab") { home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is PhotoSpecFragment } }
        val form = PhotoTestKit.field<FormBinding>(home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is PhotoSpecFragment }, "binding")
        form.fifthInput.setText("我的规格")
        form.etWidth.setText("1200")
        form.etHeight.setText("1200")
        form.etSizeMin.setText("10")
        form.etSizeMax.setText("200")
        // 1200 px at 300 dpi is 101.6 mm, shown as 102 mm both ways; this size is refused and
        // nothing is launched.
        form.saveButton.performClick()
        assertNull(next(home))
        form.etHeight.setText("800")
        form.etDpi.setText("600")
        Thread.sleep(250)
        form.saveButton.performClick()
        val mine = next(home)!!.getParcelableExtra<IdPhoto>("model")!!
        // 1200 px and 800 px at 600 dpi give 50.8 → 51 mm and 33.9 → 34 mm.
        assertEquals("我的规格 1200 800 51 34 600", listOf(mine.title, mine.electronicWidth, mine.electronicHeight, mine.printingWidth, mine.printingHeight, mine.dpi).joinToString(" "))
    }

    @Test
    fun j11_tipShowsSpecSetsKbAndLeadsOn() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoTipActivity::class.java)
            .putExtra("model", IdPhotoDao.findByTitle("国家公务员考试"))
        val tip = Robolectric.buildActivity(PhotoTipActivity::class.java, intent).setup().get()
        val b = PhotoTestKit.field<MainPageBinding>(tip, "binding")
        // The four labels are the spec's pixel size, print size, dpi and KB range.
        assertEquals(listOf("295x413px", "25x35mm", "300dpi", "10KB-100KB"), listOf(b.subtitleText, b.timeText, b.titleText, b.dateText).map { it.text.toString() })

        // KB dialog: a listed range, then typed values.
        b.dateText.performClick()
        // The KB dialog is kept in a private field; its content view is bound with
        // SearchInputBinding to reach its list and inputs.
        val dialog = PhotoTestKit.field<android.app.Dialog>(tip, "sizeUpdateDialog")
        val input = SearchInputBinding.bind(dialog.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        // This waitFor is the package-level helper, which returns whether the condition came true.
        assertTrue(waitFor { input.recyclerView.findViewHolderForAdapterPosition(2) != null })
        input.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.tap()
        // Item 2 of the dialog's list sets the 10–30 KB range.
        assertEquals("10KB-30KB", b.dateText.text.toString())
        Thread.sleep(250)
        b.dateText.performClick()
        input.etSizeMin.setText("20"); input.etSizeMax.setText("60")
        input.confirmButton.tap()
        // Typed bounds replace the listed range, and the spec later carries the typed 60 as its
        // maxSize.
        assertEquals("20KB-60KB", b.dateText.text.toString())

        // Album: the tip dialog, then the gallery; the picked photo goes to the adjust screen.
        b.leftButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.close_iv).tap()
        // The gallery is started for a result, which the test answers with a file URI to a made
        // photo.
        val pick = shadowOf(tip).nextStartedActivityForResult
        val photo = PhotoTestKit.figure(File(tip.cacheDir, "pick.png"))
        shadowOf(tip).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val adjust = next(tip)!!
        assertEquals(PhotoAdjustActivity::class.java.name, adjust.component!!.className)
        assertEquals(photo.path, adjust.getStringExtra("path"))
        // The typed 60 KB maximum travels with the spec to the adjust screen.
        assertEquals(60L, adjust.getParcelableExtra<IdPhoto>("model")!!.maxSize)

        // Camera: with the permission granted the camera screen opens.
        val tip2 = Robolectric.buildActivity(PhotoTipActivity::class.java, intent).setup().get()
        // The camera permission is granted on the application before the button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        PhotoTestKit.field<MainPageBinding>(tip2, "binding").rightButton.performClick()
        assertEquals(CameraActivity::class.java.name, shadowOf(tip2).nextStartedActivityForResult.intent.component!!.className)
        // The tip screen stays open while the camera runs, unlike after an album pick, where it
        // finishes.
        assertFalse(tip2.isFinishing)
        assertTrue(tip.isFinishing)
    }

    @Test
    fun kbRangeRules() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoTipActivity::class.java)
            .putExtra("model", IdPhotoDao.findByTitle("一寸"))
        val tip = Robolectric.buildActivity(PhotoTipActivity::class.java, intent).setup().get()
        val b = PhotoTestKit.field<MainPageBinding>(tip, "binding")
        // This spec has no KB bounds, so the label shows the no-requirement text.
        assertEquals("无要求", b.dateText.text.toString())
        b.dateText.performClick()
        val dialog = PhotoTestKit.field<android.app.Dialog>(tip, "sizeUpdateDialog")
        val input = SearchInputBinding.bind(dialog.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        // Below 6 KB, above 1,572,864 KB, or min over max: refused, nothing changes.
        for ((min, max) in listOf("5" to "60", "10" to "1572865", "80" to "60", "6" to "1572864")) {
            input.etSizeMin.setText(min)
            input.etSizeMax.setText(max)
            input.confirmButton.tap()
            // Both limits are inclusive: 6 and 1572864 are accepted.
            assertEquals(if (min == "6") "6KB-1572864KB" else "无要求", b.dateText.text.toString())
        }
    }
}
