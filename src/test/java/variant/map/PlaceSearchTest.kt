/*
 * Tests SearchActivity's place search under Robolectric: keyword tips, keyword highlighting, empty
 * input and results, and what a pick does. start() opens the activity with pointType and type
 * extras, which decide whether a pick returns a result code or opens route planning. search()
 * types a keyword, taps the button and lays out the result list so its rows exist. HistoryManager
 * is cleared before each test, so the saved-search order can be checked from empty.
 */
package variant.map

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.Poi
import com.base.HistoryManager
import com.base.RouteServiceManager
import com.blankj.utilcode.util.Utils
import com.jalrevik.map.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import variant.map.activity.RestRouteShowActivity
import variant.map.activity.SearchActivity
import java.time.Duration

/** Job 12: place search (input tips in the current city, highlight, empty cases, pick). */
@RunWith(RobolectricTestRunner::class)
class PlaceSearchTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: SearchActivity

    @Before
    fun setUp() {
        Utils.init(app)
        // The safe call skips this step when the location service is null.
        RouteServiceManager.getInstance().moduleAmapLocationService?.updatePrivacy(true)
        HistoryManager.clear()
    }

    private fun start(pointType: Int, type: Int) {
        val intent = Intent(app, SearchActivity::class.java).putExtra("pointType", pointType).putExtra("type", type)
        activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    private fun <T : View> view(id: Int) = activity.findViewById<T>(id)

    /** Waits out the button's single-click interval first. */
    private fun tapSearch() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view<View>(R.id.iv_search).performClick()
    }

    private fun search(keyword: String): RecyclerView {
        view<EditText>(R.id.edtSearch).setText(keyword)
        tapSearch()
        // Lets the search results posted to the main looper arrive before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        // A RecyclerView creates child rows only when measured and laid out; with 2000 px of
        // height all expected rows fit.
        return view<RecyclerView>(R.id.rvResult).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
    }

    /**
     * Reads only rows that exist after layout, so the count follows the laid-out height.
     */
    private fun names(list: RecyclerView) = List(list.childCount) { list.getChildAt(it).findViewById<TextView>(R.id.tvBusName).text }

    @Test
    fun resultsOfTheCityAreListedWithTheKeywordHighlighted() {
        start(1, 1)
        val names = names(search("公园"))
        assertEquals(View.VISIBLE, view<View>(R.id.clResult).visibility)
        assertEquals(listOf("天坛公园", "景山公园", "北海公园", "香山公园"), names.map { it.toString() })
        val spans = (names[0] as Spanned).let { s -> s.getSpans(0, s.length, ForegroundColorSpan::class.java).map { s.getSpanStart(it) to it.foregroundColor } }
        // In "天坛公园" the keyword "公园" starts at index 2, so the only colour span starts there.
        assertEquals(listOf(2 to Color.parseColor("#2A77DE")), spans)

        search("不存在的地方")
        assertEquals(View.VISIBLE, view<View>(R.id.tvResultEmpty).visibility)
        assertEquals(View.GONE, view<View>(R.id.rvResult).visibility)
    }

    @Test
    fun emptyKeywordToastsAndAClearedFieldDropsLateResults() {
        start(1, 1)
        tapSearch()
        // An empty keyword shows a toast and starts no search.
        assertEquals("请输入地点", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        search("公园")
        assertEquals(View.VISIBLE, view<View>(R.id.clResult).visibility)
        view<EditText>(R.id.edtSearch).setText("天坛")
        tapSearch()
        // The field is cleared before the pending "天坛" results are handled, so those late results
        // are dropped and the result panel stays hidden.
        view<EditText>(R.id.edtSearch).setText("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, view<View>(R.id.clResult).visibility)
    }

    @Test
    fun aPickIsSavedThenReturnedByPointTypeOrOpensRoutePlanning() {
        start(0, 1)
        search("颐和园").getChildAt(0).performClick()
        // pointType 0 returns the pick with result code 100 and the Poi under "poi".
        assertEquals(100, shadowOf(activity).resultCode)
        assertEquals("颐和园", shadowOf(activity).resultIntent.getParcelableExtra<Poi>("poi")!!.name)
        // The pick is stored in history with its poiId.
        assertEquals("BJ06", HistoryManager.search.single().poiId)

        start(1, 1)
        search("天坛").getChildAt(0).performClick()
        // pointType 1 returns result code 200 instead.
        assertEquals(200, shadowOf(activity).resultCode)

        // With type 0 a pick opens route planning with the place as "endPoi" and finishes the
        // search screen.
        start(1, 0)
        search("北海").getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RestRouteShowActivity::class.java.name, next.component!!.className)
        assertEquals("北海公园", next.getParcelableExtra<Poi>("endPoi")!!.name)
        assertTrue(activity.isFinishing)
        // History lists the newest pick first.
        assertEquals(listOf("北海公园", "天坛公园", "颐和园"), HistoryManager.search.map { it.name })
    }
}
