// Stand-in for the GeTui GY one-tap sign-in SDK (a sign-in service, not rebuilt): the settings
// handed to GYManager.init.
package com.g.gysdk;

import android.content.Context;

public class GyConfig {
    final Context context;
    final boolean preLoginUseCache;
    final GyCallBack callBack;

    private GyConfig(Builder builder) {
        context = builder.context;
        preLoginUseCache = builder.preLoginUseCache;
        callBack = builder.callBack;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private boolean preLoginUseCache;
        private GyCallBack callBack;

        Builder(Context context) {
            this.context = context;
        }

        /** Whether a pre-login result is kept and reused until it expires. */
        public Builder preLoginUseCache(boolean use) {
            preLoginUseCache = use;
            return this;
        }

        /** Told whether init succeeded. */
        public Builder callBack(GyCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public GyConfig build() {
            return new GyConfig(this);
        }
    }
}
