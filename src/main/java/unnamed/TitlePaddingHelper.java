package unnamed;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Title 间距处理辅助类
 */
public class TitlePaddingHelper {
    
    /**
     * 根据 Title 数量设置适当的 Padding
     *
     * @param titleView Title 视图
     * @param dataList 标题数据列表
     */
    public static void applyTitlePadding(SimplePagerTitleView titleView, List<String> dataList) {
        // Null or empty input does nothing; lists of 1 to 3 titles also keep their existing
        // padding.
        if (titleView == null || dataList == null || dataList.size() == 0) {
            return;
        }

        // 根据 Title 数量设置不同的右侧间距
        if (dataList.size() == 4) {
            // Right padding is in pixels and gets smaller as the title count grows: 4 gives 80, 5
            // gives 60, 6 or more gives 40.
            titleView.setPadding(0, 0, 80, 0);
        } else if (dataList.size() == 5) {
            titleView.setPadding(0, 0, 60, 0);
        } else if (dataList.size() >= 6) {
            titleView.setPadding(0, 0, 40, 0);
        }
    }
}
