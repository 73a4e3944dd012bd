/*
 * Shows the program guide as a row grid centered on screen, driven by an EpgViewModel shared with
 * the host activity, and shows the focused channel's image above the grid. The view model is taken
 * from the activity in onAttach, observed in onCreate and bound to the layout in onCreateView.
 * Each new guide list refills the adapter and restores the selection. Each new date updates the
 * label and the selected row's guide. Moving the selection swaps the channel image.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.databinding.FragmentEpgBinding
import uy.com.tordevel.androidtv.veratv.extension.dateName
import uy.com.tordevel.androidtv.veratv.extension.loadImage
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.adapter.EpgAdapter
import uy.com.tordevel.androidtv.veratv.ui.presenter.EpgPresenter
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgViewModel

class EpgFragment : Fragment() {

    private lateinit var binding: FragmentEpgBinding
    private lateinit var viewModel: EpgViewModel
    private lateinit var adapter: EpgAdapter

    /**
     * Row selected and focused after every list update, read from the "default_position" argument
     * and 0 when it is absent.
     */
    private var defaultPosition = 0

    /**
     * The list replaces the rows, then the row from "default_position" is selected and focused.
     * The position must exist in the list.
     */
    private val epgObserver = Observer<List<IContent>> { epgList -> adapter.clear()
        adapter.addAll(0, epgList)
        binding.listrowView.gridView.setSelectedPosition(defaultPosition, 0)
        binding.listrowView.gridView.requestFocus()
    }

    /**
     * A new date reloads the guide of the selected row only; the other rows keep what they show.
     */
    private val dateObserver = Observer<Date> { date ->
        updateDate(date)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { defaultPosition = it.getInt("default_position", 0) }

        // Both observers use the binding and adapter from onCreateView; LiveData delivers to them
        // only once the fragment is started, which comes after the view is built.
        viewModel.getDate().observe(this, dateObserver)
        viewModel.epgContents.observe(this, epgObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_epg, container, false)
        binding.handlers = viewModel
        setupGrid()
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity){
            // Scoped to the activity, so other fragments of that activity get this same view model
            // and its data.
            viewModel = ViewModelProviders.of(context).get(EpgViewModel::class.java)
        }
    }

    private fun setupGrid(){
        val presenter = EpgPresenter(lifecycleScope)
        adapter = EpgAdapter(presenter)
        binding.listrowView.gridView.adapter = adapter.bridgeAdapter
        binding.listrowView.gridView.setOnChildViewHolderSelectedListener(selectedListener)
        // Equal padding on both sides with clipToPadding off centers the grid while neighbouring
        // rows still draw inside the padding.
        val offset= calculateOffset()
        binding.listrowView.gridView.setPadding(offset, 0, offset, 0)
        binding.listrowView.gridView.clipToPadding = false
    }

    private fun calculateOffset(): Int {
        // Half the screen width minus half the grid width, in pixels. On a 1920 px screen with a
        // 1200 px grid this is 960 - 600 = 360 px each side; any fraction is dropped by toInt.
        val half = resources.displayMetrics.widthPixels / 2 - resources.getDimension(R.dimen.epg_grid_width) / 2
        return half.toInt()
    }

    private fun setChannelImage(position: Int) {
        val channel = adapter.getChannel(position)
        // Uses the horizontal image, then the plain image, then an empty string when both are
        // null.
        binding.imgChannel.loadImage((channel.horizontalImage ?: channel.image).orEmpty())
    }

    private fun updateDate(date: Date) {
        binding.epgTime = date.dateName()
        // A negative selected position means no row is selected yet, so there is no row to reload.
        if (binding.listrowView.gridView.selectedPosition >= 0) {
            adapter.updateEpg(binding.listrowView.gridView.selectedPosition, date)
        }
    }

    private val selectedListener: OnChildViewHolderSelectedListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            super.onChildViewHolderSelected(parent, child, position, subposition)
            // A negative position comes with a cleared selection, so no channel is looked up.
            if (position >= 0){
                setChannelImage(position)
            }
        }
    }
}
