package uy.com.tordevel.androidtv.veratv.ui.adapter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.lifecycle.Observer

import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.presenter.DEFAULT_CARD_HEIGHT
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.vo.CdsShowMore
import uy.com.tordevel.androidtv.veratv.ui.vo.ContentShowMore
import uy.com.tordevel.androidtv.veratv.ui.vo.ContentType
import uy.com.tordevel.androidtv.veratv.ui.vo.ListOfContentVO

/**
 * Adapter to represent the content (slides) of a specific item of the Home Screen Layout
 *
 * @param position            the position of the item in the home layout. -1 by default
 * @param selectorPresenter   the [ClassPresenterSelector]
 *
 */
class HomeSlideAdapter(
        private val position: Int = -1,
        selectorPresenter: ClassPresenterSelector,
        val isVerticalLayout: Boolean = false
) : ArrayObjectAdapter(selectorPresenter) {

    /**
     * Content is always inserted at the start right after clear(), so only the new list remains.
     */
    private val firstIndex = 0;

    /**
     * Gets the observer for the content of this item
     *
     * - If the [position] is the TV guide position (4) then returns the EPG observer
     * - Else returns the app content observer
     *
     * @return the observer to be used
     */
    fun getContentObserver() = if (position == 4) epgContentObserver else appContentObserver

    /**
     * Observer for the TV guide position: replaces the adapter content with the received
     * content as EPG cards
     */
    private val epgContentObserver: Observer<Pair<ContentType, List<IContent>>> =
            Observer { typeAndContents ->
                clear()
                // Whatever type arrives, guide items are built as EPG cards, and no show more item
                // is appended.
                addContent(ContentType.EPG, typeAndContents.second)
            }

    /**
     * Observer for the rest of the positions: replaces the adapter content with the received
     * content and adds a show more item at the end
     */
    private val appContentObserver: Observer<Pair<ContentType, List<IContent>>> =
            Observer { typeAndContents ->
                clear()
                addContent(typeAndContents.first, typeAndContents.second)
                // Added after the cards so the show more item stays last in the row.
                add(ContentShowMore(typeAndContents.first, DEFAULT_CARD_HEIGHT))
            }

    /**
     * Replaces the adapter content with the given list, adding a show more item
     * unless the list is a continue watching one
     */
    fun addAllContent(listOfContent: ListOfContentVO?){
        // A null list leaves the current content untouched.
        listOfContent?.let{
            clear()
            addAll(
                firstIndex,
                listOfContent.contents?.map{
                   CardItemContent(
                           it.fantasyName,
                           it.description,
                           it.image, isVerticalLayout,
                           data = it
                       )
                })

            // isContinueWatching must not be null, because !! throws. Continue watching lists get
            // no show more item, and neither do lists without a name.
            if(!listOfContent.isContinueWatching!!){
               listOfContent.listName?.let {
                   add(
                       CdsShowMore(
                           listOfContent.id,
                           it,
                           listOfContent.serviceId,
                           listOfContent.contents,
                           isVerticalLayout
                       )
                   )
               }
            }
        }
    }

    /**
     *  Replaces the adapter content with the given contents as card items
     *
     *  @param typeContent the type of the contents
     *  @param contents the contents to add
     */
    private fun addContent(typeContent: ContentType, contents: List<IContent>) {
        clear()
        addAll(firstIndex, contents.map {
            // These cards always use the horizontal layout, whatever isVerticalLayout is set to.
            CardItemContent(it.fantasyName, it.description, it.image,
                    false, typeContent, 0, it)
        })
    }

    /**
     * Returns -1 when the item is not in the adapter.
     */
    fun getPosition(item: Any?) = indexOf(item)


}
