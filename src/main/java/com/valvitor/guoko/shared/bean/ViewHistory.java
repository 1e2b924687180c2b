package com.valvitor.guoko.shared.bean;

import java.util.List;

/**
 * The SKUs the user has viewed.
 */
public class ViewHistory {
    public List<SkuInfo> datas;
}
