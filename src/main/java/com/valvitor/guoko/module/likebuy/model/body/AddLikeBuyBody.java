package com.valvitor.guoko.module.likebuy.model.body;

/**
 * Request body that starts (or checks) a like-buy: the address it ships to and the activity.
 */
public class AddLikeBuyBody {
    public String addressId;
    public String activityRelationId;

    public AddLikeBuyBody(String addressId, String activityRelationId) {
        this.addressId = addressId;
        this.activityRelationId = activityRelationId;
    }
}
