/*
 * Loads the videos of each category of a service and publishes them as card rows.
 * getVideoByCategories sorts the categories and getContents builds a LiveData that queries the
 * repository once per category. addMediatorSource then turns each emitted pair into a CategoryVO
 * with cards and pushes it through the single mediator that the UI reads via videosLiveData.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uy.com.tordevel.androidtv.veratv.repository.ContentRepository
import uy.com.tordevel.androidtv.veratv.repository.local.database.AppContentDatabase
import uy.com.tordevel.androidtv.veratv.repository.models.Category
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.vo.CategoryVO
import uy.com.tordevel.androidtv.veratv.ui.vo.ContentType
import uy.com.tordevel.androidtv.veratv.util.CategoryComparator

class CategorizedContentViewModel(application: Application): AndroidViewModel(application){

    private val videosMeditorLiveData: MediatorLiveData<Pair<CategoryVO,List<CardItemContent<*>>>> = MediatorLiveData()
    val videosLiveData: LiveData<Pair<CategoryVO,List<CardItemContent<*>>>> get() = videosMeditorLiveData

    lateinit var repository: ContentRepository

    init {
        // Assigned in init so the lateinit property is set before any method can read it.
        repository = ContentRepository(AppContentDatabase.getInstance(application).contentDao)
    }

    /**
     * Obtiene los contenidos de cada categoria y los emite junto a su categoria.
     */
    internal suspend fun getContents(
        categories: List<Category>
        , serviceId: Int
        , providersId: String
    ): LiveData<Pair<Category, List<IContent>>> {

        // The builder only runs while the returned LiveData is active, which happens once it is a
        // mediator source and videosLiveData has an active observer. Queries run on the IO
        // dispatcher, and each category gives one emission in list order.
        return liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            categories.forEach { category ->
                val videos =
                    repository.getCategoryContents(category.id, serviceId,providersId)
                emit(Pair(category, videos))
            }
        }

    }

    /**
     * Transforma los contenidos recibidos en tarjetas y los publica por categoria.
     */
    internal fun addMediatorSource(liveData: LiveData<Pair<Category, List<IContent>>>){
        videosMeditorLiveData.addSource(liveData){
            // Falls back to an empty list, so a category without contents still yields a row with
            // zero cards.
            val typedContents = it.second?: listOf()
            val pairResult = Pair( CategoryVO(it.first.id,it.first.name,it.first.order)
                , typedContents.map { content -> CardItemContent(content.fantasyName, content.description, content.image, false, ContentType.VIDEO, data = content) })
            // Each emission overwrites the value, so observers receive one category per update,
            // not the full set.
            videosMeditorLiveData.value = pairResult
        }
    }

    /**
     * Obtener videos por categoria
     */
    fun getVideoByCategories(serviceId: Int, categories: List<Category>, providersId: String) {
        viewModelScope.launch {
            //ordenar categorias por orden
            val orderedCategories = categories.sortedWith(CategoryComparator())
            val liveDataResult =  getContents(orderedCategories,serviceId,providersId)
            // Each call adds another source, so rows from earlier calls keep flowing into the same
            // mediator.
            addMediatorSource(liveDataResult)
        }
    }

    fun getListCategories(serviceId: Int): LiveData<List<Category>>{
        return repository.getListCategories(serviceId)
    }

}
