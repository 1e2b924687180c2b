package com.valvitor.guoko.module.user;

/**
 * The me tab MainActivity creates; ButterKnife falls back to UserCenterFragment_ViewBinding.
 */
public class NewUserCenterFragment extends UserCenterFragment {
}
