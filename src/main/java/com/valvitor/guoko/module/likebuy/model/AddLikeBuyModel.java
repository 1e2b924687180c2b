/*
 * Gson response holder carrying only the collectCode string.
 */
package com.valvitor.guoko.module.likebuy.model;

import com.google.gson.annotations.SerializedName;

public class AddLikeBuyModel {
    @SerializedName("collectCode")
    public String collectCode;
}
