/*
 * Cache interceptor that passes each OkHttp chain to Native.a and returns that response. Whether
 * it is on is decided by the cache defaults.
 */
package app.net.interceptor;

import androidx.annotation.NonNull;

import cn.fxlcy.anative.Native;

import netcache.interceptor.CacheInterceptor;
import netcache.interceptor.CacheInterceptorDefaults;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class NativeInterceptor implements CacheInterceptor {

    /**
     * One shared instance; the class keeps no state.
     */
    public static final NativeInterceptor INSTANCE = new NativeInterceptor();

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        return Native.a(chain);
    }

    @Override
    public boolean isEnabled() {
        // Enablement is looked up for this instance and is not fixed in this class.
        return CacheInterceptorDefaults.isEnabled(this);
    }
}
