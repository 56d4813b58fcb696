/*
 * Groups integer codes into nested interfaces, whose fields are implicitly public static final, so
 * callers read them as IConsts.TAB_ID.HOME_571 and the values are inlined into callers when they
 * compile.
 */
package com.jalmevex.enamo;

public class IConsts {

    /**
     * webview加载 标签标识
     * 1 定位，2 图库，3相机, 4 录制音频
     */
    public interface PERMISSION_TYPE {
        /**
         * The codes here run from 1 to 4 with no zero, so an int left at its default of 0 matches
         * none of them.
         */
        int LOCATION = 1;
        int  GALLERY= 2;
        int  CAMERA = 3;
        int  RECORD_AUDIO = 4;
    }

    /**
     * 底部【导航栏】-- 【页面显示】的方式
     */
    public interface TAB_SHOW_TYPE {
        int DEFAULT = 1; //标签栏默认页面
        int COMMON_WEBVIEW = 2;//通过连接跳转到的普通webview
        int TAOBAO_WEBVIEW = 3;//通过连接跳转到的特殊的webview，主要是淘宝联盟
        int SDK_JUMP_PROTOCOL = 4;
    }

    /**
     * 底部导航栏标识
     */
    public interface TAB_ID {
        /**
         * The values are not all distinct: HOME_171435 and HOME_571 are both 571, and each TEST_
         * name equals its plain counterpart, so a switch cannot list two equal names as separate
         * cases and a lookup from value back to name is ambiguous.
         */
        int HOME_171407 = 680;
        int ME_171407 = 681;
        int HOME_171402 = 657;
        int ME_171402 = 658;
        int HOME_171423 = 789; //主页里的首页
        int HOME_171423_2 = 1106; //首页
        int PANORAMIC_171423 = 790; //全景页面
        int PANORAMIC_171423_2 = 1107; //全景页面
        int HOME_171410 = 705; //首页
        int ME_171410 = 707; //我的

        int SCENERY_171410 =706; //风景页面

        int HOME_171435 = 571; //首页
        int COLLECTION_572 = 572; //有序列表
        int HOME_571 = 571;
        int HOME_793 = 793;//主页   排序列表

        int ME_796 = 796;//我的

        int BUS_171402 = 743;
        int BUS_171407 = 748;
        int BUS_171422 = 794;
        int BUS_192014 = 1340;
        int HOME_1230 = 1230;

        int TEST_HOME_171402 = HOME_171402;
        int TEST_ME_171402 = ME_171402;

        int TEST_HOME_171407 = HOME_171407;
        int TEST_ME_171407 = ME_171407;

        int TEST_HOME_171410 = HOME_171410;
        int TEST_ME_171410 = ME_171410;
        int TEST_HOME_171423 = HOME_171423;
        int TEST_PANORAMIC_171423 = PANORAMIC_171423;
    }

}
