package com.valvitor.guoko.shared.constant;

/**
 * The events of EventMessage. cartAmountUpdate carries an Integer count.
 */
public enum Event {
    likeBuyProduct,
    addLikeBuySuccess,
    goToLogin,
    loginSuccess,
    logout,
    viewHome,
    viewCategory,
    changeCategory,
    viewNearStore,
    viewUserCenter,
    viewCart,
    cartAmountUpdate,
    sendSelectDialog,
    createOrderSuccess
}
