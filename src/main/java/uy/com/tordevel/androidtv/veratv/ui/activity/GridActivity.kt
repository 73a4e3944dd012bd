/*
 * Base for grid screens: onCreate sets the activity_video_grid layout through data binding and
 * then prepares the background, so subclasses must call super.onCreate before using binding, since
 * reading the lateinit field earlier throws.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.databinding.ActivityVideoGridBinding
import uy.com.tordevel.androidtv.veratv.ui.activity.base.BaseActivity

abstract class GridActivity: BaseActivity(), OnItemViewClickedListener, OnItemViewSelectedListener {


    lateinit var binding: ActivityVideoGridBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_grid);
        prepareBackgroundManager()
    }
}
