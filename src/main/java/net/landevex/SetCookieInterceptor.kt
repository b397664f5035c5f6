/*
 * Merges the cookies from each response's Set-Cookie headers into one "name=value;" string. The
 * string is kept under "cookie" in the MMKV store named after the app's process, which is the
 * entry CookieAddInterceptor sends. The stored string is parsed into a map first. New pairs then
 * replace pairs with the same name, and the merged map is written back.
 */
package net.landevex

import android.content.Context
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import okhttp3.Interceptor
import okhttp3.Response

class SetCookieInterceptor (private val context: Context?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val response = chain.proceed(chain.request())

        // A response without Set-Cookie headers leaves the stored string untouched.
        if (response.headers("Set-Cookie").isNotEmpty()) {
            val setCookieHeaders = response.headers("Set-Cookie")
            if (!TextUtils.isEmpty(setCookieHeaders.toString())) {
                var processName = context?.applicationInfo?.processName
                val mmkv = MMKV.mmkvWithID(processName)

                var cookie = mmkv.decodeString("cookie", "")
                val cookieMap = HashMap<String, String>()
                // The stored string is split on ";". In each piece the name is the part before the
                // first "=", and a piece without "=" is kept with an empty value.
                if (!TextUtils.isEmpty(cookie)) {
                    val split = cookie?.split(";")
                    for (str in split!!) {
                        if (str.contains("=")) {
                            val cookies = str.split("=", limit = 2)
                            cookieMap[cookies.get(0)] = cookies.get(1)
                        } else {
                            cookieMap[str] = ""
                        }
                    }
                }

                for (cookieStr in setCookieHeaders) {
                    // Only the "name=value" before the first ";" is the cookie; the attributes
                    // after it (Path, Expires, HttpOnly, ...) are dropped, so "sid=abc; Path=/" is
                    // kept as "sid=abc". The value is all after the first "=" (so "tok=ab==" keeps
                    // "ab=="); a pair without "=" is stored under its name with an empty value.
                    val split = cookieStr.substringBefore(";").split("=", limit = 2)
                    if (split.size == 2) {
                        cookieMap[split.get(0)] = split.get(1)
                    } else {
                        cookieMap[split.get(0)] = ""
                    }
                }

                val newCookie = StringBuilder()
                if (cookieMap.size > 0) {
                    // HashMap order is not fixed, so cookies may come out in any order. A name
                    // with an empty value is written without "=", so {sid=abc, flag=""} gives
                    // "sid=abc;flag;" or "flag;sid=abc;".
                    for (name in cookieMap.keys) {
                        newCookie.append(name)
                        val value = cookieMap[name]
                        if (!TextUtils.isEmpty(value)) {
                            newCookie.append("=")
                            newCookie.append(value)
                        }
                        newCookie.append(";")
                    }
                }

                // The merged string replaces the old entry, so cookies stay stored across requests
                // until a later response overwrites them.
                mmkv.putString("cookie", newCookie.toString()).apply()
            }

        }

        return response;
    }


}
