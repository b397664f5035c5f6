package com.cs.kn.util

import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.cs.core.base.BaseApp

/**
 * Asks the device's identifier service for the OAID and keeps its answer.
 */
class MdidManager private constructor() : IIdentifierListener {

    /** The device's OAID from the service's last answer, null before it or when it has none. */
    var oaid: String? = null
        private set

    fun initSdk(isGetOaid: Boolean, cert: String?): Int {
        val context = BaseApp.getInstance()
        MdidSdkHelper.InitCert(context, cert)
        return MdidSdkHelper.InitSdk(context, isGetOaid, this)
    }

    override fun onSupport(supplier: IdSupplier?) {
        oaid = supplier?.takeIf { it.isSupported }?.oaid
    }

    companion object {
        private val manager by lazy { MdidManager() }

        @JvmStatic
        fun getInstance(): MdidManager = manager
    }
}
