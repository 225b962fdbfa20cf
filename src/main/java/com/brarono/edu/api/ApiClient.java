/*
 * Builds Retrofit service proxies over a fresh OkHttp client with 30-second connect and read
 * timeouts, retry on connection failure, full body logging and Gson conversion, against a fixed
 * host or a caller-supplied base URL. createSslSocketFactory separately builds a TLS socket
 * factory. Its trust manager accepts a server only if the platform trust store validates the chain
 * and the leaf RSA key's hex encoding matches a pinned value.
 */
package com.brarono.edu.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ApiClient {
    /**
     * Each call builds new client objects. The three factories differ only in the base host passed
     * to retrofitBuilder.baseUrl.
     */
    public static <T> T createService(Class<T> serviceClass) {
        //通过拦截器获取到请求、返回体内容
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // 设定日志打印等级
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 设置连接超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // BODY level logs headers and full bodies of every request and response passing through
        // this interceptor.
        builder.addInterceptor(logging);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(ApiHost.API_HOST);
        // Gson converts both request bodies and responses, so service methods may declare plain
        // model types.
        return retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build()
                .create(serviceClass);
    }
    public static <T> T createBackupService(Class<T> serviceClass) {
        //通过拦截器获取到请求、返回体内容
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // 设定日志打印等级
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 设置连接超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(logging);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(ApiHost.WEB_HOST);
        return retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build()
                .create(serviceClass);
    }
    public static <T> T createServiceForUrl(Class<T> serviceClass,String url) {

        //通过拦截器获取到请求、返回体内容
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // 设定日志打印等级
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 设置连接超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);// 设置是否自动重连
        builder.addInterceptor(logging);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Based on the url passed in by the caller.
        retrofitBuilder.baseUrl(url);
        return retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build()
                .create(serviceClass);
    }


    public static SSLSocketFactory createSslSocketFactory() throws Exception {
        // Single anonymous trust manager; checkServerTrusted runs on each TLS handshake made
        // through this factory.
        TrustManager[] pinningTrustManagers = new TrustManager[]{new X509TrustManager() {

            public static final String EXPECTED_PUBLIC_KEY = "3082010a0282010100d52ff5dd432b3a05113ec1a7065fa5a80308810e4e181cf14f7598c8d553cccb7d5111fdcdb55f6ee84fc92cd594adc1245a9c4cd41cbe407a919c5b4d4a37a012f8834df8cfe947c490464602fc05c18960374198336ba1c2e56d2e984bdfb8683610520e417a1a9a5053a10457355cf45878612f04bb134e3d670cf96c6e598fd0c693308fe3d084a0a91692bbd9722f05852f507d910b782db4ab13a92a7df814ee4304dccdad1b766bb671b6f8de578b7f27e76a2000d8d9e6b429d4fef8ffaa4e8037e167a2ce48752f1435f08923ed7e2dafef52ff30fef9ab66fdb556a82b257443ba30a93fda7a0af20418aa0b45403a2f829ea6e4b8ddbb9987f1bf0203010001";
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // A null or empty chain fails with IllegalArgumentException, not
                // CertificateException, so callers catching only the checked type will not see
                // these cases.
                if (chain == null) {
                    throw new IllegalArgumentException("checkServerTrusted:x509Certificate array isnull");
                }

                if (!(chain.length > 0)) {
                    throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
                }

                // Only servers presenting an RSA leaf key are accepted, whatever the key exchange;
                // any other key fails before any chain checks.
                if (!(chain[0].getPublicKey() instanceof RSAPublicKey)) {
                    throw new CertificateException("checkServerTrusted: Public key is not RSA");
                }

                // Perform customary SSL/TLS checks
                try {
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                    // A null KeyStore makes the factory load the platform's default trusted CAs,
                    // so the chain must validate normally before the pin is compared.
                    tmf.init((KeyStore) null);

                    // Every returned X509 trust manager must accept the chain; the first rejection
                    // aborts the loop.
                    for (TrustManager trustManager : tmf.getTrustManagers()) {
                        ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                    }
                } catch (Exception e) {
                    // Any failure, including a runtime exception or a failed cast, is rewrapped as
                    // CertificateException with the original as cause.
                    throw new CertificateException(e);
                }
                // Hack ahead: BigInteger and toString(). We know a DER encoded Public Key begins
                // with 0x30 (ASN.1 SEQ and CONSTRUCTED), so there is no leading 0x00 to drop.
                RSAPublicKey pubkey = (RSAPublicKey) chain[0].getPublicKey();
                // getEncoded returns the key's DER bytes; for bytes 30 0a the positive BigInteger
                // is 0x300a and toString(16) gives 300a, lowercase with no separators, hence the
                // case-insensitive compare below.
                String encoded = new BigInteger(1 /* positive */, pubkey.getEncoded()).toString(16);
                // Pin it!
                final boolean expected = EXPECTED_PUBLIC_KEY.equalsIgnoreCase(encoded);
                if (!expected) {
                    // The exception message includes both the pinned and the received hex
                    // encodings.
                    throw new CertificateException("checkServerTrusted: Expected public key: "
                            + EXPECTED_PUBLIC_KEY + ", got public key:" + encoded);
                }
            }

            public X509Certificate[] getAcceptedIssuers() {
                // An empty array means no issuer list is advertised for client certificate
                // requests.
                return new X509Certificate[0];
            }
        }};
        // Null key managers mean no client certificate is offered; the pinning manager replaces
        // the default trust managers.
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, pinningTrustManagers, new SecureRandom());
        return sslContext.getSocketFactory();
    }
}
