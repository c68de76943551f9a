package com.game;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the device-ID SDK for the OAID, VAID and AAID and hands them to LuaJavaBridge.
 */
public class MiitHelper implements IIdentifierListener {

	public void getDeviceIds(Context context) {
		// A non-zero code means the SDK refused to start and no answer follows.
		int code = MdidSdkHelper.InitSdk(context, true, this);
		if (code != 0) {
			LuaJavaBridge.setIsSupportOaid(false, code);
		}
	}

	@Override
	public void OnSupport(boolean isSupport, IdSupplier supplier) {
		LuaJavaBridge.setIsSupportOaid(isSupport);
		if (supplier != null) {
			LuaJavaBridge.setOaid(supplier.getOAID());
			LuaJavaBridge.setVaid(supplier.getVAID());
			LuaJavaBridge.setAaid(supplier.getAAID());
		}
	}
}
