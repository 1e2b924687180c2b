package com.valvitor.guoko.shared.service;

import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;

/**
 * Product requests that need no answer.
 */
public class ProductService {

    /**
     * Records that the logged-in user viewed the SKU; the server knows the user from the token.
     */
    public static void addViewRecord(String userId, String skuId) {
        APIManager.startRequest(ServiceManager.getInstance().createService(IProductService.class).addViewRecord(skuId),
                new BaseRequestListener<Object>());
    }
}
