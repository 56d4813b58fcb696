/*
 * Lets the user type a place name, fetches input tips for the current location's adcode, and lists
 * them with the matching parts of each name highlighted. Every text change stores a processed
 * keyword and restarts a delayed runnable, which only hides the results when the keyword is empty.
 * Searching happens only through the search button. Tapping a tip that has coordinates and a POI
 * id saves it to history, then either opens the route screen or returns the POI, depending on the
 * type extra.
 */
package variant.map.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.base.AbstractActivity
import com.base.HistoryManager
import com.base.SensorDataUtils
import com.base.StatusBarUtil
import com.jalmevex.enamo.util.ThreadUtils
import com.base.bean.Position
import com.jalmevex.enamo.util.gone
import com.base.onSingleClick
import com.base.patternIgnoreKeyword
import com.base.show
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mycommonsdk.amploc.AMapInputTipsHelper
import com.mycommonsdk.amploc.CurPosition
import com.mycommonsdk.amploc.room.bean.AMapTip
import com.jalrevik.map.R
import com.jalrevik.map.databinding.ActivitySearchBinding

import java.util.regex.Pattern

class SearchActivity : AbstractActivity<ActivitySearchBinding>() {

    /**
     * Read from the intent in initData (default -1) and mapped to the result code: 0 gives 100, 1
     * gives 200, and anything else gives 0.
     */
    private var pointType: Int = 0
    /**
     * 0 opens the route screen with the chosen POI and 1 returns the POI to the caller; any other
     * value saves history and does nothing more.
     */
    private var type: Int = 0
    private var keyword: String = ""

    private val adapterSearchAdapter = object :
        BaseQuickAdapter<AMapTip, BaseViewHolder>(R.layout.item_search) {
        override fun convert(holder: BaseViewHolder, item: AMapTip) {
            holder.setText(R.id.tvBusInfo, item.address)
            holder.setGone(R.id.tvBusInfo, item.address.isEmpty())

            val name = item.name
            // The keyword is compiled as a regular expression and read when the row is bound, so
            // rows rebound after more typing highlight the newer text; each span runs
            // keyword.length characters from a match start, so "park" in "Central park" colours
            // indices 8 to 12.
            val compile = Pattern.compile(keyword)
            val matcher = compile.matcher(name)
            val startIndex = mutableListOf<Int>()
            while (matcher.find()) {
                startIndex.add(matcher.start())
            }
            val spannableString = SpannableString(name)
            startIndex.forEach {
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#2A77DE")),
                    it,
                    it + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            holder.setText(R.id.tvBusName, spannableString)

        }
    }

    private val runnable = Runnable {
        // Runs 500 ms after the last edit and only hides the result panel when the keyword is
        // empty; it never starts a search.
        if (keyword.isEmpty()) {
            binding.clResult.gone()
        }
    }

    override fun getBinding(inflater: LayoutInflater): ActivitySearchBinding {
        return ActivitySearchBinding.inflate(inflater)
    }

    override fun initView() {
        StatusBarUtil.setTranslate(this, false)
        binding.edtSearch.requestFocus()
        binding.rvResult.layoutManager = LinearLayoutManager(this)
        binding.rvResult.adapter = adapterSearchAdapter

        binding.edtSearch.onSingleClick { }
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                keyword = s.toString().patternIgnoreKeyword()
                //防止抖动
                ThreadUtils.removeFromUiThread(runnable)
                // Removing the pending runnable before posting means only the last edit within 500
                // ms reaches it.
                ThreadUtils.runInUiThreadDelay(runnable, 500)
            }

        })
        //搜索地点
        SensorDataUtils.trackEvent("app_activity", "activity_name", "搜索地点", "activity_state", "地点搜索页展示")
        //地点搜索页
        SensorDataUtils.trackEvent("page_view", "page_name", "地点搜索页")
    }

    override fun initData() {
        initClick()
        // The !! throws if the activity was started without extras.
        val bundle = intent.extras!!
        pointType = bundle.getInt("pointType", -1)
        type = bundle.getInt("type", 0)
    }

    private fun initClick() {
        binding.ivBack.onSingleClick {
            SensorDataUtils.trackEvent(
                "page_click",
                "page_name",
                "地点搜索页",
                "ck_module",
                "返回上级页按钮"
            )
            finish()
        }

        adapterSearchAdapter.setOnItemClickListener { base, view, position ->
            SensorDataUtils.trackEvent(
                "app_activity",
                "activity_name",
                "搜索地点",
                "activity_state",
                "点击相关地点"
            )
            SensorDataUtils.trackEvent("page_click", "page_name", "搜索页")
            val aMapTip = base.data[position] as AMapTip

            //根据pointType确定返回码
            val resultCode = when (pointType) {
                0 -> {
                    100
                }

                1 -> {
                    200
                }

                else -> {
                    0
                }
            }
            // Tips with a zero coordinate or an empty poiId do nothing on tap and give no
            // feedback; searchIt already drops these, and it also drops negative coordinates.
            if (aMapTip.latitude != 0.0 && aMapTip.longitude != 0.0 && aMapTip.poiId.isNotEmpty()) {
                val latLng = LatLng(aMapTip.latitude, aMapTip.longitude)
                val poi = Poi(aMapTip.name, latLng, aMapTip.poiId)
                val position = Position(
                    aMapTip.name,
                    aMapTip.latitude,
                    aMapTip.longitude,
                    aMapTip.poiId,
                    aMapTip.district
                )
                // History is saved before the type checks, so it is recorded even when type is
                // neither 0 nor 1.
                HistoryManager.saveSearch(position)
                //直接跳转路线页
                if (type == 0) {
                    val intent = Intent(this@SearchActivity, RestRouteShowActivity::class.java).apply {
                            putExtra("endPoi", poi)
                        }
                    startActivity(intent)
                    finish()
                }
                //将地点作为结果返回
                if (type == 1) {
                    // setResult passes back only this intent's data, so the component set here
                    // starts nothing.
                    val data = Intent(this@SearchActivity, RestRouteShowActivity::class.java).apply {
                        putExtra("poi", poi)
                    }
                    setResult(resultCode, data)
                    finish()
                }
            }
        }
        //搜索
        binding.ivSearch.onSingleClick {
            SensorDataUtils.trackEvent(
                "app_activity",
                "activity_name",
                "搜索地点",
                "activity_state",
                "点击搜索按钮"
            )
            // The check uses the processed keyword, so input that patternIgnoreKeyword reduces to
            // empty also shows the prompt.
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showLong("请输入地点")

            } else {
                searchIt(keyword)
                //隐藏键盘
                KeyboardUtils.hideSoftInput(binding.edtSearch)
            }

        }
    }

    private fun searchIt(name: String) {
        val adcode = CurPosition.currentLocation.adCode
        // A null adcode is passed as an empty string.
        AMapInputTipsHelper.search(name, adcode ?: "") {
            // The callback checks the live text field, so if the user cleared it while the request
            // was pending, the results stay hidden.
            if (binding.edtSearch.text?.length == 0) {
                binding.clResult.gone()
                return@search
            }
            binding.clResult.show()
            val filter = it.filter { item ->
                item.poiId.isNotEmpty() && item.latitude > 0 && item.longitude > 0
            }
            if (filter.isEmpty()) {
                binding.tvResultEmpty.show()
                binding.rvResult.gone()
            } else {
                binding.tvResultEmpty.gone()
                binding.rvResult.show()
                adapterSearchAdapter.setNewInstance(filter.toMutableList())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable stops it from touching binding after the activity is
        // destroyed.
        ThreadUtils.removeFromUiThread(runnable)
    }
}
