/*
 * Hosts the main screen: five fixed pages in a ViewPager2 that is driven only by a bottom
 * TabLayout. Each tab has a custom view whose text color and icon swap when the tab is selected.
 * tabTitles, fragments, tabIcons and tabSelectedIcons are parallel lists read by the same
 * position, so all four must keep the same order and length. Two LiveData buses can also switch
 * pages: one by tab title, and one that always goes to the last page. Activity results are passed
 * on to PhotoSelDelegate.
 */
package com.jalmevex.enamo.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.base.LiveDataBus
import com.base.RouteServiceManager
import com.jalmevex.enamo.R
import com.jalmevex.enamo.fragment.New1Fragment
import com.jalmevex.enamo.fragment.New2Fragment
import com.jalmevex.enamo.fragment.NewFragment
import com.jalmevex.enamo.web.MeFragment
import com.velratix.jalrevik.web.PhotoSelDelegate
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.skydoves.transformationlayout.onTransformationStartContainer

import variant.map.fragment.HomeFragment

class MainActivity : AppCompatActivity() {

    companion object {
        const val PRDID: Int = 192073
        const val HOST_NAME: String = "host.example"
    }

    private var tabLayout: TabLayout? = null
    private var viewPager2: ViewPager2? = null
    /**
     * The page count comes from this list through getItemCount, and the JUMP_TAB_BY_NAME handler
     * matches posted strings against these titles exactly.
     */
    private val tabTitles: List<String> = listOf("首页", "学违章", "充电桩", "地铁", "我的")

    /**
     * Built once per activity instance. createFragment returns these same instances by position,
     * so entry i here must match title i.
     */
    private val fragments = ArrayList<Fragment>().apply {
        add(HomeFragment())
        add(NewFragment().apply {
            url = "https://tools.example/matrix_frontend_service/regulations/page1"
        })
        add(New1Fragment().apply {
            url = "https://tools.example/xingxiu_frontend_service/index?infoId=f2b16c6fc031433dc583427a231fa4a1"
        })
        add(New2Fragment().apply {
            url = "https://tools.example/xingxiu_frontend_service/index?infoId=2a703b5aa7ab449e34069a3164b5076c"
        })
        add(MeFragment())
    }

    /**
     * Icons for unselected tabs, indexed by tab position; the selected set below follows the same
     * order.
     */
    private val tabIcons = listOf(
        R.mipmap.tab1,
        R.mipmap.tab2,
        R.mipmap.tab3,
        R.mipmap.tab4,
        R.mipmap.tab5
    )

    private val tabSelectedIcons = listOf(
        R.mipmap.tab1_select,
        R.mipmap.tab2_select,
        R.mipmap.tab3_select,
        R.mipmap.tab4_select,
        R.mipmap.tab5_select
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the transformation library's setup is in place before
        // the activity content is created.
        onTransformationStartContainer()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //设置各地图组件的隐私状态
        RouteServiceManager.getInstance().moduleAmapLocationService?.updatePrivacy(isGrant = true)
        // Each service is reached through a safe call, so a service that is not available is
        // skipped without error.
        RouteServiceManager.getInstance().moduleAmapMap3dService?.updatePrivacy(isGrant = true)
        RouteServiceManager.getInstance().moduleAmapNavService?.updatePrivacy(isGrant = true)
        // Switches to the page whose title equals the posted string. For example, "地铁" matches
        // index 3, so page 3 is shown with a smooth scroll. A string that matches no title changes
        // nothing.
        LiveDataBus.observeString("JUMP_TAB_BY_NAME",this) {
            tabTitles.forEachIndexed { index, s ->
                if (s == it) {
                    viewPager2?.adapter?.notifyDataSetChanged()
                    viewPager2?.setCurrentItem(index, true)
                    // This only ends the current iteration; the loop still compares the remaining
                    // titles.
                    return@forEachIndexed
                }
            }
        }

        tabLayout = findViewById(R.id.tabLayout)
        viewPager2 = findViewById(R.id.viewPager)

        // Swiping is off, so pages change only through tab taps or the bus handlers.
        viewPager2?.isUserInputEnabled = false
        // Set to the page count (5), so the pager keeps pages on either side of the current one
        // created instead of dropping them off screen.
        viewPager2?.offscreenPageLimit = fragments.size

        viewPager2?.adapter = object : FragmentStateAdapter(
            supportFragmentManager,
            lifecycle
        ) {
            override fun createFragment(position: Int) = fragments[position]

            // The count comes from the titles, so it must not exceed fragments.size, or
            // createFragment would index past the list.
            override fun getItemCount() = tabTitles.size
        }

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0.
                val position = tab?.position ?: 0

                // Only tabs with a custom view are restyled; the mediator below gives each tab
                // one.
                tab?.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tab_text)
                        .setTextColor(resources.getColor(R.color.main_tab_color_selected))
                    customView.findViewById<ImageView>(R.id.tab_icon)
                        .setImageDrawable(getDrawable(tabSelectedIcons[position]))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val position = tab?.position ?: 0

                tab?.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tab_text)
                        .setTextColor(resources.getColor(R.color.main_tab_color_normal))
                    customView.findViewById<ImageView>(R.id.tab_icon)
                        .setImageDrawable(getDrawable(tabIcons[position]))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // The mediator is set up only when both views were found in the layout.
        if (tabLayout != null && viewPager2 != null) {
            // autoRefresh and smoothScroll are both false. Tabs are built once from the adapter,
            // and a tab tap jumps to its page without animating.
            TabLayoutMediator(tabLayout!!, viewPager2!!, false, false) { tab, position ->
                val tabView = layoutInflater.inflate(R.layout.tab_view, null)
                tabView.apply {
                    findViewById<TextView>(R.id.tab_text).text = tabTitles[position]
                    findViewById<ImageView>(R.id.tab_icon).setImageDrawable(
                        getDrawable(tabIcons[position])
                    )
                }
                tab.customView = tabView
            }.attach()
        }

        // initData is empty. Any exception it throws is caught and dropped, so onCreate carries
        // on.
        try {
            initData()
        } catch (e: Exception) {
        }
        // This bus is a different class from com.base.LiveDataBus used above. Any post on
        // arouterJump selects index 4, the last page, whatever string is posted.
        com.jalmevex.enamo.util.LiveDataBus.observeString("arouterJump",this@MainActivity){
            viewPager2?.currentItem = 4
        }
    }

    private fun initData() {
    }

    // A tab page's openSysPhoto starts the pick here, the top activity.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, so the base activity's own result handling happens before the delegate
        // receives the same codes and data.
        super.onActivityResult(requestCode, resultCode, data)
        PhotoSelDelegate.onActivityResult(this, requestCode, resultCode, data)
    }
}
