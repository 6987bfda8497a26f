/*
 * Bundles a guide page's drawable, title and tip, and load builds a new list of the three pages in
 * display order on each call.
 */
package photo.dkiqt.paiban.entity

import photo.dkiqt.paiban.R

/**
 * One page of the first-run guide (GuideActivity).
 */
class Guide(val image: Int, val title: String, val tip: String) {

    companion object {
        @JvmStatic
        fun load(): ArrayList<Guide> = arrayListOf(
            Guide(R.drawable.guide1, "选择规格", "寸照、签证、考试等上百种证件照规格"),
            Guide(R.drawable.guide2, "智能抠图", "拍照或从相册选图，自动抠出人像并换底色"),
            Guide(R.drawable.guide3, "保存冲印", "保存电子照、排版照，随时冲印")
        )
    }
}
