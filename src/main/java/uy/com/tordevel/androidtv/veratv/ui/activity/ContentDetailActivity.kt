/*
 * Shows the detail fragment for one IContent passed in the EXT_CONTENT extra, then calls
 * checkAndShowNetworkError.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.os.Bundle
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.checkAndShowNetworkError
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.activity.base.BaseActivity
import uy.com.tordevel.androidtv.veratv.ui.fragment.ContentDetailFragment

class ContentDetailActivity : BaseActivity() {

    companion object {
        val TAG: String = ContentDetailActivity::class.java.simpleName
        const val EXT_CONTENT = "ext_content"
        /**
         * CategorizedActivity puts the clicked card's isVerticalLayout flag under this key.
         */
        const val ITEM_LAYOUT = "item_layout"
        const val CHECK_ITEM_LAYOUT = "check_item_layout"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_detail)
        prepareBackgroundManager()
        // The extra is required, because a missing or non-IContent value makes this cast throw and
        // the activity fails to start.
        val content = intent.getSerializableExtra(EXT_CONTENT) as IContent
        val fragment: ContentDetailFragment =
            ContentDetailFragment.newInstance(content)
        // A recreated activity already has its restored fragment.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.contentDetailFrame, fragment).commit()
        checkAndShowNetworkError(false)
    }
}
