package com.valvitor.guoko.shared.bean;

import java.util.List;

/**
 * Recent orders shown one by one as toasts.
 */
public class PopupOrderList {
    public List<DatasEntity> datas;

    /**
     * Who bought what, and when (a ready-made text such as "3分钟前").
     */
    public static class DatasEntity {
        public String nickName;
        public String headImage;
        public String skuTitle;
        public String timeStr;
    }
}
