/*
 * Robolectric tests drive the route-planning screen through intents, clicks and activity results,
 * then read its fields, route cards, history list, toasts, map markers and overlays. Each test
 * builds the activity with start(), which runs it to resumed and drains the main looper. tap()
 * also drains the looper after its click, because route results and similar callbacks are posted
 * there. setUp calls updatePrivacy(true) on each service module that is present and resets the
 * shared history and navigation instance, so tests do not see each other's searches or routes.
 * Expected card text is recomputed from the navigation instance's own paths rather than fixed
 * numbers, except in the short-ride case.
 */
package variant.map

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviType
import com.base.HistoryManager
import com.base.RouteServiceManager
import com.base.bean.Position
import com.blankj.utilcode.util.Utils
import com.jalrevik.map.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import variant.map.activity.RestRouteShowActivity
import variant.map.activity.SearchActivity

/** Job 11: route planning (history, cards, swap, modes, failures, navigation). */
@RunWith(RobolectricTestRunner::class)
class RoutePlanningTest {
    private val app = RuntimeEnvironment.getApplication()
    private val summerPalace = Position("颐和园", 39.9999, 116.2755, "BJ06", "海淀区")
    private lateinit var activity: RestRouteShowActivity

    @Before
    fun setUp() {
        // Utils gets the application before anything built on it runs; modules the manager returns
        // as null are skipped by the safe call.
        Utils.init(app)
        RouteServiceManager.getInstance().run {
            listOf(moduleAmapLocationService, moduleAmapMap3dService, moduleAmapNavService).forEach { it?.updatePrivacy(true) }
        }
        // History and the navigation instance outlive one activity, so without this reset saved
        // searches or naviPaths from one test would appear in the next.
        HistoryManager.clear()
        AMapNavi.destroy()
    }

    private fun start(intent: Intent = Intent()) {
        // setClass points any given intent at the activity and keeps its extras; setup() runs it
        // through create, start and resume.
        activity = Robolectric.buildActivity(RestRouteShowActivity::class.java, intent.setClass(app, RestRouteShowActivity::class.java)).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun <T : View> view(id: Int) = activity.findViewById<T>(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun tap(id: Int) = view<View>(id).performClick().also { idle() }
    /**
     * Cards are the direct children of selectRoute, in layout order.
     */
    private fun cards() = view<LinearLayout>(R.id.selectRoute).run { List(childCount) { getChildAt(it) } }
    private fun cardTime(card: View) = card.findViewById<TextView>(R.id.time)
    private fun overlays() = view<MapView>(R.id.navi_view).map!!.routeOverlays

    @Test
    fun historyExtraPlansDrivingCardsSwitchAndNavigationStarts() {
        start(Intent().putExtra("history", JSON.toJSONString(summerPalace)))
        assertEquals("我的位置", text(R.id.edit_start))
        assertEquals("颐和园", text(R.id.edit_end))
        assertEquals(true, view<View>(R.id.radio_driving).isSelected)
        assertEquals(View.GONE, view<View>(R.id.clHistory).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.bottom).visibility)
        // naviPaths is keyed by route id, so sorting by id pairs each path with the card at the
        // same position.
        val paths = AMapNavi.getInstance(app).naviPaths.toSortedMap().values.toList()
        assertEquals(3, cards().size)
        cards().zip(paths).forEach { (card, path) ->
            assertEquals("${(path.allTime + 59) / 60} 分钟", cardTime(card).text.toString())
            assertEquals("${"%.1f".format(path.allLength / 1000f)} 公里", card.findViewById<TextView>(R.id.longTv).text.toString())
            assertEquals("${path.trafficLightCount} 个红绿灯", card.findViewById<TextView>(R.id.trafficLight).text.toString())
        }
        // The first route starts selected: its time is blue and its overlay opaque, while the
        // others are black at 0.4 alpha.
        assertEquals(listOf(Color.parseColor("#008CFF"), Color.BLACK, Color.BLACK), cards().map { cardTime(it).currentTextColor })
        assertEquals(listOf(1f, 0.4f, 0.4f), overlays().map { it.alpha })

        // The highlight moves within the click itself, since the assertions follow without idling.
        cards()[2].performClick()
        assertEquals(listOf(Color.BLACK, Color.BLACK, Color.parseColor("#008CFF")), cards().map { cardTime(it).currentTextColor })
        assertEquals(listOf(0.4f, 0.4f, 1f), overlays().map { it.alpha })

        tap(R.id.gpsnavi)
        // The navigation page keeps its last parameters, so the type and end point can be checked
        // after the tap.
        val params = AmapNaviPage.getInstance().lastParams!!
        assertEquals(AmapNaviType.DRIVER, params.naviType)
        assertEquals(116.2755, params.end!!.coordinate.longitude, 1e-6)
        // Back from navigation, the next plan shows its card.
        tap(R.id.radio_walking)
        assertEquals(1, cards().size)
    }

    @Test
    fun emptyFieldsToastThenSwapAndTooFarWalkFails() {
        start()
        // No idle here: the empty-field toast is already shown when the click returns.
        view<View>(R.id.radio_walking).performClick()
        assertEquals("请先设置起点或者终点位置", ShadowToast.getTextOfLatestToast())
        // Reset so the next assertion proves the swap button raises its own toast rather than
        // reading the earlier one.
        ShadowToast.reset()
        tap(R.id.ivRouteReverse)
        assertEquals("请先设置起点或者终点位置", ShadowToast.getTextOfLatestToast())

        start(Intent().putExtra("startPoi", Poi("外滩", LatLng(31.24, 121.4903), "SH01"))
            .putExtra("endPoi", Poi("故宫博物院", LatLng(39.9163, 116.3972), "BJ02")))
        assertEquals(3, cards().size)
        tap(R.id.ivRouteReverse)
        assertEquals("故宫博物院", text(R.id.edit_start))
        assertEquals("外滩", text(R.id.edit_end))
        assertEquals(3, cards().size)
        // After the swap the second marker sits at 31.24, the former start's latitude.
        assertEquals(31.24, view<MapView>(R.id.navi_view).map!!.markers[1].position!!.latitude, 1e-6)

        view<View>(R.id.radio_walking).performClick()
        idle()
        assertEquals(true, view<View>(R.id.radio_walking).isSelected)
        // Shanghai to Beijing is too far to walk: walking stays selected, a toast explains and
        // every card is removed.
        assertEquals("路线距离太远，请选择其他出行方式", ShadowToast.getTextOfLatestToast())
        assertEquals(0, cards().size)
    }

    @Test
    fun shortRideCardShowsTenthsOfKilometreAndAWholeMinute() {
        start(Intent().putExtra("startPoi", Poi("故宫博物院", LatLng(39.9163, 116.3972), "BJ02"))
            .putExtra("endPoi", Poi("北门", LatLng(39.9179, 116.3972), "BJ02")))
        tap(R.id.radio_cycling)
        val card = cards().single()
        val path = AMapNavi.getInstance(app).naviPaths.values.single()
        assertEquals(213 to 51, path.allLength to path.allTime)
        // 213 m / 1000 = 0.213, shown as 0.2; (51 + 59) / 60 = 1, so even a 51 s ride shows 1
        // minute.
        assertEquals("0.2 公里", card.findViewById<TextView>(R.id.longTv).text.toString())
        assertEquals("1 分钟", cardTime(card).text.toString())
    }

    @Test
    fun historyListIsShownTappedAndCleared() {
        start()
        assertEquals(View.VISIBLE, view<View>(R.id.tvHistoryEmpty).visibility)
        HistoryManager.saveSearch(Position("天坛公园", 39.8822, 116.4066, "BJ03", "东城区"))
        HistoryManager.saveSearch(summerPalace)
        // The activity is rebuilt so the two saved searches are read when it starts.
        start()
        assertEquals(View.GONE, view<View>(R.id.tvHistoryEmpty).visibility)
        val list = view<RecyclerView>(R.id.rvHistory)
        // A RecyclerView creates no child views until measured and laid out, so childCount would
        // be 0 without this.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Newest first: the last saved entry heads the list.
        assertEquals(listOf("颐和园", "天坛公园"), List(list.childCount) { (list.getChildAt(it) as TextView).text.toString() })

        tap(R.id.tvClear)
        // Cancel keeps both entries; only confirm empties the store, the adapter and brings back
        // the empty label.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(2, HistoryManager.search.size)
        tap(R.id.tvClear)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(0, HistoryManager.search.size)
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, view<View>(R.id.tvHistoryEmpty).visibility)

        HistoryManager.saveSearch(summerPalace)
        // showHistory is called directly to rebind the list after a search saved outside the UI.
        activity.showHistory()
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        idle()
        assertEquals("颐和园", text(R.id.edit_end))
        assertEquals(View.GONE, view<View>(R.id.clHistory).visibility)
        assertEquals(3, cards().size)
    }

    @Test
    fun endFieldAsksSearchAndItsPickPlansTheRoute() {
        start()
        tap(R.id.edit_end)
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(SearchActivity::class.java.name, asked.component!!.className)
        // Tapping the end field asks for a place with pointType 1.
        assertEquals(1, asked.getIntExtra("pointType", -1))
        shadowOf(activity).receiveResult(asked, 200, Intent().putExtra("poi", Poi("颐和园", LatLng(39.9999, 116.2755), "BJ06")))
        idle()
        assertEquals("颐和园", text(R.id.edit_end))
        assertEquals(3, cards().size)
        // A new end plans driving again, and tapping the earlier mode plans that mode.
        tap(R.id.radio_walking)
        tap(R.id.edit_end)
        val again = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(again, 200, Intent().putExtra("poi", Poi("天坛公园", LatLng(39.8822, 116.4066), "BJ03")))
        idle()
        assertEquals(3, cards().size)
        tap(R.id.radio_walking)
        assertEquals(true, view<View>(R.id.radio_walking).isSelected)
        assertEquals(1, cards().size)
    }
}
